/*
 * Binds MemoCard's layout views to its fields and wires the "more" button. ButterKnife.bind in
 * MemoCard.initView finds this class by name and runs its constructor, which looks up each
 * required view by id. The more button opens an action popup that matches whether the memo is
 * deleted. On Android N and above the popup gets a fixed height picked by the font-size level.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

import app.ui.callback3.MemoMenuListener;
import app.ui.callback3.MemoMenuPopup;
import app.memo.AppUtils;
import app.memo.ToastUtils;

public class MemoCard_ViewBinding implements Unbinder {
  public MemoCard_ViewBinding(MemoCard target, View view) {
    target.memoView = Utils.findRequiredViewAsType(view, R.id.memo_view,"field 'memoView'", MemoView.class);
    target.date = Utils.findRequiredViewAsType(view, R.id.date,"field 'date'", TextView.class);
    target.cloud = Utils.findRequiredViewAsType(view, R.id.cloud,"field 'cloud'", ImageView.class);
    target.nineGridImageView = Utils.findRequiredViewAsType(view, R.id.image_view,"field 'nineGridImageView'", RecyclerView.class);
    // The more view is both a field and a click target, so it is looked up as a plain View and its
    // listener is set here.
    View moreView = Utils.findRequiredView(view, R.id.more,"field 'more' and method 'moreActionClick'");
    target.more = moreView;
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MemoMenuPopup menuPopup;
        // Deleted cards get the trash popup; others get the full action popup bound to the card's
        // memo.
        if(target.deleted){
          menuPopup = new DeletedMemoPopupDialog((Activity) target.getContext());
        }else {
          menuPopup = new MemoPopupDialog((Activity) target.getContext(), target.memo);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
          int height;
          if(target.deleted){
            // Heights in dp: for the deleted popup, level 0 or any unknown level gives 130, and
            // levels 1 and 2 give 140; for the normal popup, 370, 380 and 390 for levels 0, 1 and
            // 2, with other levels falling back to 370.
            switch (ToastUtils.getFontSizeLevel()){
              case 1:
              case 2:
                height = 140;
                break;
              case 0:
              default:
                height = 130;
            }
          }else {
            switch (ToastUtils.getFontSizeLevel()){
              case 1:
                height = 380;
                break;
              case 2:
                height = 390;
                break;
              case 0:
              default:
                height = 370;
            }
          }

          menuPopup.setHeight(AppUtils.dpToPx(height));
        }
        menuPopup.showAsDropDown(target.more, AppUtils.dpToPx(999), 0);
        // The popup's item clicks are passed to this listener, which acts on the card.
        menuPopup.listener = new MemoMenuListener(target);
      }
    });
    target.empty = Utils.findRequiredView(view, R.id.empty,"field 'empty'");
    target.btnExpand = Utils.findRequiredViewAsType(view, R.id.btn_expand,"field 'btnExpand'", TextView.class);
    target.root = Utils.findRequiredView(view, R.id.root,"field 'root'");
    target.annotationContainer = Utils.findRequiredViewAsType(view, R.id.annotation_container,"field 'annotationContainer'", LinearLayout.class);
  }

  /**
   * Holds no references, so there is nothing to release.
   */
  public void unbind() {
  }
}
