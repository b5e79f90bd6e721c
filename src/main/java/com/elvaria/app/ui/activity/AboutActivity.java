/*
 * Shows the About screen and binds its three rows with ButterKnife. When the current user's isEn()
 * is true, those three rows are hidden; the tap handlers are attached in the binding class. Two
 * static helpers pass a URL on, one to WebActivity and one to AppUtils.openUrl. finish() plays a
 * custom exit animation.
 */
package com.elvaria.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.data.User;

import app.memo.AppUtils;

@Route(path = "/home/about")
public class AboutActivity extends BaseActivity {

  @BindView(R.id.follow_container) public View followContainer;
  @BindView(R.id.origin_container) public View originContainer;
  @BindView(R.id.thanks_container) public View thanksContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558428);
    ButterKnife.bind(this);
    // A null current user leaves all three rows as the layout defines them, the same as a user
    // whose isEn() is false.
    if (User.getCurrent() != null && User.getCurrent().isEn()) {
      followContainer.setVisibility(View.GONE);
      originContainer.setVisibility(View.GONE);
      thanksContainer.setVisibility(View.GONE);
    }
  }

  /** Opens the web page in the app's WebActivity (with the app's common query appended when asked). */
  public static void openWebPage(android.content.Context context, String url, boolean appendCommonUrl) {
    WebActivity.start(context, url, appendCommonUrl);
  }

  @Override public void finish() {
    super.finish();
    // Called after super.finish() so this transition replaces the default one for this closing.
    overridePendingTransition(R.anim.page_stay, R.anim.page_switch_out);
  }

  /** Opens a link in the browser, with the common parameters when asked. */
  public static void openUrl(Context context, String url, boolean addCommonParams) {
    AppUtils.openUrl(context, url, addCommonParams);
  }
}
