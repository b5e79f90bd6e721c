/*
 * Serializable history record of slugs, title, think text, content and creation time; content and
 * created_at are mutable.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InsightHistoryData(
    val memo_slug: String?,
    val title: String?,
    val think: String?,
    var content: String?,
    val ref_slug: List<String>?,
    var created_at: String?
): Serializable
