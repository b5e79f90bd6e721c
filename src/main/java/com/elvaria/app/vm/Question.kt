/*
 * Question record with id, text and used flag; @Keep blocks shrinker renaming.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep

@Keep
data class Question(
        val id: Int,
        val content: String,
        val used: Boolean,
)
