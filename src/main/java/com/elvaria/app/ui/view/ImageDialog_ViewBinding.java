/*
 * Binding helper for ImageDialog. It looks up a required SimpleDraweeView under R.id.image, and
 * ButterKnife's lookup throws if that view is missing or of another type.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvaria.app.R;

public class ImageDialog_ViewBinding implements Unbinder {
    public ImageDialog_ViewBinding(ImageDialog target, View source) {
        SimpleDraweeView image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
        throw null;
    }
    @Override public void unbind() {}
}
