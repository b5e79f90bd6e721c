/*
 * Wraps the recommendation list, defaulting to an empty list but nullable.
 */
package com.elvaria.app.data.net

import androidx.annotation.Keep

@Keep
data class TagRecommendMemoResponse(
    val recommend: List<TagRecommendMemo>? = arrayListOf()
)
