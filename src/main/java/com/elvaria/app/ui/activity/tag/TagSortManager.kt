/*
 * Keeps local tag order records, each a name with a sort index, in an ObjectBox box in step with
 * the tag tree on the server. Network results arrive in the nested ApiCallback classes. Writes to
 * the box from those callbacks and from renaming are queued on one single-thread executor, so they
 * run one at a time in the order they were submitted. A stored server timestamp decides whether a
 * fetched tree may overwrite the local records, and each applied replacement posts a
 * RefreshTagEvent.
 */
package com.elvaria.app.ui.activity.tag

import android.util.Log
import io.objectbox.Box
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.db.TagSort
import com.elvaria.app.data.db.TagSort_
import com.elvaria.app.data.net.TagTree
import app.memo.ToastUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.TagApi
import com.elvaria.app.event.RefreshTagEvent

/**
 * - 提供对本地 tagSort 记录的增删改查操作。
 * - 提供 tag 排序和 tag 树获取的网络请求操作。
 * - 提供对本地和服务端的 tag tree 数据同步操作。
 *
 * 从服务端获取标签树：
 * TagSortManager.initWithTagTree()
 *
 * 重命名标签:
 * TagSortManager.renameTag("旧标签", "新标签")
 *
 * 通过 Tag 列表形式上传标签顺序：
 * TagSortManager.uploadTagTree(["AAA", "BBB", "CCC"], onSuccess, onError)
 *
 * 清空本地记录并重置服务端的标签树：
 * TagSortManager.clearTagTree()
 *
 * 获取标签的排序序号：
 * TagSortManager.onlyOnTagGridFragment_getTagIndex("AAA")
 */
object TagSortManager {
    /**
     * One box shared by every method and nested callback in this object.
     */
    private val tagSortBox = ToastUtils.boxStore.boxFor(TagSort::class.java)

    // 本地标签排序记录的单线程执行器
    private val executor = Executors.newSingleThreadExecutor()

    fun clearTagTree() {
        // This removal runs on the calling thread, not on the executor, so it can run alongside
        // queued writes.
        clearTagSorts()
        // 清空标签树时，先把标签树同步时间设为0
        MMKVConstants.TAG_SORT_SERVER_TIME = 0

        // Once the time is 0, the next fetched tree with a positive updated_at is accepted. The
        // callback only logs and posts a refresh, so a failure leaves the local box empty.
        ApiClient.instance.create(TagApi::class.java)
            .postTagTree(TagTree(ArrayList()))
            .enqueue(ClearTagTreeCallback())
    }

    /**
     * The match is exact and case-sensitive, and the lookup runs on the calling thread. An unknown
     * name gives -1.
     */
    fun onlyOnTagGridFragment_getTagIndex(tagName: String): Int {
        val tagSort =
            tagSortBox.query().equal(TagSort_.name, tagName, io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE).build().use { it.findFirst() }
        return tagSort?.sort ?: -1
    }

    /**
     * 从服务端请求标签树，同步本地标签排序
     */
    fun initWithTagTree() {
        // The response is applied only when it is newer than the stored server time.
        ApiClient.instance.create(TagApi::class.java)
            .getTagTree()
            .enqueue(GetTagTreeCallback())
    }

    fun renameTag(oldName: String, newName: String) {
        // The names must share the text before the first slash. "a/b" to "a/c" passes, but "a" to
        // "a/c" is rejected.
        if (!isSameLevel(oldName, newName)) {
            Log.e("TagSortManager", "renameTag failed: oldName and newName are not at the same level")
            return
        }
        val oldTagSort = tagSortBox.query().equal(TagSort_.name, oldName, io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE).build().use { it.findFirst() }
        // Nothing is queued when the old name has no local record.
        if (oldTagSort != null) {
            executor.submit {
                renameTagsInBox(oldName, newName)
            }
        }
    }

    /**
     * Compares only the part before the first slash, so "x/y/z" and "x/w" count as the same level
     * because both give "x".
     */
    private fun isSameLevel(s1: String, s2: String): Boolean {
        val index1 = s1.indexOf('/')
        val index2 = s2.indexOf('/')

        if (index1 == -1 && index2 == -1) {
            return true
        }
        if (index1 != -1 && index2 != -1) {
            val parent1 = s1.substring(0, index1)
            val parent2 = s2.substring(0, index2)
            return parent1 == parent2
        }
        return false
    }

    private fun clearTagSorts() {
        tagSortBox.removeAll()
    }

    /**
     * 更新该标签及其下级标签的名称
     */
    private fun renameTagsInBox(oldName: String, newName: String) {
        val tagSortList = tagSortBox.query().build().use { it.find() }
        for (tagSort in tagSortList) {
            // The "/" suffix matches child tags without matching siblings that share a prefix.
            // When renaming "a", the tag "ab" is left alone.
            if (tagSort.name == oldName || tagSort.name.startsWith("$oldName/")) {
                // For example, renaming "a/b" to "a/c" turns "a/b/d" into "a/c" + "/d", which is
                // "a/c/d". Only the loaded objects change here. The box is rewritten later, and
                // only if the upload succeeds.
                tagSort.name = newName + tagSort.name.substring(oldName.length)
            }
        }
        val tagList = tagSortList.map { it.name }
        uploadTagTree(tagList, onSuccess = {
            Log.e("TagSortManager", "renameTag onSuccess")
        }, onError = {
            Log.e("TagSortManager", "renameTag onError")
        })
        // The refresh is posted at once, before the upload result is known.
        EventBus.getDefault().post(RefreshTagEvent(null, null))
    }

    /**
     * 上传标签顺序到标签树
     */
    fun uploadTagTree(
        tagList: List<String>,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        // The local box is replaced only when the server accepts the list.
        postTagTree(tagList, onSuccess, onError)

    }

    private fun postTagTree(
        tagList: List<String>,
        successCallback: () -> Unit,
        errorCallback: () -> Unit
    ) {
        ApiClient.instance.create(TagApi::class.java)
            .postTagTree(TagTree(tagList))
            .enqueue(
                UploadTagTreeCallback(
                    tagList,
                    successCallback,
                    errorCallback
                )
            )
    }

    // 获取标签树的结果回调,更新本地的标签树
    private class GetTagTreeCallback : ApiCallback<TagTree>() {
        override fun onApiSuccess(data: TagTree?) {
            val localTime = MMKVConstants.TAG_SORT_SERVER_TIME
            // 如果标签树结果为空或者服务器时间不晚于本地时间，不更新
            if (data == null || data.updated_at <= localTime) {
                return
            }
            val serverTagList = data.tag_tree
            // Returning here leaves the stored time unchanged, so a later non-empty tree can still
            // be applied.
            if (serverTagList.isNullOrEmpty()) {
                return
            }

            // The time is recorded before the queued write runs.
            MMKVConstants.TAG_SORT_SERVER_TIME = data.updated_at
            executor.submit {
                saveTagTree(data)
            }

        }

        override fun onApiFailure(error: ApiErrorMessage?) {
            Log.e("TagSortManager", "getTagTree onApiFailure: ${error?.message}")
        }

        companion object {
            private fun saveTagTree(tagTree: TagTree) {
                // Each record's sort index is its position in the server list, so ["A","B"] gives
                // A=0 and B=1.
                val tagSortList = tagTree.tag_tree.orEmpty().mapIndexed { index, tag ->
                    TagSort(name = tag, sort = index)
                }
                tagSortBox.removeAll()
                tagSortBox.put(tagSortList)

                EventBus.getDefault().post(RefreshTagEvent(null, null))
            }
        }
    }

    private class ClearTagTreeCallback : ApiCallback<Any>() {
        override fun onApiSuccess(data: Any?) {
            Log.e("TagSortManager", "onApiSuccess: clearTagTree")
            EventBus.getDefault().post(RefreshTagEvent(null, null))
        }

        override fun onApiFailure(error: ApiErrorMessage?) {
            Log.e("TagSortManager", "onApiFailure clearTagTree: ${error?.message}")

        }
    }


    // 上传标签树的结果回调
    private class UploadTagTreeCallback(
        private val tagList: List<String>,
        private val successCallback: () -> Unit,
        private val errorCallback: () -> Unit,
    ) : ApiCallback<Any>() {
        override fun onApiSuccess(data: Any?) {
            Log.e("TagSortManager", "onApiSuccess: uploadTagTree")

            val tagSortList = tagList.mapIndexed { index, tag ->
                TagSort(name = tag, sort = index)
            }
            // The write runs on the executor, so successCallback is called on that thread after
            // the refresh event.
            executor.submit {
                saveAndNotify(tagSortList, successCallback)
            }

        }

        override fun onApiFailure(error: ApiErrorMessage?) {
            Log.e("TagSortManager", "onApiFailure uploadTagTree: ${error?.message}")
            // On failure the box keeps its previous records.
            errorCallback.invoke()
        }

        companion object {
            private fun saveAndNotify(
                tagSortList: List<TagSort>,
                successCallback: () -> Unit,
            ) {
                tagSortBox.removeAll()
                tagSortBox.put(tagSortList)
                EventBus.getDefault().post(RefreshTagEvent(null, null))
                successCallback.invoke()
            }
        }
    }

}
