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

    val instance: Trace get() = this

    /** The log host the actions go to (TestApp points it at the stub server). */
    @JvmField
    var BASE_URL = "https://analytics.log.example/"

    private val client: OkHttpClient = OkHttpClient()

    fun trace(action: String, memoSlug: String) {
        // Skipped when there is no current user.
        User.getCurrent() ?: return
        val api = "${BASE_URL}logstores/action_log/track?APIVersion=0.6.0&platform=android&uid=${User.getCurrent()?.id ?: ""}&action=$action&memo_slug=$memoSlug"
        val request = Request.Builder().url(api).get().build()
        AppScope.launchOnIO {
            try {
                // enqueue runs the call asynchronously on OkHttp's dispatcher; failures are
                // ignored.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Closing the response releases its connection back to the pool.
                        response.close()
                    }
                })
            } catch (e: Exception) {
            }
        }
    }
}
