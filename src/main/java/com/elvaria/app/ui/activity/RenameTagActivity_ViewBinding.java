/*
 * Binds the rename screen's input and hint, and wires its back and save buttons. Save trims the
 * new name and, if it is non-empty, shows a loading dialog and sends a TagApi rename from
 * target.tagName to that name. The dialog and name go to TagRenameCallback.
 */
package com.elvaria.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.TagApi;
import app.ui.callback.TagRenameCallback;
import app.ui.callback3.LoadingDialog;

public class RenameTagActivity_ViewBinding implements Unbinder {
  /** 标签重命名 */
  public RenameTagActivity_ViewBinding(RenameTagActivity target, View source) {
    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'editText'", EditText.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.finish();
        }
      });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Trimming makes a name made only of spaces count as empty, so nothing is sent.
          String newName = target.editText.getText().toString().trim();
          LoadingDialog dialog = new LoadingDialog(target);
          // An empty name sends no request and shows no dialog.
          if (!TextUtils.isEmpty(newName)) {
            dialog.show();
            // The old name comes from the injected tagName. The callback receives the dialog and
            // the new name along with the response.
            ApiClient.getRetrofit().create(TagApi.class).renameTag(target.tagName, newName).enqueue(new TagRenameCallback(target, dialog, newName));
          }
        }
      });
  }

  /**
   * Unbinding does nothing; the listeners stay attached.
   */
  @Override
  public void unbind() {
  }
}
