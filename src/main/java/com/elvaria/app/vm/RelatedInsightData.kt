/*
 * Wraps an optional InsightDelta list, which is null when not given.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep

@Keep
data class RelatedInsightData(
        val choices: List<InsightDelta>? = null
)
