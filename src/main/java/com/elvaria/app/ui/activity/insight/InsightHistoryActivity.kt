/*
 * Shows the user's insight history as a list, with a dialog per item, a server-backed clear-all,
 * and handling for memo editor open and close events. Data flows from viewModel.load() into the
 * ViewModel's LiveData, whose observer copies each non-empty result into the history list that the
 * adapter reads. The item dialog's removal callback and the clear-all success handler both change
 * that same list and then update visibility, so the list, the adapter notifications and the empty
 * view stay in step.
 */
package com.elvaria.app.ui.activity.insight

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvaria.app.R
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.User
import com.elvaria.app.ui.activity.BaseMemoActivity
import com.elvaria.app.ui.view.dialog.ConfirmDialog
import com.elvaria.app.ui.view.dialog.RelatedInsightDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.KeyboardUtils
import com.elvaria.app.util.ext.addDivider
import com.elvaria.app.vm.InsightHistoryData
import com.elvaria.app.vm.InsightHistoryViewModel
import com.elvaria.app.ui.adapter.InsightHistoryAdapter
import com.elvaria.app.databinding.ActivityInsightHistoryBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.MemoAPI
import com.elvaria.app.event.AnnotateOpenEvent

class InsightHistoryActivity : BaseMemoActivity() {
    private val viewModel: InsightHistoryViewModel by lazy { ViewModelProvider(this).get(InsightHistoryViewModel::class.java) }
    private val binding: ActivityInsightHistoryBinding by lazy {
        ActivityInsightHistoryBinding.inflate(layoutInflater)
    }
    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * notify call on the adapter.
     */
    private val history: MutableList<InsightHistoryData> = mutableListOf()
    /**
     * Each click opens a RelatedInsightDialog for that item. The dialog's callback removes the row
     * at the position that was clicked.
     */
    private val adapter: InsightHistoryAdapter = InsightHistoryAdapter(history) { data, position ->
        RelatedInsightDialog(this, emptyList(), data, { removeItem(position) }).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initWindowInsets(binding.root)

        // The views and adapter are set up, and the observer attached, before load() starts. This
        // ensures the loaded data has a RecyclerView to land in.
        initView()
        observeData()
        viewModel.load()

        // 清除历史记录红点
        MMKVConstants.SHOW_INSIGHT_HISTORY_DOT = false
    }

    /**
     * The list and the clear button are shown or hidden together, and the empty view is always set
     * to the opposite state.
     */
    private fun updateContentVisibility(show: Boolean) {
        if (show) {
            binding.historyRv.visibility = View.VISIBLE
            binding.clearTv.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        } else {
            binding.historyRv.visibility = View.GONE
            binding.clearTv.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        }
    }

    private fun showClearAllDialog() {
        ConfirmDialog(this)
            .setTitleText("清空所有洞察记录吗？")
            .applyDangerStyle()
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.clearAll))
            .setConfirmAction {
                // The local list and view are cleared only once the server confirms; a failed
                // request keeps the screen as it is and tells the user.
                ApiClient.get().create(MemoAPI::class.java).tag("clear")
                    .enqueue(object : ApiCallback<Any>() {
                        // A failed request leaves the history list and the views unchanged.
                        override fun onError(message: ApiErrorMessage?) {
                            Toast.makeText(this@InsightHistoryActivity, "清空失败，请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                        override fun onSuccess(data: Any?) {
                            history.clear()
                            adapter.notifyDataSetChanged()
                            updateContentVisibility(false)
                        }
                    })
            }
            .show()
    }

    private fun initView() {
        binding.backView.setOnClickListener { finish() }

        binding.historyRv.layoutManager = LinearLayoutManager(this)
        // The divider is spaced at 12f and uses the given resource id as passed.
        binding.historyRv.addDivider(12f, 2131099698)
        binding.historyRv.adapter = adapter

        binding.clearTv.setOnClickListener {
            showClearAllDialog()
        }
    }

    private fun observeData() {
        // A null or empty emission only switches to the empty view; the existing contents of
        // history are left as they are. A non-empty emission replaces the whole list.
        viewModel.historyLiveData().observe(this) {
            updateContentVisibility(!it.isNullOrEmpty())
            if (it.isNullOrEmpty().not()) {
                history.clear()
                history.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * removeAt throws if the position is out of range. For example, removing position 0 from a
     * one-item list leaves it empty, which switches the screen to the empty view.
     */
    private fun removeItem(position: Int) {
        history.removeAt(position)
        adapter.notifyItemRemoved(position)
        updateContentVisibility(history.isNotEmpty())
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnnotateOpen(event: AnnotateOpenEvent) {
        // Events are ignored when no user is current or when the activity is not active.
        if (User.getCurrent() == null) {
            return
        }
        if (!isActive) {
            return
        }
        // Any action other than ACTION_OPEN or ACTION_CLOSE is ignored. Both handled actions hide
        // the keyboard first, and only ACTION_OPEN passes the event to handleMemoEvent and tracks
        // a page visit.
        if (event.action == "ACTION_OPEN") {
            // 打开 MEMO 编辑浮层
            KeyboardUtils.hide(this)
            handleMemoEvent(event)
            Analytics.track("页面访问.MEMO编辑页")
        } else if (event.action == "ACTION_CLOSE") {
            // 关闭 MEMO 编辑浮层
            KeyboardUtils.hide(this)
        }
    }

}
