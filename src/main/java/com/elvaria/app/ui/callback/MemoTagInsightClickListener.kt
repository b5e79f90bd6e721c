package com.elvaria.app.ui.callback

import com.elvaria.app.ui.view.TagInsightView

/** Told when the tag insight entry is tapped. */
fun interface MemoTagInsightClickListener {
    fun onClick(view: TagInsightView)
}
