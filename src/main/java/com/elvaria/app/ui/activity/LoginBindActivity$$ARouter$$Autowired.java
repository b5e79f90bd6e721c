/*
 * ARouter.inject in LoginBindActivity.onCreate runs inject, which copies the "wechatAccountInfo"
 * serializable extra from the launching intent into the activity's field. The field is null when
 * the intent has no such extra.
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elvaria.app.data.WechatAccountInfo;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginBindActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginBindActivity substitute = (LoginBindActivity)target;
    substitute.wechatAccountInfo = (WechatAccountInfo) substitute.getIntent().getSerializableExtra("wechatAccountInfo");
  }
}
