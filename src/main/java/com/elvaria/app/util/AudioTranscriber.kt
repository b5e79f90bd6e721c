package com.elvaria.app.util

/**
 * Voice input's AI polish. A style is the prompt sent with the transcribed text (PolishContent's
 * prompt); the chosen one is kept in MMKVConstants.AI_POLISH_STYLE, and AiStyleActivity compares
 * the stored value with these presets, so their texts must not change.
 */
object AudioTranscriber {

    fun getStandardStyle(): String =
        "润色这段语音转写的文字：修正错别字和标点，去掉口语中的重复和语气词，保持原意和原有语气。"

    fun getStructStyle(): String =
        "把这段语音转写的文字整理成结构清晰的笔记：修正错别字和标点，按要点分段或列成条目，保持原意。"

    fun getSimpleStyle(): String =
        "把这段语音转写的文字精简成简短的笔记：修正错别字，只保留关键信息，保持原意。"

    /** The style a new user starts with. */
    fun defaultPolishStyle(): String = getStandardStyle()
}
