/*
 * Holds one selected tag string in the select_tag field.
 */
package com.elvaria.app.data.net

data class TagRecommendTagRequest(
    val select_tag: String
)
