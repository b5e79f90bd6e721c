/*
 * Routes every tap in MemoPopupDialog to the popup's listener, then closes the popup. Each item
 * forwards its own view id to listener.onSelect, except pin, which sends del_memo when the memo is
 * pinned. The edit, copy-text, refresh and sync items are found by id only to attach their
 * listener and are not stored in fields. The listener must be set before any item is tapped,
 * because each click calls it directly.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class MemoPopupDialog_ViewBinding implements Unbinder {
  public MemoPopupDialog_ViewBinding(MemoPopupDialog target, View view) {
    // Every item is looked up as a required view, so the popup layout must contain all of these
    // ids.
    View shareView = Utils.findRequiredView(view, R.id.share, "field 'share' and method 'share'");
    target.share = shareView;
    // DebouncingOnClickListener drops taps that come too quickly after one it has just handled, so
    // a double tap sends a single selection.
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listener.onSelect(R.id.share);
        target.dismiss();
      }
    });

    View detailView = Utils.findRequiredView(view, R.id.detail, "field 'detail' and method 'detail'");
    target.detail = Utils.castView(detailView, R.id.detail, "field 'detail'", TextView.class);
    detailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listener.onSelect(R.id.detail);
        target.dismiss();
      }
    });

    View editView = Utils.findRequiredView(view, R.id.edit, "field 'edit' and method 'edit'");
    editView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listener.onSelect(R.id.edit);
        target.dismiss();
      }
    });

    View copyView = Utils.findRequiredView(view, R.id.copy, "field 'copy' and method 'copy'");
    target.copy = Utils.castView(copyView, R.id.copy, "field 'copy'", TextView.class);
    copyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listener.onSelect(R.id.copy);
        target.dismiss();
      }
    });

    View annotateView = Utils.findRequiredView(view, R.id.annotate, "field 'annotate' and method 'annotate'");
    target.annotate = Utils.castView(annotateView, R.id.annotate, "field 'annotate'", TextView.class);
    annotateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listener.onSelect(R.id.annotate);
        target.dismiss();
      }
    });

    View deleteView = Utils.findRequiredView(view, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = Utils.castView(deleteView, R.id.delete, "field 'delete'", TextView.class);
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.listener.onSelect(R.id.delete);
        target.dismiss();
      }
    });

    View copyTextView = Utils.findRequiredView(view, R.id.copy_text, "field 'copyText' and method 'copyText'");
    copyTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.listener.onSelect(R.id.copy_text);
        target.dismiss();
      }
    });

    View pinView = Utils.findRequiredView(view, R.id.pin, "field 'pin' and method 'pin'");
    target.pin = Utils.castView(pinView, R.id.pin, "field 'pin'", TextView.class);
    pinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The pinned state is read when tapped, so a pinned memo sends del_memo and any other memo
        // sends pin.
        if(target.memo.isPinned()){
          target.listener.onSelect(R.id.del_memo);
        }else {
          target.listener.onSelect(R.id.pin);
        }
        target.dismiss();
      }
    });

    // Refresh and sync have no fields; their ids are only passed on to the listener.
    View refreshView = Utils.findRequiredView(view, R.id.pop_up_item_refresh, "method 'refresh'");
    refreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listener.onSelect(R.id.pop_up_item_refresh);
        target.dismiss();
      }
    });

    View syncView = Utils.findRequiredView(view, R.id.pop_up_item_sync, "method 'sync'");
    syncView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listener.onSelect(R.id.pop_up_item_sync);
        target.dismiss();
      }
    });
  }

  /**
   * Nothing was kept from the bind, so unbind has nothing to clear.
   */
  public void unbind() {
  }
}
