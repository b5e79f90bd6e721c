/*
 * Copies MainActivity's launch extras into its @Autowired fields when ARouter injects the
 * activity. bridge_action and add_text are read as plain strings from the current intent, while
 * add_images is read as a string and parsed into a List<String> by the registered
 * SerializationService.
 */
package com.elvaria.app.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // With no extras bundle the field keeps its current value, and that value is also the default
    // when the key is missing.
    substitute.bridgeAction = substitute.getIntent().getExtras() == null ? substitute.bridgeAction : substitute.getIntent().getExtras().getString("bridge_action", substitute.bridgeAction);
    substitute.addText = substitute.getIntent().getExtras() == null ? substitute.addText : substitute.getIntent().getExtras().getString("add_text", substitute.addText);
    // Without a SerializationService, addImages is left as it was and only an error is logged.
    if (null != serializationService) {
      substitute.addImages = serializationService.parseObject(substitute.getIntent().getStringExtra("add_images"), new TypeWrapper<List<String>>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'add_images' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
