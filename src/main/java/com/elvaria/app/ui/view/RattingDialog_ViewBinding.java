/*
 * ButterKnife binding for RattingDialog: it binds the title and wires the cancel, submit and delay
 * buttons to cancel1, submit and delay. It uses debouncing listeners, which drop a second click
 * that comes too soon after the first.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import com.elvaria.app.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RattingDialog_ViewBinding implements Unbinder {
	private RattingDialog target;

	public RattingDialog_ViewBinding(RattingDialog ratattingDialog, View view) {
		this.target = ratattingDialog;
		ratattingDialog.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
		// Each button lookup is required, so the layout must contain all three ids.
		View view1 = Utils.findRequiredView(view, com.elvaria.app.R.id.btn_cancel, "field 'btnCancel' and method 'cancel'");
		TextView btnCancel = Utils.castView(view1, com.elvaria.app.R.id.btn_cancel, "field 'btnCancel'", TextView.class);
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view5) {
				ratattingDialog.cancel1();
			}
		});
		View view5 = Utils.findRequiredView(view, com.elvaria.app.R.id.btn_submit, "field 'btnOk' and method 'submit'");
		TextView btnOk = Utils.castView(view5, com.elvaria.app.R.id.btn_submit, "field 'btnOk'", TextView.class);
		view5.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view5) {
				ratattingDialog.submit();
			}
		});
		Utils.findRequiredView(view, com.elvaria.app.R.id.btn_delay, "method 'delay'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view5) {
				ratattingDialog.delay();
			}
		});
	}

	@Override
	public void unbind() {
		RattingDialog ratattingDialog = this.target;
		if (ratattingDialog == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// unbind clears only title; the click listeners stay on their views and still point at
			// the dialog.
			this.target = null;
			ratattingDialog.title = null;
		}
	}
}
