/*
 * Fills the edit screen's memo field from the launching intent's serializable "memo" extra when
 * ARouter injection runs, after first fetching the router's serialization service.
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elvaria.app.data.Memo;

import com.alibaba.android.arouter.launcher.ARouter;

public class EditActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditActivity substitute = (EditActivity)target;
    substitute.memo = (Memo) substitute.getIntent().getSerializableExtra("memo");
  }
}
