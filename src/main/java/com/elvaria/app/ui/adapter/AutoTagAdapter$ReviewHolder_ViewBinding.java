/*
 * Binds a tag row's name and memo-count text views into the holder's fields by resource id; a
 * missing view fails the bind instead of leaving a field null.
 */
package com.elvaria.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AutoTagAdapter$ReviewHolder_ViewBinding implements Unbinder {
   public AutoTagAdapter$ReviewHolder_ViewBinding(AutoTagAdapter.ReviewHolder target, View source) {
      target.text = Utils.findRequiredViewAsType(source, 2131362157, "field 'text'", TextView.class);
      target.count = Utils.findRequiredViewAsType(source, 2131361978, "field 'count'", TextView.class);
   }

   public void unbind() {
   }
}
