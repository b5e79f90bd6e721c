/*
 * ButterKnife binding for RightAnnotationView: it fills the card, container, count and hint fields
 * from the layout and wires two clicks that post EventBus events. Tapping the pro hint asks for
 * the PRO tab through MainTabEvent, and the close button posts an AnnotateEvent with ACTION_CLOSE.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.elvaria.app.event.MainTabEvent;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.greenrobot.eventbus.EventBus;

import com.elvaria.app.event.AnnotateEvent;

public class RightAnnotationView_ViewBinding implements Unbinder {
	private RightAnnotationView target;

	public RightAnnotationView_ViewBinding(RightAnnotationView rightAnnotationView, View view) {
		this.target = rightAnnotationView;
		rightAnnotationView.card = Utils.findRequiredViewAsType(view, R.id.card, "field 'card'", MemoCard.class);
		rightAnnotationView.annotationContainer = Utils.findRequiredViewAsType(view, R.id.annotation_container, "field 'annotationContainer'", LinearLayout.class);
		rightAnnotationView.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
		// countContainer is looked up as a plain View, since the panel only toggles its
		// visibility.
		rightAnnotationView.countContainer = Utils.findRequiredView(view, R.id.countContainer, "field 'countContainer'");
		View view1 = Utils.findRequiredView(view, R.id.proHint, "field 'proHint' and method 'goPro'");
		rightAnnotationView.proHint = Utils.castView(view1, R.id.proHint, "field 'proHint'", LinearLayout.class);
		// The listener is set on the same view object that is cast into proHint, so hiding proHint
		// also hides this tap target.
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
			}
		});
		rightAnnotationView.proHint1 = Utils.findRequiredViewAsType(view, R.id.proHint1, "field 'proHint1'",
		                                                                                  TextView.class);
		TextView proHint2 = Utils.findRequiredViewAsType(view, R.id.proHint2, "field 'proHint2'", TextView.class);
		Utils.findRequiredView(view, R.id.close, "method 'close'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// rightAnnotationView.memo is read at click time, so the event carries whichever
				// memo is shown then, or null before the first bindMemo.
				EventBus.getDefault().post(new AnnotateEvent("ACTION_CLOSE", rightAnnotationView.memo));
			}
		});
	}

	@Override
	public void unbind() {
		RightAnnotationView rightAnnotationView = this.target;
		if (rightAnnotationView == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// unbind nulls the six fields, but the two click listeners stay on their views.
			this.target = null;
			rightAnnotationView.card = null;
			rightAnnotationView.annotationContainer = null;
			rightAnnotationView.count = null;
			rightAnnotationView.countContainer = null;
			rightAnnotationView.proHint = null;
			rightAnnotationView.proHint1 = null;
		}
	}
}
