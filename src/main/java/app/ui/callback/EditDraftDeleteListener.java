/*
 * Dialog click handler that deletes the stored draft keyed by the edited memo's slug. It ignores
 * which button was pressed.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.elvaria.app.ui.activity.EditActivity;
import com.elvaria.app.util.DraftUtils;

public class EditDraftDeleteListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;

    public EditDraftDeleteListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DraftUtils.deleteDraft(activity.memo.getSlug());
    }
}
