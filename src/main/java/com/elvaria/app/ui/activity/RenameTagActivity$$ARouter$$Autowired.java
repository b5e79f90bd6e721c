/*
 * Copies the "tagName" intent extra into RenameTagActivity.tagName, and also fetches ARouter's
 * SerializationService. If there are no extras, or the key is missing, the field keeps its current
 * value.
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RenameTagActivity$$ARouter$$Autowired implements ISyringe {

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RenameTagActivity substitute = (RenameTagActivity) target;
    substitute.tagName =
        substitute.getIntent().getExtras() == null
            ? substitute.tagName
            : substitute.getIntent().getExtras().getString("tagName", substitute.tagName);
  }
}
