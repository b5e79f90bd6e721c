/*
 * Pairs a memo list with a totalCount that is set separately, so it need not equal memoList.size.
 */
package com.elvaria.app.data

data class MemoListWithCount(
    val memoList: List<Memo> = mutableListOf(),
    var totalCount: Long = 0L
)
