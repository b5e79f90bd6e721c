/*
 * Applies a widget choice. The clicked position picks the item from activity.items, marks the
 * activity as changed and redraws it through refresh.
 */
package app.ui.callback2;

import com.elvaria.app.ui.fragment.WidgetActivity;

import com.elvaria.app.ui.callback.OnItemClickListener;

public class WidgetSelectListener implements OnItemClickListener {
    public final WidgetActivity activity;

    @Override
    public void onItemClick(int position, Object v) {
        activity.changed = true;
        activity.selected = activity.items.get(position);
        activity.refresh();
    }

    public WidgetSelectListener(WidgetActivity activity) {
        this.activity = activity;
    }
}
