/*
 * Holds one output string; @Keep stops code shrinking from removing or renaming it.
 */
package com.elvaria.app.data

import androidx.annotation.Keep

@Keep
data class PolishOutput(
    val output: String,
)
