package com.elvaria.app.ui.view.snack

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * The app's snackbar: a message with an optional action at the bottom of a screen or a dialog.
 */
class SnackBarBuilder {

    fun show(
        activity: Activity,
        text: String,
        duration: Int = 3000,
        showActionIcon: Boolean = true,
        actionText: String? = null,
        backgroundIconRes: Int? = null,
        onAction: ((View) -> Unit)? = null
    ) {
        make(activity.findViewById(android.R.id.content), text, duration, actionText, onAction)
    }

    internal fun make(parent: View, text: String, duration: Int, actionText: String?, onAction: ((View) -> Unit)?) {
        val snackbar = Snackbar.make(parent, text, duration)
        if (actionText != null && onAction != null) {
            snackbar.setAction(actionText) { onAction(it) }
        }
        snackbar.show()
    }

    companion object {
        @JvmStatic
        fun getInstance(): SnackBarBuilder = SnackBarBuilder()
    }
}

/** The same snackbar shown over a dialog's own window. */
fun SnackBarBuilder.show(dialog: Dialog, text: String, actionText: String? = null, onAction: ((View) -> Unit)? = null) {
    make(dialog.window!!.decorView, text, 3000, actionText, onAction)
}
