/*
 * Runs an AI search as a server-sent event stream. search() posts the query and opens the stream,
 * and each event is parsed as a FindResult and sent by its type into progressResult, searchUuid or
 * memoResult. feedback() posts a score against the searchUuid taken from that stream, so it needs
 * a uuid event to have arrived first. getSuggestionQuestion() fetches suggested questions into
 * suggestionQuestions on its own. Every request carries the bearer token read from Hawk under
 * KEY_ACCESS_TOKEN, and currentSource holds the one live stream that onCleared() cancels.
 */
package com.elvaria.app.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvaria.app.api.ApiResponse
import com.elvaria.app.util.JsonUtil
import com.elvaria.app.util.ext.AppScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

class AIFindVM : ViewModel() {
    companion object {
        /** The AI chat service's base URL, in the style of ApiClient.API_BASE_URL. */
        @JvmField
        var AI_BASE_URL = "https://chat.flomoapp.com/"
    }

    /**
     * Used only as the log tag for the stream callbacks.
     */
    private val findType = "find"
    val progressResult = MutableLiveData<FindResult>()
    /**
     * Set by the latest uuid event and empty until one arrives; feedback() puts it into its URL
     * path.
     */
    var searchUuid: String = ""
    val memoResult = MutableLiveData<MemoResult>()
    val suggestionQuestions = MutableLiveData<List<Question>>()

    /**
     * One client, and so one set of 30-second connect, read and write timeouts, serves feedback,
     * the suggestion request and the search stream factory.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /** The stream opened by the latest search() call, cancelled by the next call or onCleared(). */
    @Volatile
    private var currentSource: EventSource? = null

    /**
     * One listener is shared by every search() call, so all streams write into the same LiveData
     * and searchUuid.
     */
    private val sseListener = object : EventSourceListener() {
        override fun onClosed(eventSource: EventSource) {
            super.onClosed(eventSource)
            Log.i(findType, "sse closed")
        }

        override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
            super.onEvent(eventSource, id, type, data)
            Log.i(findType, "onEvent: id=$id type=$type data=$data")

            // Each event is first decoded as FindResult only to read its type; types other than
            // progress, uuid and reference are logged and then dropped.
            val result = Gson().fromJson(data, FindResult::class.java)
            when (result.type) {
                "progress" -> {
                    progressResult.postValue(result)
                }

                "uuid" -> {
                    // Because content is Any?, toString() turns whatever Gson decoded into text,
                    // so a numeric uuid such as 12 would read as 12.0; a null content leaves the
                    // uuid empty.
                    searchUuid = result.content?.toString() ?: ""
                }

                "reference" -> {
                    // The same data is parsed a second time as ReferenceResult, since FindResult
                    // keeps content only as Any?.
                    val referenceResult = Gson().fromJson(data, ReferenceResult::class.java)
                    memoResult.postValue(referenceResult.toMemoResult())
                }
            }
        }

        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
            super.onFailure(eventSource, t, response)
            Log.i(findType, "sse failed: ${t?.message}")
            // A stream cancelled for a newer search reports nothing.
            if (eventSource !== currentSource) return
            // A failure of the live stream reaches observers as this MemoResult, built from
            // "error", an empty list and true.
            memoResult.postValue(MemoResult("error", emptyList(), true))
        }

        override fun onOpen(eventSource: EventSource, response: Response) {
            super.onOpen(eventSource, response)
            Log.i(findType, "sse open")
        }
    }

    fun feedback(feedback: String, score: Int, agreement: Boolean) {
        val param = JSONObject()
        param.put("score", score)
        param.put("feedback", feedback)
        param.put("agreement", agreement)

        val requestBody: RequestBody =
            param.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val accessToken = Hawk.get<String>("KEY_ACCESS_TOKEN")
        val request = Request.Builder()
            .url("${AI_BASE_URL}v1/search/$searchUuid/feedback")
            .post(requestBody)
            .header("Authorization", "Bearer $accessToken")
            .build()

        // execute() blocks the calling thread, so it runs inside AppScope.launchOnIO; the response
        // is closed without being read and nothing is posted back.
        AppScope.launchOnIO {
            httpClient.newCall(request).execute().close()
        }
    }

    fun getSuggestionQuestion() {
        val accessToken = Hawk.get<String>("KEY_ACCESS_TOKEN")
        val request = Request.Builder()
            .url("${AI_BASE_URL}v1/question")
            .get()
            .header("Authorization", "Bearer $accessToken")
            .build()

        AppScope.launchOnIO {
            // enqueue returns at once and the callbacks run on OkHttp's own threads, which is why
            // results go out with postValue.
            httpClient.newCall(request).enqueue(object : Callback {
                // Network failures are ignored and leave suggestionQuestions unchanged.
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val respType = object : TypeToken<ApiResponse<List<Question>>>() {}.type
                        val apiResponse =
                            JsonUtil.fromJson(response.body?.string(), respType) as ApiResponse<List<Question>>
                        // Only a successful, non-empty list replaces the suggestions; take(3)
                        // keeps all of a shorter list, so 5 questions give 3 random ones and 2
                        // give both in shuffled order.
                        if (apiResponse.isSuccess && apiResponse.data != null && apiResponse.data!!.isNotEmpty()) {
                            // show three random questions
                            suggestionQuestions.postValue(apiResponse.data!!.shuffled().take(3))
                        }
                    } catch (e: Exception) {
                        // Any exception while reading or parsing the body is printed and leaves
                        // the earlier suggestions in place.
                        e.printStackTrace()
                    }
                }
            })
        }
    }


    fun search(content: String) {
        // A new factory is built on each call around the shared client; the body is the JSON
        // object {"query": content}.
        val factory = EventSources.createFactory(httpClient)
        val param = JSONObject()
        param.put("query", content)

        val requestBody: RequestBody =
            param.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val accessToken = Hawk.get<String>("KEY_ACCESS_TOKEN")
        val request = Request.Builder()
            .url("${AI_BASE_URL}v1/search")
            .post(requestBody)
            .header("Authorization", "Bearer $accessToken")
            .build()

        // Each call opens a new stream and cancels the previous one.
        val previous = currentSource
        // currentSource is cleared before cancel(), so a failure callback raised by the cancel
        // already sees the old stream as stale and posts no error.
        currentSource = null
        previous?.cancel()
        currentSource = factory.newEventSource(request, sseListener)
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the live stream along with the ViewModel.
        currentSource?.cancel()
        currentSource = null
    }
}
