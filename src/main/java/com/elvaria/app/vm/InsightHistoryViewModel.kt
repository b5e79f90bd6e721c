/*
 * Fetches the insight history through the shared Retrofit client and publishes it as LiveData.
 * Observers get the list on success and null on an error. A null response or null history also
 * gives null, so null does not tell a failure apart from no data.
 */
package com.elvaria.app.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.api.MemoAPI

/**
 * The user's AI insight history, loaded from the server.
 */
class InsightHistoryViewModel : ViewModel() {
    private val history = MutableLiveData<List<InsightHistoryData>?>()

    /**
     * Only the read-only view is exposed, so load is the only writer.
     */
    fun historyLiveData(): LiveData<List<InsightHistoryData>?> = history

    fun load() {
        ApiClient.getRetrofit().create(MemoAPI::class.java).insightHistory()
            .enqueue(object : ApiCallback<InsightHistoryResponse>() {
                override fun onSuccess(response: InsightHistoryResponse?) {
                    history.value = response?.history
                }

                override fun onError(errorMessage: ApiErrorMessage?) {
                    history.value = null
                }
            })
    }
}
