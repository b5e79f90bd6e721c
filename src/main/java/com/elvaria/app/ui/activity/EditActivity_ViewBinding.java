/*
 * Finds the edit screen's views by id, assigns them to the activity's fields and wires two
 * debounced click handlers. The back button makes the same choice as onBackPressed between
 * deploying edits and finishing. The more button opens a DetailPopupDialog whose menu items are
 * handled by EditMenuClickListener. unbind releases nothing.
 */
package com.elvaria.app.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.DetailPopupDialog;
import com.elvaria.app.ui.view.EditInputBox;
import com.elvaria.app.ui.view.MemoCard;
import app.memo.ToastUtils;
import com.elvaria.app.util.ViewUtils;

import androidx.core.app.ActivityCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditActivity_ViewBinding implements Unbinder {

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MemoCard.class);
    target.inputBox = Utils.findRequiredViewAsType(source, R.id.inputbox, "field 'inputBox'",
        EditInputBox.class);
    target.gridImage = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'gridImage'",
        RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // Debouncing stops a quick double tap from deploying or finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.inputBox.edited) {
          target.finishOnDeploy = true;
          target.inputBox.deploy();
        } else {
          ActivityCompat.finishAfterTransition(target);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'more'");
    target.btnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        DetailPopupDialog dialog = new DetailPopupDialog(target);

        // On API 24 and later the dialog height follows the font size level: level 1 gives 200 dp,
        // level 2 gives 220 dp, and any other level 180 dp; older versions keep the dialog's own
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          int id = ToastUtils.getFontSizeLevel();
          int minHeight;

          if (id == 1) {
            minHeight = 200;
          } else if (id == 2) {
            minHeight = 220;
          } else {
            minHeight = 180;
          }

          dialog.setHeight(ViewUtils.dp2px(minHeight));
        }
        dialog.showAsDropDown(target.btnMore, ViewUtils.dp2px(999), 0);
        // The menu listener is attached after the dialog is shown, and it receives the activity
        // for handling the chosen item.
        dialog.listener = new app.ui.callback.EditMenuClickListener(target);
      }
    });
  }

  @Override
  public void unbind() {}
}
