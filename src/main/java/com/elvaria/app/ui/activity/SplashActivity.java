/*
 * Entry screen that decides whether to show a channel splash image. When ChannelHelper's cache
 * maps the current channel to a drawable id above zero, the layout shows that image for 1.5 s
 * before moving on. Otherwise it navigates immediately without setting a layout. The pending
 * delayed navigation is cancelled in onDestroy.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.User;

import app.memo.ChannelHelper;
import app.memo.LocalMemoStore;

public class SplashActivity extends BaseActivity {

  @BindView(R.id.debut)
  public ImageView debut;

  @BindView(R.id.root)
  public View root;

  private final Handler splashHandler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.e("####","init SplashActivity:");

    String channel = ChannelHelper.getChannel();
    Integer cache = ChannelHelper.channelCache.get(channel);
    // A channel missing from the cache becomes -1, which fails the check below and skips the
    // layout.
    int channelDrawable = cache == null ? -1 : cache;
    if (channelDrawable > 0) {
      setContentView(R.layout.activity_splash);
      ButterKnife.bind(this);

      if (channelDrawable > 0) {
        debut.setVisibility(View.VISIBLE);
        debut.setImageResource(channelDrawable);
      } else {
        debut.setVisibility(View.GONE);
      }

      // After 1500 ms, proceed forwards to navigateToNextScreen on this activity.
      splashHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          SplashActivity.proceed(SplashActivity.this);
        }
      }, 1500L);

    } else {
      navigateToNextScreen();
    }
  }


  @Override
  protected void onDestroy() {
    // Removing all callbacks stops the delayed navigation from running after the activity is
    // destroyed, for example if the user leaves during the 1.5 s.
    splashHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  public static void proceed(SplashActivity splashActivity) {
    splashActivity.navigateToNextScreen();
  }

  public final void navigateToNextScreen() {
    // The guide opens only when there is no signed-in user and the local store has no memos. A
    // user or a single local memo sends the app to main instead.
    if (User.getCurrent() == null && LocalMemoStore.getInstance().getMemos().size() == 0) {
      ARouter.getInstance().build("/home/guide")
          .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
          .navigation(this);
    } else {
      ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
      ARouter.getInstance().build("/home/main").withOptionsCompat(options)
          .navigation();
    }
    // The splash finishes after either route.
    finish();
  }
}
