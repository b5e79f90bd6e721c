package app.ui.callback;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.PreferenceSettingActivity;
import com.orhanobut.hawk.Hawk;

import g.h.a.b.g.g_2;

public class CollapseSelectListener implements g_2 {
    public final PreferenceSettingActivity activity;

    public CollapseSelectListener(PreferenceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, Object item) {
        Hawk.put("KEY_COLLAPSED_SETTING", position == 0);
        activity.collapsed = position == 0;
        activity.collapseValue.setText(activity.collapsed ? R.string.collapse : R.string.ready_to_expand);
    }

}
