/*
 * Input-box change listener whose only action is to set the edit screen's back button back to the
 * plain back-arrow drawable when the box calls resetBackIcon.
 */
package app.ui.callback;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.EditActivity;
import com.elvaria.app.ui.view.InputBoxBase;

public class EditBackButtonListener implements InputBoxBase.OnChangedListener {
    public final EditActivity activity;

    public EditBackButtonListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void resetBackIcon() {
        activity.btnBack.setImageResource(R.drawable.ic_nav_back);
    }
}
