/*
 * ButterKnife binding for NotificationCard: it fills memoView and date from the inflated layout by
 * id, and both views must exist with those types. unbind nulls both fields and the target, and a
 * second unbind throws IllegalStateException because the target is already gone.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvaria.app.R;

public class NotificationCard_ViewBinding implements Unbinder {
	private NotificationCard target;

	public NotificationCard_ViewBinding(NotificationCard notificationCard, View view) {
		this.target = notificationCard;
		notificationCard.memoView = Utils.findRequiredViewAsType(view, R.id.memoView, "field 'memoView'", MemoView.class);
		notificationCard.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
	}

	@Override
	public void unbind() {
		NotificationCard notificationCard = this.target;
		if (notificationCard == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			notificationCard.memoView = null;
			notificationCard.date = null;
		}
	}
}
