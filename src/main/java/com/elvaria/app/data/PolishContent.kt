/*
 * Pairs a content string with a prompt string, and @Keep keeps it from code shrinking.
 */
package com.elvaria.app.data

import androidx.annotation.Keep

@Keep
data class PolishContent(
    val content: String,
    val prompt: String
)
