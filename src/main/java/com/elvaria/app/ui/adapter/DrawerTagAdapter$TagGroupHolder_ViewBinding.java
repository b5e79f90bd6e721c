/*
 * Binds a drawer group title row: looks up its title text and expand icon by resource id and
 * stores them in the holder's fields, failing at bind time if either view is missing.
 */
package com.elvaria.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DrawerTagAdapter$TagGroupHolder_ViewBinding implements Unbinder {
   public DrawerTagAdapter$TagGroupHolder_ViewBinding(DrawerTagAdapter.TagGroupHolder target, View source) {
      target.group = Utils.findRequiredViewAsType(source, 2131362500, "field 'group'", TextView.class);
      target.btnExpand = Utils.findRequiredViewAsType(source, 2131361919, "field 'btnExpand'", ImageView.class);
   }

   public void unbind() {
   }
}
