/*
 * Copies the "keyword" intent extra into SearchActivity.keyword, and also fetches ARouter's
 * SerializationService. If there are no extras or no key, the field keeps its default of "".
 */
package com.elvaria.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity) target;
    substitute.keyword =
        substitute.getIntent().getExtras() == null
            ? substitute.keyword
            : substitute.getIntent().getExtras().getString("keyword", substitute.keyword);
  }
}
