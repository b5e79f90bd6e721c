/*
 * Groups a list of sentence entries with the overall duration, the latency and a completion flag.
 */
package com.elvaria.app.data

data class AliVoiceFlashResult(
    val duration: Int,
    val completed: Boolean,
    val sentences: List<AliVoiceSentence>,
    val latency: Int
)
