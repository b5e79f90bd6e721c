/*
 * Dialog click handler that puts a saved content string back into the edit screen. It writes the
 * text into the activity's memo, then passes that memo to the input box with the flag set to true.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.elvaria.app.ui.activity.EditActivity;

public class EditContentRestoreListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final String content;

    public EditContentRestoreListener(EditActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.memo.setContent(content);
        activity.inputBox.setMemo(activity.memo, true);
    }
}
