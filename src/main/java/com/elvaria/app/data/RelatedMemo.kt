/*
 * Keep-annotated grouping of a memo id, similarity text and memo, all nullable.
 */
package com.elvaria.app.data

import androidx.annotation.Keep

@Keep
data class RelatedMemo(
    val memo_id: Int?,
    val similarity: String?,
    val memo: Memo?,
)
