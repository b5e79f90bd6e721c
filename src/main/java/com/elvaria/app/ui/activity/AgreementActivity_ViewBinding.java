/*
 * Generated ButterKnife binding for AgreementActivity. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches click listeners that call cancel, submit or
 * close on the target. A missing required view makes the lookup throw rather than leave a field
 * null. unbind is empty, so the listeners and stored references stay in place after unbinding.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AgreementActivity_ViewBinding implements Unbinder {
   public AgreementActivity target;
   public View view2131362141;
   public View view2131362155;
   public View view2131362037;

   public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
      this.target = target;
      target.title = Utils.findRequiredViewAsType(source, 2131363724, "field 'title'", TextView.class);
      View view = Utils.findRequiredView(source, 2131362141, "field 'btnCancel' and method 'cancel'");
      target.btnCancel = Utils.castView(view, 2131362141, "field 'btnCancel'", TextView.class);
      this.view2131362141 = view;
      // DebouncingOnClickListener ignores repeat clicks until the main thread has processed the
      // previous one, so a quick double tap reaches the target only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.cancel(clicked);
         }
      });
      view = Utils.findRequiredView(source, 2131362155, "field 'btnOk' and method 'submit'");
      target.btnOk = Utils.castView(view, 2131362155, "field 'btnOk'", TextView.class);
      this.view2131362155 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.submit(clicked);
         }
      });
      // This view has no field in the activity; it is looked up only to route its clicks to close.
      view = Utils.findRequiredView(source, 2131362037, "method 'close'");
      this.view2131362037 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.close();
         }
      });
      target.contents = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, 2131362254, "field 'contents'", TextView.class), Utils.findRequiredViewAsType(source, 2131362255, "field 'contents'", TextView.class), Utils.findRequiredViewAsType(source, 2131362256, "field 'contents'", TextView.class), Utils.findRequiredViewAsType(source, 2131362257, "field 'contents'", TextView.class)});
   }

   @Override public void unbind() {}
}
