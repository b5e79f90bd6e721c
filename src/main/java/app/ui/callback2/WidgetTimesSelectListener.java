/*
 * Applies a spinner choice on the widget screen. The chosen entry of a string-array resource is
 * shown in time, and the activity is marked as changed.
 */
package app.ui.callback2;

import android.view.View;
import android.widget.AdapterView;

import com.elvaria.app.ui.fragment.WidgetActivity;

public class WidgetTimesSelectListener implements AdapterView.OnItemSelectedListener {
    public final WidgetActivity activity;

    public WidgetTimesSelectListener(WidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String option = activity.getResources().getStringArray(2130903041)[position];
        activity.time.setText(option);
        // The position is zero-based, so the first entry sets 1 and the third sets 3.
        activity.timesSelector.setTimes(position + 1);
        activity.changed = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
