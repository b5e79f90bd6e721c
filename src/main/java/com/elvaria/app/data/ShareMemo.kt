/*
 * Serializable pairing of an origin slug with the list of strings to share.
 */
package com.elvaria.app.data

import java.io.Serializable

data class ShareMemo(
    val originSlug: String,
    val shareMemos: List<String>,
) : Serializable
