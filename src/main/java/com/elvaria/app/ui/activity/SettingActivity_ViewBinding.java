/*
 * Wires the settings screen's views to fields of SettingActivity and gives each row a click
 * handler. Most handlers either open a page in WebActivity or route to another screen through
 * ARouter with the same custom animation pair. Logout does the most: it clears the signed-in user,
 * posts a LogoutEvent, and empties the static tag and widget state in TagManager and WidgetUpdater
 * along with their Hawk keys, then closes the screen. Handlers read User.getCurrent() on each tap,
 * so they follow whoever is signed in at that moment. unbind is empty, so fields and listeners
 * stay on the activity.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.event.LogoutEvent;
import app.memo.TagManager;
import app.memo.WidgetUpdater;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The one view is stored in target.version and also receives the listener, because the version
    // row serves as both field and click target.
    View view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'version'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // every fifth tap on the version opens the lab screen
        if (++target.versionClickCount >= 5) {
          ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(target, 2130772008, 2130772009);
          ARouter.getInstance().build("/home/lab").withOptionsCompat(options).navigation();
          // Resetting to zero restarts the count, so taps 5, 10 and 15 each open the lab screen.
          // The counter lives on the activity instance, so it starts over when a new instance is
          // created.
          target.versionClickCount = 0;
        }
      }
    });
    // redDot is kept on the activity so the promotion handler can hide it after the page is
    // opened.
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'logout'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // drop everything cached for the signed-out user
            User.logout();
            // The event is posted after User.logout(), so its subscribers already see no current
            // user.
            EventBus.getDefault().post(new LogoutEvent());
            TagManager.userTags.clear();
            TagManager.pinnedTags.clear();
            WidgetUpdater.resetAllWidgets();
            // The four persisted widget keys are deleted next to the in-memory copies below.
            // Deleting from Hawk alone would not change values already loaded into WidgetUpdater's
            // static fields.
            Hawk.delete("KEY_MEMO_WIDGET_SETTING");
            Hawk.delete("KEY_MEMO_WIDGET_LAST_UPDATE_TIME");
            Hawk.delete("KEY_MEMO_WIDGET_MEMOS");
            Hawk.delete("KEY_MEMO_WIDGET_TIMEMAP");
            WidgetUpdater.widgetMemos.clear();
            // The widget statics are reset as well, so anything that reads WidgetUpdater before a
            // restart no longer sees the old memos, times or settings.
            WidgetUpdater.lastUpdateTime = -1L;
            WidgetUpdater.settings = new NotifySetting();
            WidgetUpdater.showTimes.clear();
            // finish comes last, so all cleanup runs before the screen closes.
            target.finish();
          }
        });
    Utils.findRequiredView(source, R.id.account_info, "field 'accountInfo' and method 'accountInfo'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // A signed-out user gets a LoginHintDialog instead of the account page.
            if (User.getCurrent() != null) {
              WebActivity.start(target, "https://notes.example/mine?source=account", true);
            } else {
              new LoginHintDialog(target).show();
            }
          }
        });
    target.promotion = Utils.findRequiredView(source, R.id.promotion, "field 'promotion' and method 'promotion'");
    target.promotion.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // For a signed-out user this tap does nothing: no dialog, no flag, and the red dot stays
        // visible.
        if (User.getCurrent() != null) {
          // The visit is recorded under KEY_PROMOTION_VERIFY, and on the same tap the red dot is
          // hidden right away on this screen.
          Hawk.put("KEY_PROMOTION_VERIFY", true);
          WebActivity.start(target, "https://notes.example/mine?source=referral", true);
          target.redDot.setVisibility(View.GONE);
        }
      }
    });
    target.api = Utils.findRequiredView(source, R.id.api, "field 'api' and method 'api'");
    target.api.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WebActivity.start(target, "https://notes.example/mine?source=incoming_webhook", true);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", TextView.class);
    target.logoutContainer = Utils.findRequiredView(source, R.id.logout_container, "field 'logoutContainer'");
    Utils.findRequiredView(source, R.id.help, "method 'help'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // The English page is chosen only for a signed-in user whose isEn() is true. A
            // signed-out user always gets the other page, and elvaria101 and feedback follow the
            // same rule.
            WebActivity.start(target,
                User.getCurrent() != null && User.getCurrent().isEn() ? "https://help-en.notes.example/faq"
                    : "https://help.notes.example/how-to-use", false);
          }
        });
    Utils.findRequiredView(source, R.id.elvaria_101, "method 'elvaria101'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            WebActivity.start(target,
                User.getCurrent() != null && User.getCurrent().isEn() ? "https://help-en.notes.example/"
                    : "http://help.notes.example/", false);
          }
        });
    Utils.findRequiredView(source, R.id.feedback, "method 'feedback'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            WebActivity.start(target,
                User.getCurrent() != null && User.getCurrent().isEn() ? "https://discord.gg/example"
                    : "https://help.notes.example/community/wechat-group", false);
          }
        });
    Utils.findRequiredView(source, R.id.back, "method 'back'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // Back closes the screen with a plain finish and no custom animation.
            target.finish();
          }
        });
    Utils.findRequiredView(source, R.id.about, "method 'about'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(target, 2130772008, 2130772009);
            // About, preference and the lab route all use the same animation pair with ARouter's
            // options-based navigation.
            ARouter.getInstance().build("/home/about").withOptionsCompat(options).navigation();
          }
        });
    Utils.findRequiredView(source, R.id.preference, "method 'preference'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(target, 2130772008, 2130772009);
            ARouter.getInstance().build("/home/preference").withOptionsCompat(options).navigation();
          }
        });
  }
  /**
   * Nothing is released here; views and listeners stay attached until the activity itself is gone.
   */
  @Override public void unbind() {}
}
