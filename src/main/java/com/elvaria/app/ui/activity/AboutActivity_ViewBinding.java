/*
 * Looks up the About screen's views in the inflated layout, stores three of them in the activity's
 * fields and attaches a debounced click handler to each tappable row. Most handlers open a page in
 * WebActivity without the common query. The privacy, terms and about-us rows choose between a
 * global and a local address by the current user's isEn(). The rating row launches a market intent
 * instead. findRequiredView throws when an id is absent, so every id used here must exist in the
 * screen's layout.
 */
package com.elvaria.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.orhanobut.hawk.Hawk;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    View view;
    target.followContainer = Utils.findRequiredView(source, R.id.follow_container, "field 'followContainer'");
    // The same view is both stored in the field and given the click handler, so the one local
    // variable is reused for each such pair.
    view = Utils.findRequiredView(source, R.id.origin_container, "field 'originContainer' and method 'origin'");
    target.originContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        WebActivity.start(target, "https://help.notes.example/guan-yu-wo-men/about-us/origin", false);
      }
    });
    view = Utils.findRequiredView(source, R.id.thanks_container, "field 'thanksContainer' and method 'thanks'");
    target.thanksContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        WebActivity.start(target, "https://help.notes.example/credit", false);
      }
    });
    // A null current user gets the local page, just like a non-English one.
    Utils.findRequiredView(source, R.id.rl_privacy, "method 'privacy'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        WebActivity.start(target,
            User.getCurrent() != null && User.getCurrent().isEn() ? "https://help.notes-global.example/privacy"
                : "https://help.notes.example/privacy", false);
      }
    });
    Utils.findRequiredView(source, R.id.rl_terms, "method 'terms'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        WebActivity.start(target,
            User.getCurrent() != null && User.getCurrent().isEn() ? "https://help.notes-global.example/terms"
                : "https://help.notes.example/legal", false);
      }
    });
    Utils.findRequiredView(source, R.id.rl_ratting, "method 'ratting'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The counter is written before the launch, so it is stored even when no store app is
        // present and the catch below swallows the failure.
        Hawk.put("KEY_RATTING_DIALOG_COUNT", 999);
        Uri uri = Uri.parse("market://details?id=com.example.notes");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent carries FLAG_ACTIVITY_CLEAR_TOP, and a missing handler ends as a silent no-op
        // in the catch.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
          target.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          // No app on this device handles market links.
        }
      }
    });
    Utils.findRequiredView(source, R.id.website, "method 'website'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        if (User.getCurrent() != null) {
          User.getCurrent().isEn();
        }
        WebActivity.start(target, "https://notes.example", false);
      }
    });
    Utils.findRequiredView(source, R.id.jike, "method 'jike'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        WebActivity.start(target, "https://m.okjike.com/users/00000000-0000-0000-0000-000000000000", false);
      }
    });
    Utils.findRequiredView(source, R.id.weibo, "method 'weibo'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        WebActivity.start(target, "https://weibo.com/notesapp", false);
      }
    });
    Utils.findRequiredView(source, R.id.back_icon, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Goes through the activity's finish override, so the custom exit animation runs.
        target.finish();
      }
    });
    Utils.findRequiredView(source, R.id.faith_container, "method 'faith'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        WebActivity.start(target,
            User.getCurrent() != null && User.getCurrent().isEn() ? "https://help.notes-global.example/about-us"
                : "https://help.notes.example/about-us", false);
      }
    });
  }

  /**
   * The constructor keeps no references of its own, so unbinding has nothing to clear and the
   * activity's fields keep their views.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
