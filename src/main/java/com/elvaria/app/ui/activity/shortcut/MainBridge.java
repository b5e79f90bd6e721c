package com.elvaria.app.ui.activity.shortcut;

import android.content.Intent;
import android.os.Bundle;

import com.elvaria.app.ui.activity.BaseActivity;
import com.elvaria.app.ui.activity.MainActivity;

/**
 * Trampoline for the pinned-memo widgets (BaseTopWidget): hands the tap's extras ("action" and
 * the "memo") to MainActivity, which opens that memo, and closes itself.
 */
public class MainBridge extends BaseActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = new Intent(this, MainActivity.class);
      if (getIntent().getExtras() != null) {
         intent.putExtras(getIntent().getExtras());
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      finish();
   }
}
