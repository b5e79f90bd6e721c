package com.elvaria.app.ui.view.dialog

import android.app.Activity
import com.elvaria.app.R
import com.elvaria.app.data.Memo
import com.elvaria.app.ui.view.AppDialog
import com.elvaria.app.ui.view.RightAnnotationView

/**
 * One memo with the memos that link back to it, as the right drawer shows it, in a dialog.
 */
class MemoDialog(activity: Activity, val memo: Memo) : AppDialog(activity, R.style.Translucent_NoTitle) {

    private val annotationView = RightAnnotationView(activity)

    init {
        setContentView(annotationView)
        // the server's copy, with the memos that link back to it
        annotationView.bindMemo(memo, true)
    }

    /** Loads the memo again from the server once the dialog is up. */
    fun onShow() {
        annotationView.bindMemo(memo, true)
    }
}
