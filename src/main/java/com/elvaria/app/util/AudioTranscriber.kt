package com.elvaria.app.util

import app.memo.MemoRepository
import app.memo.ToastUtils
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.api.FileApi
import com.elvaria.app.api.SettingApi
import com.elvaria.app.data.AliVoiceResult
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.Memo
import com.elvaria.app.data.PolishContent
import com.elvaria.app.data.PolishOutput
import com.elvaria.app.data.PolishStatus
import com.elvaria.app.data.StoreFile
import com.elvaria.app.data.TransferStatus
import com.elvaria.app.event.PolishResultEvent
import com.elvaria.app.event.StoreFilesRefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * Voice input's AI polish. A style is the prompt sent with the transcribed text (PolishContent's
 * prompt); the chosen one is kept in MMKVConstants.AI_POLISH_STYLE, and AiStyleActivity compares
 * the stored value with these presets, so their texts must not change.
 * transcribe turns an uploaded recording into text (FileApi.transcribe), polish rewrites a
 * transcript as the style asks (SettingApi.polish); cards showing the memo are told through events.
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

    /**
     * Recognizes the memo's uploaded recording; the transcript becomes the file's content. The
     * callback gets true when words were recognized.
     */
    fun transcribe(memo: Memo, file: StoreFile, callback: (Boolean) -> Unit) {
        ApiClient.getInstance().create(FileApi::class.java).transcribe(file.id).enqueue(object : ApiCallback<AliVoiceResult>() {
            override fun onSuccess(result: AliVoiceResult?) {
                val text = result?.getParseResult() ?: ""
                if (text.isNotEmpty()) {
                    file.content = text
                }
                finishTranscribe(memo, file, text.isNotEmpty(), callback)
            }

            override fun onError(error: ApiErrorMessage) {
                ToastUtils.show(error.message)
                finishTranscribe(memo, file, false, callback)
            }
        })
    }

    private fun finishTranscribe(memo: Memo, file: StoreFile, success: Boolean, callback: (Boolean) -> Unit) {
        memo.transferStatus = if (success) TransferStatus.TRANSFER_HANDLED_SUCCESS else TransferStatus.TRANSFER_HANDLED_FAILED
        EventBus.getDefault().post(StoreFilesRefreshEvent(listOf(file)))
        callback(success)
    }

    /**
     * Polishes content in the given style (empty: the chosen one) and makes the result the memo's
     * text, saved as MemoRepository.saveMemo(memo, remote, notify) saves it.
     */
    fun polish(prompt: String, memo: Memo, content: String, remote: Boolean, notify: Boolean) {
        val style = prompt.ifEmpty { MMKVConstants.AI_POLISH_STYLE }
        ApiClient.getInstance().create(SettingApi::class.java).polish(PolishContent(content, style)).enqueue(object : ApiCallback<PolishOutput>() {
            override fun onSuccess(result: PolishOutput?) {
                val output = result?.output ?: ""
                if (output.isNotBlank()) {
                    memo.content = output
                    memo.polishStatus = PolishStatus.RECORD_HANDLED_SUCCESS
                    MemoRepository.getInstance().saveMemo(memo, remote, notify)
                }
                finishPolish(memo, output.isNotBlank())
            }

            override fun onError(error: ApiErrorMessage) {
                ToastUtils.show(error.message)
                finishPolish(memo, false)
            }
        })
    }

    private fun finishPolish(memo: Memo, success: Boolean) {
        if (!success) {
            memo.polishStatus = PolishStatus.RECORD_HANDLED_FAILED
        }
        EventBus.getDefault().post(PolishResultEvent(memo, success))
        memo.files?.let { EventBus.getDefault().post(StoreFilesRefreshEvent(it)) }
    }
}
