/*
 * Reports a user action and memo slug to a remote log store as a fire-and-forget GET. It does
 * nothing when no user is logged in. The request is queued from an IO coroutine, failures are
 * swallowed and any response is closed unread.
 */
package com.elvaria.app.util

import com.elvaria.app.data.User
import com.elvaria.app.util.ext.AppScope
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object Trace {

    /** The analytics log store's address (a base-URL setting, like ApiClient.API_BASE_URL). */
    @JvmField
    var LOG_BASE_URL = "https://analytics.log.example/"

    /** For callers that write Trace.instance. */
    val instance: Trace
        get() = this

    private val client: OkHttpClient = OkHttpClient()

    fun trace(action: String, memoSlug: String) {
        // Nobody logged in means no event is sent.
        User.getCurrent() ?: return
        val api = "${LOG_BASE_URL}logstores/action_log/track?APIVersion=0.6.0&platform=android&uid=${User.getCurrent()?.id ?: ""}&action=$action&memo_slug=$memoSlug"
        val request = Request.Builder().url(api).get().build()
        AppScope.launchOnIO {
            try {
                // enqueue returns at once and OkHttp delivers the result on its own threads.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Closing releases the connection back to the client's pool.
                        response.close()
                    }
                })
            } catch (e: Exception) {
            }
        }
    }
}
