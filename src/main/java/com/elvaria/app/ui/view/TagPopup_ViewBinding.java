package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import f.b.c_2;

public class TagPopup_ViewBinding implements Unbinder {

    public TagPopup_ViewBinding(TagPopup target, View source) {
        target.list = c_2.b(source, R.id.tag_actionbar_list, "field 'list'", LinearLayout.class);
        ScrollView scrollView = c_2.b(source, R.id.tag_actionbar_scroll_view, "field 'scrollView'", ScrollView.class);
    }

}
