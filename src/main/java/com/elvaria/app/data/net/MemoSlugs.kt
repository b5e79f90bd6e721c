/*
 * Wraps a nullable list of memo slug strings, defaulting to null.
 */
package com.elvaria.app.data.net

import androidx.annotation.Keep

@Keep
data class MemoSlugs(
    val memo_slugs: List<String>? = null
)
