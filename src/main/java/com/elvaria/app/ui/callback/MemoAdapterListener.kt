package com.elvaria.app.ui.callback

import com.elvaria.app.data.Memo

/** What the floating window's memo list reports to its screen. */
interface MemoAdapterListener {
    fun onOpenMemo(memo: Memo) {}
    fun onOpenAudio(memo: Memo) {}
    fun onReorder(memoList: List<Memo>) {}
    fun onRemove(memo: Memo) {}
}
