package com.elvaria.app.ui.view;

import android.app.AlertDialog;
import android.content.Context;

import com.elvaria.app.R;

/**
 * Retry choices of a voice memo (Pro): recognize the recording again, or polish its transcript again.
 * Each choice runs its action and closes the dialog.
 */
public class RetryDialog {

    public final AlertDialog dialog;

    public RetryDialog(Context context, Runnable onReRecognize, Runnable onReTranscribe) {
        String[] items = {context.getString(R.string.audio_retry_recognize), context.getString(R.string.audio_retry_polish)};
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.audio_retry)
                .setItems(items, (d, which) -> {
                    if (which == 0) {
                        onReRecognize.run();
                    } else {
                        onReTranscribe.run();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
