/*
 * Shows the saved floating memos as an overlay list where the user can open, reorder, remove, copy
 * or clear them. The list is loaded from FloatMemoManager when the activity is created and again
 * on every resume, and each load replaces the list. memoList is the same list the adapter was
 * given, so changes to memoList are what the adapter displays. finish() is overridden to play the
 * exit animation, and only the animation's end callback actually closes the activity. Delete
 * events from EventBus remove matching memos and update the count.
 */
package com.elvaria.app.ui.activity.floatt

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvaria.app.R
import com.elvaria.app.data.Memo
import com.elvaria.app.event.MemoChangeEvent
import com.elvaria.app.floatWindow.FloatMemoManager
import com.elvaria.app.ui.activity.BaseMemoActivity
import com.elvaria.app.ui.view.MemoItemAnimator
import com.elvaria.app.ui.view.snack.SnackBarBuilder
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.AppUtils
import com.elvaria.app.util.ScreenUtil
import com.elvaria.app.util.ext.addSpacingDecoration
import com.elvaria.app.util.ext.dpToPx
import com.elvaria.app.databinding.FloatMemoBinding
import com.elvaria.app.ui.adapter.FloatMemoAdapter as MemoAdapter
import com.elvaria.app.ui.callback.MemoAdapterListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.elvaria.app.event.AnnotateOpenEvent
import com.elvaria.app.event.ClearMemosEvent

class FloatMemoActivity : BaseMemoActivity() {
    companion object {
        // 动画相关常量
        private const val ENTER_ANIM_DURATION = 300L
        private const val EXIT_ANIM_DURATION = 300L

        // 滑动相关常量
        private const val SLIDE_DISTANCE_RATIO = 0.2 // 滑动距离为屏幕宽度的1/5
    }

    /**
     * Lazy, so the first access in onCreate's setContentView inflates it, before the tablet block
     * reads its layout params.
     */
    private val binding by lazy {
        FloatMemoBinding.inflate(layoutInflater)
    }

    /**
     * The adapter holds this same instance, so every update clears and refills it in place instead
     * of assigning a new list.
     */
    private val memoList : MutableList<Memo> = mutableListOf()
    private val adapter = MemoAdapter(memoList, object : MemoAdapterListener {
        override fun onOpenMemo(memo: Memo) {
            super.onOpenMemo(memo)
            handleMemoEvent(AnnotateOpenEvent("ACTION_OPEN", memo))
            Analytics.track("页面访问_浮窗", "float_window_open_memo_detail")
        }

        override fun onOpenAudio(memo: Memo) {
            super.onOpenAudio(memo)
            handleMemoEvent(AnnotateOpenEvent("ACTION_OPEN", memo, 3))
            Analytics.track("页面访问_浮窗", "float_window_open_memo_audio")
        }

        override fun onReorder(memoList: List<Memo>) {
            super.onReorder(memoList)
            // Each reorder sends the adapter's new order to FloatMemoManager.
            FloatMemoManager.updateMemoOrder(memoList)
        }

        override fun onRemove(memo: Memo) {
            super.onRemove(memo)
            // refreshMemoCount reads memoList, so when the list is empty this removal also clears
            // the manager and closes the overlay.
            refreshMemoCount()
            Analytics.track("页面访问_浮窗", "float_window_remove_memo")
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.track("页面访问_浮窗", "show")

        // On tablets the container is capped at 345dp wide. It is pushed to the right edge only
        // when its params are FrameLayout.LayoutParams.
        if (AppUtils.isTablet(this)) {
            (binding.floatContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                val maxWidth: Int = 345.dpToPx().toInt()
                binding.floatContainer.maxWidth = maxWidth

                if (this is FrameLayout.LayoutParams) {
                    gravity = Gravity.RIGHT
                }
            }
        }

        overridePendingTransition(R.anim.anim_float_window_copy_enter, R.anim.anim_float_window_copy_exit)
        setupViews()
        loadMemos()
        showEnterAnimation()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // Tapping outside the content reaches the root and calls the overridden finish, so the
        // exit animation plays.
        binding.root.setOnClickListener { finish() }
        binding.floatMemoCopy.setOnClickListener { copyMemos(adapter.getMemos()); Analytics.track("页面访问_浮窗", "float_window_copy") }
        binding.floatMemoClear.setOnClickListener { 
            Analytics.track("页面访问_浮窗", "float_window_clear")
            val memos = adapter.getMemos()
            // The count is read from the adapter before FloatMemoManager is cleared, so
            // subscribers get the number of memos that were shown.
            EventBus.getDefault().post(ClearMemosEvent(memos.size))
            FloatMemoManager.clearFloatMemos()
            finish()
        }

        binding.memoRv.let { rv ->
            rv.layoutManager = object : LinearLayoutManager(rv.context) {
                override fun canScrollVertically(): Boolean { return false }
                override fun canScrollHorizontally() = false
            }
            rv.addSpacingDecoration(space = 3.dpToPx().toInt())
            rv.adapter = adapter
            rv.itemAnimator = MemoItemAnimator()
            adapter.attachToRecyclerView(rv)
        }
    }

    private fun loadMemos() {
        // 从FloatMemoManager中加载保存的记录
        lifecycleScope.launch {
            val savedMemos = FloatMemoManager.initMemoList()
            setMemoList(savedMemos)
        }
    }

    private fun setMemoList(memoList: List<Memo>) {
        // 更新记录数量显示
        val countText = resources.getQuantityString(R.plurals.float_memo_count, memoList.size)
        // The plural form is picked from the size, then the size is put in, e.g. 3 memos gives the
        // "other" form with 3.
        binding.floatMemoCount.text = String.format(countText, memoList.size)
        // Unlike refreshMemoCount, an empty result here neither closes the overlay nor clears the
        // manager.
        this.memoList.run {
            clear()
            addAll(memoList)
            adapter.notifyDataSetChanged()
        }
    }

    private fun refreshMemoCount() {
        // 更新记录数量显示
        val countText = resources.getQuantityString(R.plurals.float_memo_count, memoList.size)
        binding.floatMemoCount.text = String.format(countText, memoList.size)

        // 当记录列表为空时，自动关闭Activity
        if (memoList.isEmpty()) {
            FloatMemoManager.clearFloatMemos()
            finish()
        }
    }

    private fun copyMemos(memos: List<Memo>) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val stringBuilder = StringBuilder()
        val htmlStringBuilder = StringBuilder()
        for (memo in memos) {
            // Each memo is followed by a blank line, and in the HTML text by two breaks. Two memos
            // "a" and "b" give "a\n\nb\n\n", trailing separator included. An empty list copies
            // empty text and the message reports 0.
            stringBuilder.append(memo.getCopyContent()).append("\n\n")
            htmlStringBuilder.append(memo.copyHtmlContent).append("<br><br>")
        }
        val clipData = ClipData.newHtmlText("floatMemo", stringBuilder.toString(), htmlStringBuilder.toString())
        clipboard.setPrimaryClip(clipData)

        // 显示复制成功提示
        val builder = SnackBarBuilder()
        val message = getString(R.string.copied_memos, memos.size)
        builder.show(
            this,
            message,
            showActionIcon = false,
            backgroundIconRes = R.drawable.icon_snackbar_edit
        )
    }

    private fun showEnterAnimation() {
        animateVisibility(true, ENTER_ANIM_DURATION, AccelerateInterpolator())
    }

    private fun startExitAnimation() {
        animateVisibility(false, EXIT_ANIM_DURATION, DecelerateInterpolator()) {
            // The end callback calls finishActivity rather than finish, because finish is
            // overridden and would start the exit animation again.
            finishActivity()
        }
    }

    private fun finishActivity() {
        // super.finish skips this class's override and really closes the activity.
        super.finish()
    }

    private fun animateVisibility(show: Boolean, duration: Long, interpolator: Interpolator, onAnimationEnd: (() -> Unit)? = null) {
        // 获取滑动距离（屏幕宽度的比例）
        val slideDistance = (ScreenUtil.screenWidth() * SLIDE_DISTANCE_RATIO).toFloat()
        
        // 定义元素的初始和目标状态
        val startAlpha = if (show) 0f else 1f
        val endAlpha = if (show) 1f else 0f
        val startTransX = if (show) slideDistance.toFloat() else 0f
        val endTransX = if (show) 0f else slideDistance.toFloat()
        
        // 需要动画的元素
        val animatedViews = listOf<View>(binding.floatMemoCount, binding.floatMemoCopy, binding.floatMemoClear, binding.memoRv)
        
        // 显示时设置初始状态
        if (show) {
            animatedViews.forEach {
                it.alpha = startAlpha
                it.translationX = startTransX
            }
        }
        
        // 创建所有动画
        val animators = mutableListOf<ObjectAnimator>().apply {
            // Two animators are added per view, alpha then translationX. Because floatMemoCount is
            // first in animatedViews, indices 0 and 1 are its pair.
            animatedViews.forEach { view ->
                add(ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha))
                add(ObjectAnimator.ofFloat(view, "translationX", startTransX, endTransX))
            }
        }
        
        // 应用共同属性到所有动画
        animators.forEach {
            it.duration = duration
            it.interpolator = interpolator
        }
        
        // 执行动画
        if (show) {
            // 执行count的动画
            AnimatorSet().apply {
                // The count's pair and the rest start in two sets at the same moment with the same
                // duration, so splitting them does not change the timing.
                playTogether(animators.take(2))
            }.start()
            
            // 执行除了count之外的元素的动画
            AnimatorSet().apply {
                playTogether(animators.drop(2))
            }.start()
        } else {
            // 执行退出动画，完成后关闭界面
            val exitAnimator = ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f).apply {
                this.duration = duration
                this.interpolator = interpolator
            }
            AnimatorSet().apply {
                playTogether(animators + exitAnimator)
                if (onAnimationEnd != null) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) = onAnimationEnd()
                        // A cancelled set also runs the callback, so the activity still closes if
                        // the animation is cut short.
                        override fun onAnimationCancel(animation: Animator) = onAnimationEnd()
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
            }.start()
        }
    }

    override fun finish() {
        // Every close path goes through here, including the clear button, emptying the list and
        // tapping outside, so each one animates before closing.
        startExitAnimation()
    }

    /**
     * Runs on the main thread because it changes memoList and the adapter. Only TYPE_DELETE is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoChange(event: MemoChangeEvent) {
        when (event.type) {
            MemoChangeEvent.TYPE_DELETE -> {
                event.memo.let {
                    // Memos are matched by slug, and every entry with that slug is removed. The
                    // count is refreshed only if something matched, which may close the overlay
                    // when the list becomes empty.
                    if (memoList.any { memo -> memo.slug == it.slug }) {
                        memoList.removeIf { memo -> memo.slug == it.slug }
                        adapter.notifyDataSetChanged()
                        refreshMemoCount()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 从FloatMemoManager中重新加载保存的记录
        loadMemos()
    }
}
