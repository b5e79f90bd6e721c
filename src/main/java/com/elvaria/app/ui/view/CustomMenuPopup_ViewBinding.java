/*
 * Binding helper for CustomMenuPopup. It requires a ListView under a fixed id in the source view,
 * and ButterKnife's lookup throws if that view is absent or of another type.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomMenuPopup_ViewBinding implements Unbinder {
    public CustomMenuPopup_ViewBinding(CustomMenuPopup target, View source) {
        ListView list = Utils.findRequiredViewAsType(source, 2131362169, "field 'list'", ListView.class);
        throw null;
    }
    @Override public void unbind() {}
}
