/*
 * Connects ProFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it to the field's type, stores it in the matching public field, and attaches click
 * listeners that call the fragment's handler methods. A missing id makes a required lookup throw
 * with the field description in the message, so the layout must contain every id listed here.
 * ButterKnife.bind in onCreateView creates this object, and updateViews relies on every field set
 * here being present.
 */
package com.elvaria.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class ProFragment_ViewBinding implements Unbinder {
  public ProFragment_ViewBinding(final ProFragment target, View view) {
    target.proTitle = Utils.findRequiredViewAsType(view, R.id.pro_title, "field 'proTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(view, R.id.status, "field 'status'", TextView.class);
    target.auto_renew = Utils.findRequiredViewAsType(view, R.id.auto_renew, "field 'auto_renew'", TextView.class);
    // One lookup serves both the field and its click listener; the description string names both
    // in the error if the id is absent.
    View view1 = Utils.findRequiredView(view, R.id.invite, "field 'invite' and method 'invite'");
    target.invite = Utils.castView(view1, R.id.invite, "field 'invite'", TextView.class);
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run, so a quick double tap calls invite only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invite();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.btn_buy, "field 'btnBuy' and method 'onBuyClick'");
    target.btnBuy = Utils.castView(view2, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    // The buy buttons use the same debounce, so a double tap does not start two billing flows or
    // two server orders.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.btn_buy2, "field 'btnBuy2' and method 'onBuy2Click'");
    target.btnBuy2 = Utils.castView(view3, R.id.btn_buy2, "field 'btnBuy2'", TextView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuy2Click();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.redeem_btn, "field 'redeemBtn' and method 'redeemClick'");
    target.redeemBtn = Utils.castView(view4, R.id.redeem_btn, "field 'redeemBtn'", TextView.class);
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redeemClick();
      }
    });
    // These containers and freeCheckboxs are required to exist in the layout but are held only in
    // locals and never assigned to the fragment.
    LinearLayout freeContainer = Utils.findRequiredViewAsType(view, R.id.free_container, "field 'freeContainer'", LinearLayout.class);
    LinearLayout proContainer = Utils.findRequiredViewAsType(view, R.id.pro_container, "field 'proContainer'", LinearLayout.class);
    ImageView[] freeCheckboxs = Utils.arrayFilteringNull(
      Utils.findRequiredViewAsType(view, R.id.free_checkbox0, "field 'freeCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.free_checkbox1, "field 'freeCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.free_checkbox2, "field 'freeCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.free_checkbox3, "field 'freeCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.free_checkbox4, "field 'freeCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.free_checkbox5, "field 'freeCheckboxs'", ImageView.class)
    );
    // Argument order sets the array order, from pro_checkbox0 at index 0 to pro_checkbox6 at index
    // 6; arrayFilteringNull drops nulls, but required lookups throw instead of returning null, so
    // the array always holds seven views.
    target.proCheckboxs = Utils.arrayFilteringNull(
      Utils.findRequiredViewAsType(view, R.id.pro_checkbox0, "field 'proCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.pro_checkbox1, "field 'proCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.pro_checkbox2, "field 'proCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.pro_checkbox3, "field 'proCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.pro_checkbox4, "field 'proCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.pro_checkbox5, "field 'proCheckboxs'", ImageView.class),
      Utils.findRequiredViewAsType(view, R.id.pro_checkbox6, "field 'proCheckboxs'", ImageView.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
