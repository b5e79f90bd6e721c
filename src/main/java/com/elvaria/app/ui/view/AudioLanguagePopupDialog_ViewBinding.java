/*
 * Wires an AudioLanguagePopupDialog to its inflated view. It fills the two check-mark fields and
 * attaches click listeners to the simple_chinese and delete rows, which call simpleChinese and
 * delete. Each row view is also kept in a field of the binding.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioLanguagePopupDialog_ViewBinding implements Unbinder {
  public AudioLanguagePopupDialog target;

  public View simpleChineseView;

  public View deleteView;

  public AudioLanguagePopupDialog_ViewBinding(AudioLanguagePopupDialog target, View source) {
    this.target = target;

    target.checkSimple = Utils.findRequiredViewAsType(source, R.id.check_simple, "field 'checkSimple'", ImageView.class);
    target.checkEn = Utils.findRequiredViewAsType(source, R.id.check_en, "field 'checkEn'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.simple_chinese, "method 'simpleChinese'");
    simpleChineseView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.simpleChinese();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }
  @Override public void unbind() {}
}
