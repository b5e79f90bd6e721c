/*
 * Fills GridImage's image, progressText and mask fields by id from the inflated layout. Every
 * lookup is required, so each GridImage layout must contain these views and a CheckBox.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvaria.app.R;

public class GridImage_ViewBinding implements Unbinder {
    public GridImage_ViewBinding(GridImage target, View source) {
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
        // The CheckBox must be present, but it is held only in a local.
        CheckBox fileCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.progressText = Utils.findRequiredViewAsType(source, 2131362278, "field 'progressText'", TextView.class);
        target.mask = Utils.findRequiredView(source, 2131362181, "field 'mask'");
    }
    @Override public void unbind() {}
}
