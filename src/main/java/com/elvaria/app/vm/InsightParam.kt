/*
 * Carries a non-null list of memo slugs in the memo_slugs field.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep

@Keep
data class InsightParam(
    val memo_slugs: List<String>
)
