/*
 * Applies the filter mode chosen in the action popup to the dialog, records the choice with
 * Analytics, then refetches the related list.
 */
package com.elvaria.app.ui.view.dialog

import com.elvaria.app.util.Analytics

internal class ActionPopFilterListener(private val dialog: MemoRelatedDialog) : Function1<Int, Unit> {
    override fun invoke(filterMode: Int) {
        dialog.filterMode = filterMode
        Analytics.trackEvent(
            dialog.PAGE_NAME,
            mapOf(
                "筛选" to if (dialog.filterMode == 0) "显示全部" else "隐藏同级标签"
            )
        )
        dialog.reloadRelatedMemos()
    }
}
