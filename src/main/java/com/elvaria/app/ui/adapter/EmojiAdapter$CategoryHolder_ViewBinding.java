/*
 * Binds a category header row's text view, found by id, to its holder's textView field;
 * ButterKnife.bind in CategoryHolder's constructor reaches this class.
 */
package com.elvaria.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.elvaria.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmojiAdapter$CategoryHolder_ViewBinding implements Unbinder {
  public EmojiAdapter$CategoryHolder_ViewBinding(EmojiAdapter.CategoryHolder target, View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  /**
   * Unbinding does nothing, so the holder keeps its view reference.
   */
  @Override
  public void unbind() {
  }
}
