/*
 * Converts a FindReference list into a MemoResult by looking up each reference's memo.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep
import com.elvaria.app.data.Memo
import app.memo.MemoRepository

@Keep
data class ReferenceResult(
    val type: String?,
    val content: List<FindReference>?,
    val stop: Boolean?
) {
    fun toMemoResult(): MemoResult {
        val memoList = arrayListOf<Memo>()
        // Null content gives an empty memo list; otherwise each id is resolved as a slug, in
        // order.
        content?.forEach { ref ->
            memoList.add(MemoRepository.getInstance().getMemoBySlug(ref.id))
        }
        return MemoResult(type, memoList, stop)
    }
}
