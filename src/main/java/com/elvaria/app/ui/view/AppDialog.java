package com.elvaria.app.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's Kotlin dialogs (memo history, related memos, insights): a plain Dialog built
 * with the theme the subclass names (translucent or action-sheet), which lays out its own content.
 */
public class AppDialog extends Dialog {

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
