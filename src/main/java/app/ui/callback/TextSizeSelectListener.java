/*
 * Stores the picked text-size index under KEY_TEXTSIZE_SETTING, shows the matching preset label,
 * closes the screen and posts RestartEvent.
 */
package app.ui.callback;

import com.elvaria.app.ui.activity.PreferenceSettingActivity;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.event.RestartEvent;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextSizeSelectListener implements OnOptionPickedListener {
    public final PreferenceSettingActivity activity;
    public final List values;

    public TextSizeSelectListener(PreferenceSettingActivity activity, List textSizePresets) {
        this.activity = activity;
        this.values = textSizePresets;
    }

    @Override
    public void onOptionPicked(int position, Object item) {
        // values is a raw List, so the element at position is cast to CharSequence. The presets
        // must be CharSequence values and position must be in range.
        activity.textsizeValue.setText((CharSequence) values.get(position));
        // The index is saved, not the label text.
        Hawk.put("KEY_TEXTSIZE_SETTING", position);
        activity.finish();
        EventBus.getDefault().post(new RestartEvent());
    }
}
