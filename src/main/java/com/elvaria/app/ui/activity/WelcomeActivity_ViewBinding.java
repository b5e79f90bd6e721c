/*
 * Wires the welcome screen's views to the activity. The constructor looks up the pager and the
 * indicator container by resource id and stores them in the target's fields. It then attaches
 * debounced click listeners to two buttons, which route to the login and register pages through
 * ARouter and log a tracking line. Each lookup is required, so a layout lacking one of these ids
 * fails at bind time.
 */
package com.elvaria.app.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class WelcomeActivity_ViewBinding implements Unbinder {
   public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
      target.viewPager = Utils.findRequiredViewAsType(source, 2131362249, "field 'viewPager'", ViewPager.class);
      target.indicatorContainer = Utils.findRequiredViewAsType(source, 2131362144, "field 'indicatorContainer'", LinearLayout.class);
      Utils.findRequiredView(source, 2131362103, "method 'goLogin'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            ARouter.getInstance().build("/home/login").navigation();
            Log.d("TrackUtil", "welcome.login_click");
         }
      });
      Utils.findRequiredView(source, 2131362104, "method 'goRegister'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            ARouter.getInstance().build("/home/register").navigation();
            Log.d("TrackUtil", "welcome.register_click");
         }
      });
   }

   public void unbind() {
   }
}
