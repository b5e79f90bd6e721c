/*
 * ButterKnife binding for RedeemDialog that also carries the redeem logic. It binds editText and
 * makes the submit button send the trimmed code to the server, with RedeemCallback given the
 * dialog to handle the answer.
 */
package com.elvaria.app.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import app.memo.ToastUtils;
import app.ui.callback3.RedeemCallback;

public class RedeemDialog_ViewBinding implements Unbinder {
	private RedeemDialog target;

	public RedeemDialog_ViewBinding(RedeemDialog redeemDialog, View view) {
		this.target = redeemDialog;
		redeemDialog.editText = (EditText) Utils.findRequiredViewAsType(view, R.id.edit_text, "field 'editText'", EditText.class);
		Utils.findRequiredView(view, R.id.btn_submit, "method 'redeem'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				// Trimming first means a code of only spaces counts as empty, and ' AB12 ' is sent
				// as 'AB12'.
				String code = redeemDialog.editText.getText().toString().trim();
				if (!TextUtils.isEmpty(code)) {
					ApiClient.getRetrofit().create(UserAPI.class).redeem(code).enqueue(new RedeemCallback(redeemDialog));
				} else {
					// Empty input shows a toast from a string resource and sends nothing.
					ToastUtils.showToast(2131886503);
				}
			}
		});
	}

	@Override
	public void unbind() {
		RedeemDialog redeemDialog = this.target;
		if (redeemDialog == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			redeemDialog.editText = null;
		}
	}
}
