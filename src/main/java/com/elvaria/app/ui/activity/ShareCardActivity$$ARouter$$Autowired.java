/*
 * Run by ARouter's inject: it copies the launching intent's "memo" serializable extra into
 * ShareCardActivity.memo. The target must be a ShareCardActivity, or the cast throws.
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.data.Memo;

public class ShareCardActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareCardActivity substitute = (ShareCardActivity) target;
    substitute.memo = (Memo) substitute.getIntent().getSerializableExtra("memo");
  }
}
