/*
 * Posts the memo slugs as JSON and opens an OkHttp server-sent-events stream on the Retrofit
 * client's OkHttpClient. Parsed deltas reach the caller's callbacks as they arrive, on OkHttp's
 * threads rather than the main thread. start keeps the EventSource so that cancel can stop it; a
 * second start replaces the reference, so cancel reaches only the latest stream.
 */
package com.elvaria.app.vm

import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.ApiErrorMessage
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * Streams the AI insight over a set of memos from the app's API (insight/related/, server-sent events): each event's
 * delta goes to handleInsightContent, the end as content "[DONE]"; a failed request goes to handleErrorContent.
 */
class InsightStreamRequest(
    private val handleInsightContent: (InsightContent) -> Unit,
    private val handleErrorContent: (ApiErrorMessage?) -> Unit
) {
    private var eventSource: EventSource? = null
    private val gson = Gson()

    fun start(slugs: List<String>) {
        // Reusing Retrofit's call factory gives the stream the same client configuration as the
        // other API calls.
        val client = ApiClient.getRetrofit().callFactory() as OkHttpClient
        val request = Request.Builder()
            .url(ApiClient.API_BASE_URL + "insight/related/")
            .post(gson.toJson(InsightParam(slugs)).toRequestBody("application/json".toMediaType()))
            .build()
        eventSource = EventSources.createFactory(client).newEventSource(request, object : EventSourceListener() {
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // The end marker is not JSON, so it is checked before parsing and passed on as a
                // content value.
                if (data == "[DONE]") {
                    handleInsightContent(InsightContent(content = "[DONE]"))
                    return
                }
                // One event may hold several choices; those without a delta are skipped, and a
                // null parse result yields nothing.
                gson.fromJson(data, RelatedInsightData::class.java)?.choices?.forEach { choice ->
                    choice.delta?.let { handleInsightContent(it) }
                }
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                // With no HTTP response, such as a network error, the code is 0 and the message
                // comes from the throwable, or is empty.
                handleErrorContent(ApiErrorMessage(response?.code ?: 0, response?.message ?: t?.message ?: ""))
            }
        })
    }

    fun cancel() {
        eventSource?.cancel()
    }
}
