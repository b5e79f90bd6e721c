package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elvaria.app.data.Memo;

import g.a.a.a.b.a;

public class EditActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.a().a(SerializationService.class);
    EditActivity substitute = (EditActivity)target;
    // memo comes from the Serializable extra "memo"; without that extra it becomes null.
    substitute.memo = (Memo) substitute.getIntent().getSerializableExtra("memo");
  }
}
