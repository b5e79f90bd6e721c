/*
 * Holds a nullable list of InsightHistoryData under the history field.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep

@Keep
data class InsightHistoryResponse(
    val history: List<InsightHistoryData>?
)
