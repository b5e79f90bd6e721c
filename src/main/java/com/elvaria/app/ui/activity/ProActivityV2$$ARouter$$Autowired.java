/*
 * Copies the "from" string extra of the launching intent into ProActivityV2.from. The field keeps
 * its current value when the intent has no extras or no such key. ARouter's inject, called from
 * ProActivityV2.onCreate, runs it.
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProActivityV2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProActivityV2 substitute = (ProActivityV2)target;
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("from", substitute.from);
  }
}
