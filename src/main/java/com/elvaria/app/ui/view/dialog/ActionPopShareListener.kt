/*
 * Records the share click, then opens a share dialog built from the dialog's memo and its current
 * related-memo list.
 */
package com.elvaria.app.ui.view.dialog

import com.elvaria.app.util.Analytics

internal class ActionPopShareListener(private val dialog: MemoRelatedDialog) : Function0<Unit> {
    override fun invoke() {
        Analytics.trackClick(dialog.PAGE_NAME, "分享")
        MemoRelatedShareDialog(dialog.mContext, dialog.memo, dialog.relatedMemos).show()
    }
}
