/*
 * ButterKnife binding for MemoView: the constructor looks up the required view with id text and
 * stores it in aztecText. unbind clears both the target and that field, and it throws if called a
 * second time because the target is then null.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import com.elvaria.app.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

import org.wordpress.aztec.AztecText;

public class MemoView_ViewBinding implements Unbinder {
	private MemoView target;

	public MemoView_ViewBinding(MemoView memoView, View view) {
		this.target = memoView;
		memoView.aztecText = Utils.findRequiredViewAsType(view, R.id.text, "field 'aztecText'", AztecText.class);
	}

	@Override
	public void unbind() {
		MemoView memoView = this.target;
		if (memoView == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			memoView.aztecText = null;
		}
	}
}
