/*
 * Holds one text segment with its begin and end times and a channel id.
 */
package com.elvaria.app.data

data class AliVoiceSentence(
    val text: String,
    val begin_time: Int,
    val end_time: Int,
    val channel_id: Int
)
