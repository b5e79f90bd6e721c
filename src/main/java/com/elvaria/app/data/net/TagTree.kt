/*
 * Holds a nullable tag string list and updated_at, defaulting to 0.
 */
package com.elvaria.app.data.net

data class TagTree(
    val tag_tree: List<String>?,
    val updated_at: Long = 0,
)
