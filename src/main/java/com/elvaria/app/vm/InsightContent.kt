/*
 * Holds a content string and a reasoning string, both nullable and defaulting to empty.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep

@Keep
data class InsightContent(
    val content: String? = "",
    val reasoning_content: String? = ""
)
