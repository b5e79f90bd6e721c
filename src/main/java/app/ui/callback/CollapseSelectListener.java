/*
 * Wheel-picker callback for the collapse preference. Position 0 means collapsed and any other
 * position means expanded; the choice is saved with Hawk, copied into the activity's collapsed
 * field and shown in its label.
 */
package app.ui.callback;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.PreferenceSettingActivity;
import com.orhanobut.hawk.Hawk;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

public class CollapseSelectListener implements OnOptionPickedListener {
    public final PreferenceSettingActivity activity;

    public CollapseSelectListener(PreferenceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionPicked(int position, Object item) {
        Hawk.put("KEY_COLLAPSED_SETTING", position == 0);
        activity.collapsed = position == 0;
        // The label is picked from the flag set on the line above, so this must come after that
        // assignment.
        activity.collapseValue.setText(activity.collapsed ? R.string.collapse : R.string.ready_to_expand);
    }

}
