/*
 * Copies the "urls" and "index" intent extras into an ImagePagerActivity's injected fields.
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ImagePagerActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImagePagerActivity substitute = (ImagePagerActivity)target;
    // urls has no fallback and becomes null when the extra is missing. When "index" is absent,
    // index keeps its current value, which is 0 for a new activity.
    substitute.urls = (ArrayList) substitute.getIntent().getSerializableExtra("urls");
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
