/*
 * Screen for reordering the tag list by dragging. Tags from MemoRepository go into TagSortAdapter,
 * and an ItemTouchHelper forwards drag moves to adapter.moveItem. Saving flattens the adapter's
 * current tree into an ordered list of names and uploads it through TagSortManager. Restoring
 * defaults clears the stored tree instead. Leaving with unsaved changes asks for confirmation
 * first.
 */
package com.elvaria.app.ui.activity.tag

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvaria.app.R
import com.elvaria.app.data.TagWrapper
import com.elvaria.app.ui.activity.BaseActivity
import com.elvaria.app.ui.view.LoadingDialog
import com.elvaria.app.ui.view.dialog.ConfirmDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.IntentUtil
import app.memo.MemoRepository
import com.elvaria.app.databinding.TagSortBinding
import app.memo.ToastUtils

/**
 * 标签排序
 */
class TagSortActivity : BaseActivity() {
    private val logTag = "TagSort"
    private val binding by lazy { TagSortBinding.inflate(LayoutInflater.from(this)) }
    /**
     * A single adapter instance is shared by the RecyclerView, the drag callback and the save
     * path, so a save reads exactly the order the user dragged into.
     */
    private val adapter = TagSortAdapter()
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRootView(binding.root)

        loadingDialog = LoadingDialog(this)
        initView()
        loadTags()
    }

    /**
     * Calling super from the confirm action closes the screen directly and skips the
     * unsaved-changes check a second time.
     */
    override fun onBackPressed() {
        if (adapter.hasUnsavedChanges()) {
            ConfirmDialog(this)
                .setTitleText("注意")
                .setMessage("你的标签排序尚未保存，是否退出？")
                .setConfirmText("退出")
                .setConfirmAction {
                    super.onBackPressed()
                }.show()
        } else {
            super.onBackPressed()
        }
    }

    private fun initView() {
        binding.backButton.setOnClickListener(::onBackClick)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@TagSortActivity)
            adapter = this@TagSortActivity.adapter
            // The callback only passes from and to positions on, while the adapter owns the
            // reordering; the adapter is also given the helper so it can hold it.
            val itemHelper = ItemTouchHelper(ItemMoveCallback { fromPosition, toPosition ->
                this@TagSortActivity.adapter.moveItem(fromPosition, toPosition)
            })
            itemHelper.attachToRecyclerView(this)
            this@TagSortActivity.adapter.attachItemTouchHelper(itemHelper)
        }
        binding.saveButton.setOnClickListener(::onSaveClick)
        binding.restoreDefaultButton.setOnClickListener(::onRestoreDefaultClick)
        binding.helpButton.setOnClickListener(::onHelpClick)
    }

    /**
     * Reads the list from the repository singleton in the calling method, then hands it to the
     * adapter via runOnUiThread.
     */
    private fun loadTags() {
        val executor = MemoRepository.executor
        val tags = MemoRepository.getInstance().getTagList()
        runOnUiThread { onTagsLoaded(tags) }
    }

    private fun onTagsLoaded(data: List<TagWrapper>) {
        adapter.submitTags(data)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The analytics event is logged on confirm before the online check, so it is recorded even
     * when an offline device uploads nothing.
     */
    private fun onSaveClick(view: View) {
        ConfirmDialog(this)
            .setTitleText(getString(R.string.save_sort))
            .setMessage(getString(R.string.save_sort_note))
            .setConfirmText(getString(R.string.save))
            .setConfirmTextColor(2131099933)
            .setConfirmBgColor(2131100003)
            .setConfirmAction {
                Analytics.logEvent("侧边栏_标签排序", "保存")
                if (DeviceUtil2.isOnline()) {
                    saveTagSort()
                } else {
                    // 离线中
                    ToastUtils.showMessage("当前设备离线，无法保存自定义排序结果")
                }
            }
            .show()
    }

    /**
     * On success the screen closes after the toast; on failure the dialog is dismissed and the
     * screen stays, so the user can retry.
     */
    private fun saveTagSort() {
        loadingDialog?.show()

        val sortedTagList = ArrayList<String>()
        collectTagNames(adapter.currentTags(), sortedTagList)
        Log.e(logTag, "tagList size: ${sortedTagList.size}")
        sortedTagList.forEach { Log.e(logTag, it) }
        TagSortManager.uploadTagTree(sortedTagList, {
            ToastUtils.showResource(R.string.tag_sort_saved)
            loadingDialog?.dismiss()
            finish()
        }, {
            ToastUtils.showResource(R.string.tag_sort_save_failed)
            loadingDialog?.dismiss()
        })
    }

    /**
     * Depth-first, parent before children: for A with subtags B and C, followed by D, the result
     * is A, B, C, D.
     */
    private fun collectTagNames(list: List<TagWrapper>, result: MutableList<String>) {
        list.forEach {
            // A name already collected is skipped together with its whole subtree, so duplicates
            // keep their first position.
            if (!result.contains(it.searchName)) {
                result.add(it.searchName)
                if (it.subTags.isNotEmpty()) {
                    collectTagNames(it.subTags, result)
                }
            }
        }
    }

    /**
     * Unlike saving, this event is logged on the tap itself, before the user confirms.
     */
    private fun onRestoreDefaultClick(view: View) {
        Analytics.logEvent("侧边栏_标签排序", "恢复默认")
        ConfirmDialog(this)
            .setTitleText("注意")
            .setMessage("恢复默认排序将替换当前自定义排序结果，是否确认？")
            .setConfirmText("确认")
            .setConfirmAction {
                if (DeviceUtil2.isOnline()) {
                    resetToDefault()
                } else {
                    ToastUtils.showMessage("当前设备离线，无法保存自定义排序结果")
                }
            }
            .show()
    }

    /**
     * The loading dialog is dismissed right after clearTagTree returns, and the screen closes
     * without a success message.
     */
    private fun resetToDefault() {
        loadingDialog?.show()
        TagSortManager.clearTagTree()
        loadingDialog?.dismiss()
        finish()
    }

    /**
     * Opens a fixed help form address through IntentUtil.openUrl.
     */
    private fun onHelpClick(view: View) {
        IntentUtil.openUrl(
            this,
            "https://forms.example/share/base/form/FORM_ID"
        )
    }
}
