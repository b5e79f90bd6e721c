/*
 * Bundles a memo list with an optional type label and stop flag.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep
import com.elvaria.app.data.Memo

@Keep
data class MemoResult(
        val type: String?,
        val content: List<Memo>,
        val stop: Boolean?
)
