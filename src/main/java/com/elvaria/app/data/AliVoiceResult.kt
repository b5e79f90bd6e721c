/*
 * Wraps a task id, a status, a message and an optional flash_result whose sentence texts can be
 * joined.
 */
package com.elvaria.app.data

data class AliVoiceResult(
    val task_id: String,
    val status: Int,
    val message: String,
    val flash_result: AliVoiceFlashResult?
) {

    /**
     * Concatenates sentence texts in list order with no separator, and returns an empty string
     * when flash_result is null.
     */
    fun getParseResult(): String {
        val result = StringBuilder()
        flash_result?.sentences?.forEach {
            result.append(it.text)
        }
        return result.toString()
    }

}
