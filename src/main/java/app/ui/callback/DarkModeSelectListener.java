package app.ui.callback;

import androidx.appcompat.app.AppCompatDelegate;

import com.elvaria.app.ui.activity.PreferenceSettingActivity;
import com.orhanobut.hawk.Hawk;

import g.h.a.b.g.g_2;

public class DarkModeSelectListener implements g_2 {
    public final PreferenceSettingActivity activity;

    public DarkModeSelectListener(PreferenceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, Object item) {
        if (position == 0) {
            Hawk.put("KEY_DARK_MODE_AUTO", true);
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
        activity.finish();
    }
}
