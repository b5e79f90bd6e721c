/*
 * Keeps the floating-window memo list as a comma-joined slug string in
 * MMKVConstants.FLOAT_MEMO_LIST and sends it to the server after most changes. The add, remove,
 * reorder, clear and restore methods rewrite that string and then call postMemoSlugs, whose
 * response is ignored. initMemoList turns the string back into Memo objects and drops deleted
 * ones. clearFloatMemos stashes the list in savedMemoList so restoreMemoList can put it back.
 */
package com.elvaria.app.floatWindow

import android.app.Activity
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.Memo
import com.elvaria.app.data.net.MemoSlugs
import com.elvaria.app.ui.view.dialog.NoteDialog
import com.elvaria.app.util.Analytics
import app.memo.MemoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.MemoAPI

object FloatMemoManager {

    /**
     * Set only by clearFloatMemos and held in memory, so restoring before any clear writes back an
     * empty list.
     */
    private var savedMemoList = ""

    fun addMemo(memo: Memo, activity: Activity): Boolean {
        // Empty segments are filtered out so an empty string counts as zero memos, not one.
        val currentList = MMKVConstants.FLOAT_MEMO_LIST.split(",").filter { it.isNotEmpty() }

        // With seven slugs already stored, the dialog shows, false is returned and nothing is
        // written.
        if (currentList.size >= 7) {
            Analytics.track("页面访问_浮窗", "float_window_add_memo_limit")
            NoteDialog(activity)
                .setTitleText("浮窗笔记已满")
                .setMessageText("最多支持 7 条笔记，整理一下再添加吧")
                .show()
            return false
        }

        // 跳过已存在的笔记。
        if (!currentList.contains(memo.slug)) {
            val newList = MMKVConstants.FLOAT_MEMO_LIST.split(",").toMutableList()
            newList.add(memo.slug)
            MMKVConstants.FLOAT_MEMO_LIST = newList.joinToString(",")
            postMemoSlugs()
        }
        // True is also returned when the slug was already present and nothing changed.
        return true
    }

    fun clearFloatMemos() {
        savedMemoList = MMKVConstants.FLOAT_MEMO_LIST
        MMKVConstants.FLOAT_MEMO_LIST = ""
        ElvariaFloat.hideFloat()
        postMemoSlugs()
    }

    // 将 slugs 写入本地 MMKV。
    fun setMemoSlugs(httpMemoSlugs: MemoSlugs?) {
        // A null body and an empty slug list both clear the local list, and nothing is posted
        // back.
        val slugList = httpMemoSlugs?.memo_slugs
        if (slugList.isNullOrEmpty()) {
            MMKVConstants.FLOAT_MEMO_LIST = ""
        } else {
            MMKVConstants.FLOAT_MEMO_LIST = slugList.joinToString(",")
        }
    }

    // 在 IO 线程上根据本地存储的 slug 加载 Memo 列表。
    // 已删除的笔记（deleted_at_long > 0）会被过滤并自动清理。
    suspend fun initMemoList(): List<Memo> {
        val result = mutableListOf<Memo>()
        val slugStr = MMKVConstants.FLOAT_MEMO_LIST
        // An empty list returns at once without switching to the IO dispatcher.
        if (slugStr.isEmpty()) {
            result.clear()
            return result.toList()
        }

        return withContext(Dispatchers.IO) {
            val memos = mutableListOf<Memo>()
            var hasDeleted = false
            slugStr.split(",").forEach { slug ->
                val memo = MemoRepository.getInstance().getMemoBySlug(slug)
                if (memo != null) {
                    // Deletion is judged by a non-empty deleted_at; slugs with no repository
                    // record are skipped without setting hasDeleted.
                    if (!memo.deleted_at.isNullOrEmpty()) {
                        hasDeleted = true
                    } else {
                        memo.decodeDB()
                        memos.add(memo)
                    }
                }
            }
            // The rewrite happens only when a deleted memo was seen, and it also drops slugs that
            // had no record.
            if (hasDeleted) {
                MMKVConstants.FLOAT_MEMO_LIST = memos.joinToString(",") { it.slug }
                postMemoSlugs()
            }
            withContext(Dispatchers.Main) {
                result.clear()
                result.addAll(memos)
                result.toList()
            }
        }
    }

    fun restoreMemoList() {
        MMKVConstants.FLOAT_MEMO_LIST = savedMemoList
        postMemoSlugs()
        ElvariaFloat.showFloat()
    }

    fun removeMemo(memo: Memo) {
        try {
            // This is a substring test on the whole string; the exact-match removal is done below.
            if (!MMKVConstants.FLOAT_MEMO_LIST.contains(memo.slug)) return
            val newList = MMKVConstants.FLOAT_MEMO_LIST.split(",").toMutableList()
            newList.remove(memo.slug)
            MMKVConstants.FLOAT_MEMO_LIST = newList.joinToString(",")
            postMemoSlugs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateMemoOrder(memoList: List<Memo>) {
        // The order of memoList becomes the stored order.
        MMKVConstants.FLOAT_MEMO_LIST = memoList.joinToString(",") { it.slug }
        postMemoSlugs()
    }

    fun postMemoSlugs() {
        // Empty segments are dropped, so a cleared list posts an empty slug list.
        val slugList = MMKVConstants.FLOAT_MEMO_LIST.split(",").filter { it.isNotEmpty() }
        val body = MemoSlugs(slugList)
        val api = ApiClient.getInstance().create(MemoAPI::class.java)
        api.syncFloatMemoSlugs(body).enqueue(SyncCallback())
    }

    /**
     * Both outcomes are ignored, so a failed sync is not retried.
     */
    private class SyncCallback : ApiCallback<Any>() {
        override fun onSuccess(data: Any) {}
        override fun onError(error: ApiErrorMessage) {}
    }
}
