/*
 * Turns a picked dark-mode option into an AppCompat night mode and Hawk flags, then closes the
 * settings screen. Position 0 follows the system, 2 forces dark, and any other position forces
 * light.
 */
package app.ui.callback;

import androidx.appcompat.app.AppCompatDelegate;

import com.elvaria.app.ui.activity.PreferenceSettingActivity;
import com.orhanobut.hawk.Hawk;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

public class DarkModeSelectListener implements OnOptionPickedListener {
    public final PreferenceSettingActivity activity;

    public DarkModeSelectListener(PreferenceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionPicked(int position, Object item) {
        if (position == 0) {
            Hawk.put("KEY_DARK_MODE_AUTO", true);
            // These are the AppCompatDelegate night-mode constants: -1 is
            // MODE_NIGHT_FOLLOW_SYSTEM, 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO.
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            Hawk.put("KEY_DARK_MODE_AUTO", false);
            if (position == 2) {
                AppCompatDelegate.setDefaultNightMode(2);
                Hawk.put("KEY_DARK_MODE", true);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
                Hawk.put("KEY_DARK_MODE", false);
            }
        }
        // The screen closes for every option, after the preference has been saved.
        activity.finish();
    }
}
