/*
 * Fills the image pager's urls from the intent's serializable "urls" extra and its start index
 * from the int "index" extra. When the index extra is absent, the field keeps its current value.
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class EditImagePagerActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditImagePagerActivity substitute = (EditImagePagerActivity)target;
    substitute.urls = (ArrayList<String>) substitute.getIntent().getSerializableExtra("urls");
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
