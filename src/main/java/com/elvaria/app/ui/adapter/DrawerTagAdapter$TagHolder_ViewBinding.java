/*
 * Binds a drawer tag row by looking up the label, the more-menu and expand icons, and the indent
 * line by resource id and storing them in the holder's fields. The line is kept as a plain View
 * since only its visibility and margin are changed.
 */
package com.elvaria.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DrawerTagAdapter$TagHolder_ViewBinding implements Unbinder {
   public DrawerTagAdapter$TagHolder_ViewBinding(DrawerTagAdapter.TagHolder target, View source) {
      target.tagText = Utils.findRequiredViewAsType(source, 2131362510, "field 'tagText'", TextView.class);
      target.btnMore = Utils.findRequiredViewAsType(source, 2131361924, "field 'btnMore'", ImageView.class);
      target.btnExpand = Utils.findRequiredViewAsType(source, 2131361919, "field 'btnExpand'", ImageView.class);
      target.timeLine = Utils.findRequiredView(source, 2131362545, "field 'timeLine'");
   }

   public void unbind() {
   }
}
