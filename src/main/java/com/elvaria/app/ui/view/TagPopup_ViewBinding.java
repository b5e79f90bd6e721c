/*
 * Stores the required tag_actionbar_list LinearLayout in TagPopup.list. The scroll view is fetched
 * into a local only, which still makes its presence and type in the layout required.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.Utils;

public class TagPopup_ViewBinding implements Unbinder {

    public TagPopup_ViewBinding(TagPopup target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.tag_actionbar_list, "field 'list'", LinearLayout.class);
        ScrollView scrollView = Utils.findRequiredViewAsType(source, R.id.tag_actionbar_scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override public void unbind() {}
}
