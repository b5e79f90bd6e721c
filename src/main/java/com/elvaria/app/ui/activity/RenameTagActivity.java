/*
 * Screen for renaming a tag, opened through the "/home/rename_tag" route with the current name
 * injected as tagName. onCreate binds views, injects the name, builds a two-part hint that opens a
 * help page when tapped, then pre-fills the input and brings up the keyboard. A null tagName
 * closes the screen before the input is filled. Saving and back are handled by the view binding.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.User;

import com.elvaria.app.util.KeyboardUtils;

/** 标签重命名 */
@Route(path = "/home/rename_tag")
public class RenameTagActivity extends BaseActivity {
  @BindView(R.id.et_input)
  public EditText editText;
  @BindView(R.id.hint)
  public TextView hint;
  /**
   * Filled by the ARouter injection in onCreate; if the route carried no name it stays null and
   * the screen closes.
   */
  @Autowired public String tagName;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rename_tag);
    // Views must be bound before any of them are used below, and injection must run before tagName
    // is checked.
    ButterKnife.bind(this);
    ARouter.getInstance().inject(this);
    String s1 = getString(R.string.tag_rename_hint1);
    String s2 = getString(R.string.tag_rename_hint2);
    String s = s1 + s2;
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
    // Colours only the second part of the hint. If s1 has 10 characters and s2 has 4, the span
    // covers indices 10 to 14.
    spannableStringBuilder.setSpan(
        new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
        s1.length(),
        s1.length() + s2.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    hint.setText(spannableStringBuilder);
    hint.setOnClickListener(
        view -> {
          StringBuilder builder = new StringBuilder();

          // Signed-out users and users who are not English get the first help page; English users
          // get the second.
          if (User.getCurrent() == null || !User.getCurrent().isEn()) {
            builder.append("https://help.jotter.example/basic/tag");
          } else {
            builder.append("https://help-en.jotter.example/basic/tags");
          }
          WebActivity.start(RenameTagActivity.this, builder.toString(), false);
        });
    // The check comes after the hint setup, so the return skips only the input setup.
    if (tagName == null) {
      finish();
      return;
    }
    editText.setText(tagName);
    // Places the cursor after the last character of the existing name.
    editText.setSelection(tagName.length());
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    // Shows the keyboard 100 ms after the focus request rather than at once.
    new Handler()
        .postDelayed(
            () -> {
              KeyboardUtils.showKeyboard(editText);
            },
            100);
  }

  @Override
  public void finish() {
    // Every close, including the back button in the binding, plays the same exit animation.
    super.finish();
    overridePendingTransition(R.anim.page_stay, R.anim.page_switch_out);
  }
}
