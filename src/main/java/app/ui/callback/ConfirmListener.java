package app.ui.callback;

import android.content.DialogInterface;

import com.elvaria.app.ui.activity.MainActivity;

/**
 * Positive button of the "clear the input card?" dialog shown when shared text or images arrive
 * while the card already holds a draft. The draft is cleared and the shared input is applied.
 */
public class ConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mainFragment.inputCard.editText.setText("");
        activity.mainFragment.inputCard.fileAdapter.clearFiles();
        activity.applyPendingInput();
    }
}
