/*
 * Shows the result page for a question: the question arrives as the "ask" extra, goes to
 * AIFindVM.search, and the view model's two LiveData streams drive the screen. progressResult
 * updates the status line and starts a timer that animates trailing dots. memoResult stops that
 * timer and shows either an empty-state hint or the memo list. The local memos list and the
 * adapter are kept in step by MemoChangeEvent. Scrolling drives a floating collapse button through
 * FloatingCollapseEvent, which this activity both posts and receives.
 */
package com.elvaria.app.ui.activity.find

import app.ui.adapter.MemoListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvaria.app.R
import com.elvaria.app.data.Memo
import com.elvaria.app.data.User
import com.elvaria.app.event.MemoChangeEvent
import com.elvaria.app.ui.activity.BaseMemoActivity
import com.elvaria.app.ui.view.BaseMemoCard
import com.elvaria.app.ui.view.ItemSpacingDecoration2
import com.elvaria.app.ui.view.dialog.FeedbackDialog
import com.elvaria.app.ui.view.dialog.RelatedInsightDialog
import com.elvaria.app.ui.view.dialog.member.ProFeatureDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.KeyboardUtils
import com.elvaria.app.util.ext.isItemVisible
import com.elvaria.app.util.ext.setCornerRadius
import com.elvaria.app.vm.AIFindVM
import com.elvaria.app.databinding.AiFindBinding
import com.elvaria.app.event.AnnotateOpenEvent
import com.elvaria.app.event.CheckItemVisibleEvent
import com.elvaria.app.event.FloatingCollapseEvent
import com.elvaria.app.event.FloatingHideEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.wordpress.android.util.DisplayUtils
import java.util.Timer
import java.util.TimerTask

/**
 * 找一找 --> 结果页
 */
class AIFindActivity : BaseMemoActivity() {

    /**
     * Analytics page key passed to every track call on this screen.
     */
    private val pageName = "页面访问_找一找结果页"

    /**
     * When a search finds nothing, one of these hints is picked at random.
     */
    private val emptyHintIds = arrayListOf(
            R.string.ai_find_not_work_hint_00,
            R.string.ai_find_not_work_hint_01,
            R.string.ai_find_not_work_hint_02
    )

    private val viewModel by lazy {
        ViewModelProvider(this)[AIFindVM::class.java]
    }

    private val binding by lazy {
        AiFindBinding.inflate(layoutInflater)
    }

    /**
     * Read from the "ask" extra that start() puts in the intent; if it is missing, the search runs
     * with an empty string.
     */
    private val initialAsk by lazy {
        intent.getStringExtra("ask")
    }

    /**
     * Holds the current result memos; the AI insight dialog takes its slugs from here.
     */
    private val memos = arrayListOf<Memo>()

    private val memoAdapter by lazy {
        MemoListAdapter().apply {
            displayType = 4
        }
    }

    /**
     * Latest progress text; the timer task appends the dots to it rather than to the view's
     * current text.
     */
    private var resultText: String = ""
    private var dotsText: String = ""

    /**
     * One shared Timer: cancelled on the first memo result and in onDestroy, after which it cannot
     * schedule again.
     */
    private val timer = Timer()
    private val dotsTask = object: TimerTask() {
        override fun run() {
            // Cycles "" → "." → ".." → "..." → "" on each tick, every 200 ms after a 100 ms delay.
            dotsText = if (dotsText.isEmpty()) "."
            else if (dotsText.length == 1) ".."
            else if (dotsText.length == 2) "..."
            else ""

            // The task runs on the Timer's own thread, so the view update is posted to the UI
            // thread.
            runOnUiThread {
                binding.tvStatus.text = resultText + dotsText
            }
        }
    }

    /**
     * Filled in initViews and used as the half-screen threshold in hasExpandedCardVisible.
     */
    var screenHeight = 0

    /**
     * True when an on-screen card is expanded and its expand button has scrolled out of view,
     * unless the floating button sits in the lower half of the screen above that card.
     */
    private val hasExpandedCardVisible: Boolean
        get() {
            var hasVisible = false
            for (i in 0 until binding.memoRv.childCount) {
                val child = binding.memoRv.getChildAt(i)
                if (child is BaseMemoCard && child.btnExpand.visibility == View.VISIBLE) {
                    val isExpanded = child.memo?.isExpand == true
                    if (isExpanded) {
                        // 判断展开按钮是否在可见范围内
                        val oppositeVisible = KeyboardUtils.isViewVisible(binding.memoRv, child.btnExpand)
                        // Each matching child can set the flag, and the check below can clear it,
                        // so the result depends on the children in order.
                        if (KeyboardUtils.isViewVisible(binding.memoRv, child) && !oppositeVisible) {
                            hasVisible = true
                        }
                        val feedbackLocation = IntArray(2)
                        val memoLocation = IntArray(2)

                        binding.btnFloatingCollapse.getLocationOnScreen(feedbackLocation)
                        child.getLocationOnScreen(memoLocation)

                        // getLocationOnScreen gives the card's top edge here, despite the name.
                        val memoBottomY = memoLocation[1]
                        val feedbackTopY = feedbackLocation[1]

                        // E.g. screenHeight 2000, button top 1500 (> 1000) and card top 1600: 1500
                        // < 1600, so the flag is cleared.
                        if (feedbackLocation[1] > screenHeight / 2 &&
                                feedbackTopY < memoBottomY) {
                            hasVisible = false
                        }
                    }
                }
            }
            return hasVisible
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRootView(binding.root)

        // Observers are attached before the search starts.
        observeViewModel()
        initViews()
        startFind()

        Analytics.track(pageName, mapOf("展示" to 1))
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    private fun startFind() {
        viewModel.search(initialAsk?: "")
    }

    private fun initViews() {
        with(binding) {
            setCornerRadius(aiFindEmpty, 12.0f, R.color.bar)
            tvAsk.text = initialAsk

            // Display height in pixels.
            screenHeight = DisplayUtils.getDisplayPixelSize(this@AIFindActivity).y

            with(memoRv) {
                memoAdapter.setLoadMoreEnabled(false)
                layoutManager = LinearLayoutManager(this@AIFindActivity)
                addItemDecoration(ItemSpacingDecoration2())
                adapter = memoAdapter
            }

            // Does nothing while the list is empty; otherwise it posts the current state, which
            // onFloatingCollapseBtnStatusChangeEvent below receives.
            contentScroll.setOnScrollChangeListener { _, _, _, _, _ ->
                if (memoAdapter.itemCount == 0) {
                    return@setOnScrollChangeListener
                }
                if (hasExpandedCardVisible) {
                    EventBus.getDefault().post(FloatingCollapseEvent(true))
                } else {
                    EventBus.getDefault().post(FloatingCollapseEvent(false))
                }
            }

            btnFeedback.setOnClickListener(this@AIFindActivity::onFeedbackClick)

            // Posts a hide event and hides the button at once.
            btnFloatingCollapse.setOnClickListener {
                EventBus.getDefault().post(FloatingHideEvent())
                btnFloatingCollapse.visibility = View.GONE
            }

            // 关闭:
            btnClose.setOnClickListener {
                finish()
            }

            // 新问题
            btnNewQuestion.setOnClickListener {
                Analytics.track(pageName, mapOf("新问题" to 1))
                finish()
            }

            // AI 洞察
            relatedInsight.setOnClickListener {
                Analytics.trackEvent(pageName, "AI洞察")
                // Only the slugs of the current result memos go to the dialog.
                val slugs = arrayListOf<String>().apply {
                    this@AIFindActivity.memos.forEach { memo ->
                        add(memo.slug)
                    }
                }
                RelatedInsightDialog(this@AIFindActivity, slugs).show()
            }
        }
    }

    private fun onFeedbackClick(view: View) {
        Analytics.track(pageName, mapOf("结果反馈" to 1))
        // The dialog's callback hands the content, index and checked values straight to the view
        // model.
        val dialog = FeedbackDialog(this) { content, idx, checked ->
            viewModel.feedback(content, idx, checked)
        }

        // Guards against showing a dialog on an activity that is closing.
        if (!isFinishing && !isDestroyed) {
            dialog.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnnotateOpen(event: AnnotateOpenEvent) {
        // 未登录，返回
        if (User.getCurrent() == null) {
            return
        }
        if (!isActive) {
            return
        }

        // Only the "ACTION_OPEN" action is handled; any other action is ignored.
        if (event.action == "ACTION_OPEN") {
            handleMemoEvent(event)
            KeyboardUtils.hideKeyboard(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckItemVisibleEvent(event: CheckItemVisibleEvent) {
        // A position of -1 means there is nothing to scroll to.
        if (event.position != -1 && !binding.memoRv.isItemVisible(event.position)) {
            binding.memoRv.smoothScrollToPosition(event.position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatingCollapseBtnStatusChangeEvent(event: FloatingCollapseEvent) {
        if (event.isVisible) {
            // The check runs 100 ms later, so it reads the card positions after the current change
            // has been laid out.
            binding.root.postDelayed(this::showFloatingIfExpanded, 100)
        } else {
            binding.btnFloatingCollapse.visibility = View.GONE
            if (event.position != -1 && !binding.memoRv.isItemVisible(event.position)) {
                binding.memoRv.smoothScrollToPosition(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoChangeEvent(event: MemoChangeEvent) {
        // Events without a memo are ignored.
        if (event.memo == null) return

        when(event.type) {
            MemoChangeEvent.TYPE_EDIT -> {
                // An edited memo the list holds is replaced, as the adapter does.
                val index = memos.indexOf(event.memo)
                // A memo that is not found is put at the top of the list.
                if (index > -1) memos[index] = event.memo else memos.add(0, event.memo)
                memoAdapter.addMemo(event.memo)
            }
            MemoChangeEvent.TYPE_DELETE -> {
                memos.remove(event.memo)
                memoAdapter.removeMemo(event.memo)
            }
            // For type 800, scrolls to the memo's adapter position, if the adapter holds it.
            800 -> {
                val position = memoAdapter.indexOfMemo(event.memo)
                if (position > -1) {
                    binding.memoRv.scrollToPosition(position)
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.progressResult.observe(this) {
            resultText = it.content?.toString() ?: ""
            binding.tvStatus.text = it.content?.toString()
            // Timer throws if the task is already scheduled or the timer was cancelled, so later
            // progress updates only change the text.
            try {
                timer.schedule(dotsTask, 100, 200)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        viewModel.memoResult.observe(this) {
            // Stops the dots for good; the status text set below stays as it is.
            timer.cancel()
            binding.apply {
                ivResultIcon.visibility = View.VISIBLE
                // With no results, the list area is hidden and the feedback button and empty hint
                // are shown.
                if (it.content.isEmpty()) {
                    tvStatus.text = getString(R.string.ai_find_not_work_hint)
                    contentScroll.visibility = View.GONE
                    btnFeedback.visibility = View.VISIBLE
                    aiFindEmpty.visibility = View.VISIBLE
                    tvEmptyHint.text = getString(emptyHintIds.random())
                } else {
                    // Replaces the old results instead of appending to them.
                    memos.clear()
                    memos.addAll(it.content)

                    tvStatus.text = getString(R.string.ai_find_found_result, it.content.size)
                    resultBar.visibility = View.VISIBLE
                    this@AIFindActivity.resetMemoList()

                    aiFindEmpty.visibility = View.GONE
                    btnFeedback.visibility = View.GONE
                    placeholderView.visibility = View.GONE

                    contentScroll.visibility = View.VISIBLE
                    // The insight entry appears only when User.enableRelatedInsight() allows it.
                    relatedInsight.visibility = if (User.enableRelatedInsight()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun resetMemoList() {
        // Refills the adapter from memos and scrolls back to the first item.
        memoAdapter.setMemos(memos)
        binding.memoRv.scrollToPosition(0)
    }

    private fun showFloatingIfExpanded() {
        if (hasExpandedCardVisible) {
            binding.btnFloatingCollapse.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Users without Pro get a ProFeatureDialog instead of the result page.
         */
        fun start(context: Context, ask: String) {
            if (User.isProUser()) {
                val intent = Intent(context, AIFindActivity::class.java)
                intent.putExtra("ask", ask)
                context.startActivity(intent)
            } else {
                ProFeatureDialog("找一找", context).show()
            }
        }
    }
}
