package app.ui.callback;

import android.view.View;

import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.util.KeyboardUtils;

/**
 * A tap on the dimmed mask over the main screen dismisses the input: the mask hides, the input
 * card collapses and the keyboard closes.
 */
public class MaskClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MaskClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mask.setVisibility(View.GONE);
        if (activity.mainFragment != null && activity.mainFragment.inputCard != null) {
            activity.mainFragment.inputCard.collapse();
            KeyboardUtils.hideKeyboard(activity.mainFragment.inputCard.editText);
            activity.mainFragment.inputCard.editText.clearFocus();
        }
    }
}
