/*
 * Holds one content version with its timestamps, word count and a server-origin flag.
 */
package com.elvaria.app.data

data class HistoryVersionShowEntity(
    val slug: String,
    val content: String,
    val createTimeLong: Long,
    val showTime: String,
    val wordCount: Int,
    val isFromServer: Boolean
)
