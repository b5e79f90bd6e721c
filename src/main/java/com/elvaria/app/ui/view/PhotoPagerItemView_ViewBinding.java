/*
 * ButterKnife binding for PhotoPagerItemView. The constructor fills image, gif and progressBar in
 * that order, and each lookup is required, so a layout missing one of the ids, or holding a view
 * of another type there, fails the bind. unbind clears the target first and then each field;
 * calling it again finds the target null and throws IllegalStateException.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvaria.app.R;

import butterknife.internal.Utils;

public class PhotoPagerItemView_ViewBinding implements Unbinder {
	private PhotoPagerItemView target;

	public PhotoPagerItemView_ViewBinding(PhotoPagerItemView photoPagerItemView, View view) {
		this.target = photoPagerItemView;
		photoPagerItemView.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", SubsamplingScaleImageView.class);
		photoPagerItemView.gif = Utils.findRequiredViewAsType(view, com.elvaria.app.R.id.gif, "field 'gif'", SimpleDraweeView.class);
		photoPagerItemView.progressBar = Utils.findRequiredViewAsType(view, com.elvaria.app.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		PhotoPagerItemView photoPagerItemView = this.target;
		if (photoPagerItemView == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Clearing the target first is what lets a repeated unbind be detected.
			this.target = null;
			photoPagerItemView.image = null;
			photoPagerItemView.gif = null;
			photoPagerItemView.progressBar = null;
		}
	}
}
