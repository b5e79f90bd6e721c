/*
 * Wraps an optional InsightContent under delta, which defaults to null.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep

@Keep
data class InsightDelta(
    val delta: InsightContent? = null
)
