package com.elvaria.app.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.memo.ToastUtils
import com.elvaria.app.data.db.AIFindHistory
import com.elvaria.app.data.db.AIFindHistory_
import io.objectbox.query.QueryBuilder

/**
 * The AI ask screen's question history, kept in ObjectBox (AIFindHistory), newest first. A question
 * asked again moves to the top instead of standing twice.
 */
class AIAskVM : ViewModel() {
    private val box = ToastUtils.boxStore.boxFor(AIFindHistory::class.java)
    private val historyList = MutableLiveData<List<AIFindHistory>>()

    fun getHistoryList(): LiveData<List<AIFindHistory>> = historyList

    fun loadHistory() {
        historyList.value = box.query().orderDesc(AIFindHistory_.time).build().find()
    }

    fun saveQuestion(content: String) {
        box.query().equal(AIFindHistory_.content, content, QueryBuilder.StringOrder.CASE_SENSITIVE).build().remove()
        box.put(AIFindHistory(0, content, System.currentTimeMillis()))
    }

    fun clearHistory() {
        box.removeAll()
        loadHistory()
    }
}
