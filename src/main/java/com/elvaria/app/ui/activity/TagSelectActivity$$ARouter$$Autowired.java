/*
 * Fills TagSelectActivity's selectedTags from the launching intent: inject looks up the router's
 * SerializationService, casts the target, and reads the "selectedTags" serializable extra, which
 * stays null when the caller sent none.
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TagSelectActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TagSelectActivity substitute = (TagSelectActivity)target;
    substitute.selectedTags = (java.util.ArrayList<java.lang.String>)substitute.getIntent().getSerializableExtra("selectedTags");
  }
}
