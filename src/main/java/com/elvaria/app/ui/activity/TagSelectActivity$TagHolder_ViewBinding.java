/*
 * Binds a tag row's views for TagSelectActivity.TagHolder: the constructor finds the text, expand
 * button and checkbox in the row view and assigns them to the holder, failing if an id is missing
 * or has another view type; unbind does nothing.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class TagSelectActivity$TagHolder_ViewBinding implements Unbinder {
  public TagSelectActivity$TagHolder_ViewBinding(TagSelectActivity.TagHolder target, View source) {
    target.tagText = Utils.findRequiredViewAsType(source, com.elvaria.app.R.id.text, "field 'tagText'", TextView.class);
    target.btnExpand = Utils.findRequiredViewAsType(source, com.elvaria.app.R.id.btn_expand, "field 'btnExpand'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }
  @Override public void unbind() {}
}
