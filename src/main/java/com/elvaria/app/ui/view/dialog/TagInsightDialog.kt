/*
 * Runs a staged, animated analysis for one tag while the tag recommendations are fetched from the
 * server at the same time, then shows the recommended memos in a pager where the user can accept
 * or ignore each one. The animation steps chain through completion callbacks: each step's Lottie,
 * typed text or count-up starts the next step when it ends. Step three and the network callback
 * meet through requestFinished and animationFinished, so whichever of the two finishes second
 * calls showTagResult. Accepting a memo appends the tag to its content and saves it on the
 * repository executor, and ignoring one reports it to the server. The handled page is removed once
 * the pager settles, and the EventBus registration made in init is undone when the dialog is
 * dismissed.
 */
package com.elvaria.app.ui.view.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.elvaria.app.R
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.Memo
import com.elvaria.app.data.User
import com.elvaria.app.data.net.TagRecommendMemo
import com.elvaria.app.data.net.TagRecommendMemoResponse
import com.elvaria.app.event.MemoChangeEvent
import com.elvaria.app.ui.view.AppDialog
import com.elvaria.app.util.ext.dp
import app.memo.MemoRepository
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtil2

import com.elvaria.app.databinding.DialogTagInsightBinding

import com.elvaria.app.ui.adapter.InsightPagerAdapter
import com.elvaria.app.ui.adapter.ReviewPageTransformer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.MemoAPI

import java.util.Locale

class TagInsightDialog(
    private val activity: Activity,
    private val tagName: String?,
    onDismiss: (responded: Boolean) -> Unit
) : AppDialog(activity, R.style.transparent_background_dialog) {

    private val logTag = "TagInsight"
    /**
     * Main-looper handler that drives the 200 ms Lottie hand-off and every typewriter tick.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The adapter gets this same list, so any removal here must be followed by an adapter notify
     * call. It holds only recommendations whose slug resolved to a local memo.
     */
    private val memoList = ArrayList<TagRecommendMemo>()
    /**
     * The adapter's position callback is posted so the page change runs after the current layout
     * pass.
     */
    private val adapter = InsightPagerAdapter(memoList, activity) { position ->
        binding.pager.post { binding.pager.setCurrentItem(position, true) }
    }
    /**
     * Slugs already accepted, so the tag paragraph is never appended twice to the same memo.
     */
    private val handledSlugs = mutableListOf<String>()
    private val binding = DialogTagInsightBinding.inflate(layoutInflater)
    /**
     * These two flags join the request and the step-three animation: whichever side finishes first
     * sets its flag, and the later side calls showTagResult.
     */
    private var requestFinished = false
    private var animationFinished = false
    /**
     * Index of the page just accepted or ignored that waits for removal; -1 means nothing is
     * pending.
     */
    private var currentPosition = -1
    /**
     * Count of local memos under the tag, used for the five-memo threshold and subtracted from the
     * total in showTagResult.
     */
    private var tagMemoCount = 0
    private val pageTransformer = CompositePageTransformer().apply {
        // MarginPageTransformer takes pixels, so this is a 100 px gap, not 100 dp.
        addTransformer(MarginPageTransformer(100))
        addTransformer(ReviewPageTransformer())
    }
    /**
     * Set by either button and passed to onDismiss.
     */
    var hasResponded = false

    /**
     * The content view is set before initViews touches the binding. The request starts while the
     * animation is running, and the dismiss listener removes the EventBus subscription so the
     * dialog stops getting events.
     */
    init {
        setContentView(binding.root)
        initViews()
        loadRecommendations()
        EventBus.getDefault().register(this)
        setOnDismissListener {
            EventBus.getDefault().unregister(this)
            onDismiss.invoke(hasResponded)
        }
    }

    private fun initViews() {
        // The first-use flag is cleared as soon as the dialog is built, whether or not the
        // analysis completes.
        MMKVConstants.FIRST_USE_TAG_INSIGHT = false
        if (User.isNavUser()) {
            binding.ivTitleBg.setImageResource(R.drawable.tag_insight_bg_nav)
        }
        val radius = 10.dp
        // Tablets round all four corners. Phones pass zero for the last two radii, which matches
        // the top-corner background set after the results slide in.
        if (DeviceUtil2.isTablet(activity)) {
            binding.root.setRadius(radius, radius, radius, radius)
        } else {
            binding.root.setRadius(radius, radius, 0f, 0f)
        }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvTagName.text = tagName
        // The repository count is narrowed to Int for the threshold check and the count-up.
        tagMemoCount = MemoRepository.getInstance().getTagMemoCount(tagName).toInt()
        startStepOneAnimation()

        // Acts on the page currently shown. The idx check keeps the index inside the list, because
        // the pager can report a position equal to memoList.size (see onPageSelected).
        binding.btnAccept.setOnClickListener {
            Analytics.trackEvent("标签推笔记", "采纳推荐")

            hasResponded = true
            val idx = binding.pager.currentItem
            if (idx < memoList.size) {
                val memo = memoList[idx].memo
                if (memo != null) {
                    showActionFeedback(interp = false)
                    // Only the first accept for a slug changes the memo. For tag "work", the
                    // content gets "<p>#work</p>" appended.
                    if (handledSlugs.contains(memo.slug).not()) {
                        memo.content = memo.content + "<p>#${tagName}</p>"
                        handledSlugs.add(memo.slug)
                        // The pager moves forward before the page is removed. currentPosition lets
                        // the idle-state callback drop the old page once the scroll ends.
                        binding.pager.setCurrentItem(idx + 1, true)
                        currentPosition = idx
                        // Saving runs off the main thread on the repository executor.
                        MemoRepository.executor.execute {
                            persistMemo(memo)
                        }
                    }
                }
            }
        }
        // Ignoring has no duplicate guard, so each tap on a valid page sends a new request.
        binding.btnIgnore.setOnClickListener {
            Analytics.trackEvent("标签推笔记", "拒绝推荐")

            hasResponded = true
            val idx = binding.pager.currentItem
            if (idx < memoList.size) {
                showActionFeedback(interp = true)
                val memo = memoList[idx]
                binding.pager.setCurrentItem(idx + 1, true)
                currentPosition = idx
                markIrrelevant(memo)
            }
        }
    }

    /**
     * Called only from showFinalResults after it checks that memoList is not empty, so memoList[0]
     * exists here.
     */
    private fun setupPager() {
        binding.pager.adapter = adapter
        binding.pager.setPageTransformer(pageTransformer)
        // Keeps two pages on each side alive so the transformer can draw the neighbouring cards.
        binding.pager.offscreenPageLimit = 2
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The value passed in is the scroll state, and 0 equals ViewPager2.SCROLL_STATE_IDLE.
            override fun onPageScrollStateChanged(position: Int) {
                super.onPageScrollStateChanged(position)
                // once the pager settles, drop the page that was just handled
                if (position == 0 && currentPosition != -1) {
                    // Removing an item shifts later items down. If the user accepts page 2 of 5,
                    // the pager moves to 3; at idle item 2 is removed, and the next memo is now at
                    // index 2 with 4 left.
                    memoList.removeAt(currentPosition)
                    adapter.notifyItemRemoved(currentPosition)
                    currentPosition = -1
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Past the last memo, the score bar is hidden.
                if (position < memoList.size && memoList.isNotEmpty()) {
                    binding.bottomLayout.visibility = View.VISIBLE
                    binding.tvScorePct.text = memoList[position].similarityPercent
                } else {
                    binding.bottomLayout.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // A position equal to the list size is the page after the last memo, and it
                // triggers the adapter's end handling.
                if (position == memoList.size) {
                    adapter.onReachEnd(position)
                }
            }
        })
        binding.tvScorePct.text = memoList[0].similarityPercent
    }

    /**
     * interp=true shows the ignore icon and text, false shows the add icon and text. The overlay
     * hides itself after 600 ms.
     */
    private fun showActionFeedback(interp: Boolean) {
        binding.actionIcon.setImageResource(if (interp) R.drawable.ic_tag_insight_action_ignore else R.drawable.ic_tag_insight_action_add)
        binding.tvActionText.text = if (interp) "已忽略" else "已添加"
        binding.actionLayout.visibility = View.VISIBLE
        binding.actionLayout.postDelayed({
            binding.actionLayout.visibility = View.GONE
        }, 600)
    }

    /**
     * Posting lets the adapter change above it be applied before the position is restored.
     */
    private fun scrollPagerLater(position: Int, smooth: Boolean) {
        binding.pager.post { binding.pager.setCurrentItem(position, smooth) }
    }

    /**
     * First step of the chain: step one's Lottie hands off to its connector line, and the line
     * starts step two.
     */
    private fun startStepOneAnimation() {
        val binding = binding
        showLottie(binding.lottieStepOne) {
            fadeInView(binding.stepLineOne) { animateStepTwo() }
        }
    }

    /**
     * Grows the view vertically from its top edge (pivotY 0) over 400 ms, then runs onDone.
     */
    private fun fadeInView(view: View, onDone: (() -> Unit)?) {
        view.pivotY = 0f
        view.scaleY = 0f
        view.animate()
            .scaleY(1f)
            .setDuration(400)
            .withEndAction { onDone?.invoke() }
            .start()
    }

    /**
     * Loops the loading animation. With onDone, it switches to the active icon after 200 ms and
     * continues. Without onDone, the loop runs until a later setLottieImage call.
     */
    private fun showLottie(lottie: LottieAnimationView, onDone: (() -> Unit)? = null) {
        lottie.setAnimation(R.raw.lav_tag_insight_load)
        lottie.repeatCount = ValueAnimator.INFINITE
        lottie.playAnimation()
        if (onDone == null) return
        handler.postDelayed({
            setLottieImage(lottie, R.drawable.ic_tag_insight_step_active)
            onDone.invoke()
        }, 200)
    }

    /**
     * For "abc" with a delay of 32, "a" shows at 32 ms, "ab" at 64 and "abc" at 96, and onDone
     * runs on one more tick at about 128 ms.
     */
    private fun typeText(view: TextView, text: String, delay: Long = 32, onDone: (() -> Unit)? = null) {
        view.text = ""
        var index = 0
        // reveals the text one character per tick
        val runnable = object : Runnable {
            override fun run() {
                if (index < text.length) {
                    index++
                    view.text = text.substring(0, index)
                    handler.postDelayed(this, delay)
                } else {
                    onDone?.invoke()
                }
            }
        }
        handler.postDelayed(runnable, delay)
    }

    private fun animateCountUp(
        view: TextView,
        targetValue: Int,
        textRes: Int,
        duration: Long = 400,
        onDone: (() -> Unit)? = null
    ) {
        val animator = ValueAnimator.ofInt(0, targetValue)
        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            // The string resource is formatted with each animated value, so it must take exactly
            // one integer argument.
            view.text = String.format(Locale.getDefault(), activity.getString(textRes), value)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onDone?.invoke()
            }
        })
        animator.start()
    }

    /**
     * This Lottie gets no onDone, and showFinalResults replaces it right away with a success or
     * fail image.
     */
    private fun animateStepFive() {
        val binding = binding
        showLottie(binding.lottieStepFive)
        showFinalResults()
    }

    private fun animateStepFour() {
        val binding = binding
        showLottie(binding.lottieStepFour)
        typeText(binding.stepFourTv, "根据相关度进行排序") {
            setLottieImage(binding.lottieStepFour, R.drawable.ic_tag_insight_success)
            fadeInView(binding.stepLineFour) { animateStepFive() }
        }
    }

    private fun animateStepThree() {
        val binding = binding
        showLottie(binding.lottieStepThree)
        typeText(binding.stepThreeTv, "根据主题查找该标签之外的相关笔记") {
            // If the request has already returned, the chain goes on. Otherwise the flag marks the
            // animation as done, and the network callback goes on instead.
            if (requestFinished) {
                showTagResult()
            } else {
                animationFinished = true
            }
        }
    }

    private fun animateStepTwo() {
        val binding = binding
        showLottie(binding.lottieStepTwo)
        typeText(binding.stepTwoTv, "智能分析当前标签下的笔记主题") {
            animateCountUp(binding.stepDescTwo, tagMemoCount, R.string.tag_insight_num_of_notes) {
                // the analysis needs at least five memos under the tag
                if (tagMemoCount < 5) {
                    showNotEnoughMemos()
                } else {
                    setLottieImage(binding.lottieStepTwo, R.drawable.ic_tag_insight_success)
                    fadeInView(binding.stepLineTwo) { animateStepThree() }
                }
            }
        }
    }

    /**
     * Subscribed on the main thread. The current item is read before the adapter changes, and the
     * scroll back to it is posted so the pager keeps its place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoChange(event: MemoChangeEvent) {
        val idx = binding.pager.currentItem
        when (event.type) {
            MemoChangeEvent.TYPE_EDIT -> {
                adapter.deleteMemo(event.memo)
                scrollPagerLater(idx, true)
            }
            MemoChangeEvent.TYPE_DELETE -> {
                adapter.addMemo(event.memo)
                scrollPagerLater(idx, true)
            }
            800 -> {
                adapter.updateMemo(event.memo, idx)
            }
        }
    }

    /**
     * Stops the Lottie and shows a static icon instead. Padding is cleared so the icon fills the
     * view.
     */
    private fun setLottieImage(lottie: LottieAnimationView, imageRes: Int) {
        lottie.setImageResource(imageRes)
        lottie.pauseAnimation()
        lottie.cancelAnimation()
        lottie.setPadding(0, 0, 0, 0)
    }

    /**
     * "work/meeting" becomes "work"; a name with no slash is returned unchanged.
     */
    private fun trimSlashSuffix(str: String): String {
        val idx = str.indexOf("/")
        return if (idx == -1) str else str.substring(0, idx)
    }

    fun getTagName(): String? = tagName

    /**
     * Replaces step two's text and icon with the failure state. No later step is started from
     * here.
     */
    private fun showNotEnoughMemos() {
        val binding = binding
        binding.stepTwoTv.visibility = View.VISIBLE
        binding.stepDescTwo.visibility = View.VISIBLE
        binding.stepTwoTv.text = "当前标签下笔记数量不足"
        binding.stepDescTwo.text = "需要 5 条以上，试试记录更多内容吧"
        binding.lottieStepTwo.setImageResource(R.drawable.ic_tag_insight_fail)
    }

    private fun showTagResult() {
        val binding = binding
        // Counts memos outside the tag: with 120 in total and 8 under the tag, the count-up goes
        // to 112.
        val numOfNotes = MemoRepository.getInstance().getMemoCount().toInt() - tagMemoCount
        animateCountUp(binding.stepDescThree, numOfNotes, R.string.tag_insight_num_of_other_notes) {
            setLottieImage(binding.lottieStepThree, R.drawable.ic_tag_insight_success)
            fadeInView(binding.stepLineThree) { animateStepFour() }
        }
    }

    /**
     * Both views are made visible before branching, so either the result text or the empty text is
     * shown.
     */
    private fun showFinalResults() {
        val binding = binding
        binding.stepFiveTv.visibility = View.VISIBLE
        binding.stepDescFive.visibility = View.VISIBLE
        if (memoList.isNotEmpty()) {
            setupPager()
            val text = "已为你找到 ${memoList.size} 条相关笔记"
            // The gradient runs across the measured width of the text, so it spans the whole
            // sentence.
            val shader = LinearGradient(
                0f, 0f, binding.stepFiveTv.paint?.measureText(text) ?: 0f, 0f,
                intArrayOf(Color.parseColor("#4B7DFF"), Color.parseColor("#35DD46")),
                null, Shader.TileMode.CLAMP
            )
            binding.stepFiveTv.paint?.shader = shader
            binding.stepFiveTv.text = text
            binding.stepDescFive.text = "生成推荐列表..."
            binding.stepDescFive.visibility = View.VISIBLE
            setLottieImage(binding.lottieStepFive, R.drawable.ic_tag_insight_success)
            // After 200 ms the item count is set, and the detail panel starts one root-width to
            // the right and slides in over 400 ms. When the slide ends, the finding layout is
            // hidden and the rounded white background is applied.
            binding.pager.postDelayed({
                adapter.setItemCount(memoList.size)
                // slide the result list in from the right edge
                binding.detailLayout.translationX = binding.root.width.toFloat()
                binding.detailLayout.visibility = View.VISIBLE
                binding.detailLayout.post {
                    binding.detailLayout.animate()
                        .translationX(0f)
                        .setDuration(400)
                        .withEndAction {
                            binding.findingLayout.visibility = View.GONE
                            binding.root.setBackgroundResource(
                                if (DeviceUtil2.isTablet(activity))
                                    R.drawable.bg_white_r20_all_corners
                                else
                                    R.drawable.bg_white_r20_top_corners
                            )
                        }
                        .start()
                }
            }, 200)
        } else {
            binding.stepFiveTv.text = "暂时没有找到相关笔记"
            binding.stepDescFive.text = "试试记录更多内容吧"
            setLottieImage(binding.lottieStepFive, R.drawable.ic_tag_insight_fail)
        }
    }

    /**
     * Sends "add", "tag", the tag name, the slug and "IRRELEVANT". Both results are only logged,
     * and a failed request is not retried.
     */
    private fun markIrrelevant(memo: TagRecommendMemo) {
        val memoApi = ApiClient.getInstance().create(MemoAPI::class.java)
        memoApi.updateTagMemo(
            "add",
            "tag",
            tagName ?: "",
            memo.slug,
            "IRRELEVANT"
        ).enqueue(object : ApiCallback<Any>() {
            override fun onError(error: ApiErrorMessage?) {
                Log.e(logTag, "ignore tag: ${getTagName()} slug: ${memo.slug} error, ${error?.message ?: ""}")
            }

            override fun onSuccess(data: Any?) {
                Log.e(logTag, "ignore tag: ${getTagName()} slug: ${memo.slug} success")
            }
        })
    }

    /**
     * Sends the full tag name and the part before its first slash. On error the list is cleared,
     * so the final step shows the empty state.
     */
    private fun loadRecommendations() {
        val memoApi = ApiClient.getInstance().create(MemoAPI::class.java)
        memoApi.getTagRecommend(
            tagName ?: "",
            trimSlashSuffix(tagName ?: "")
        ).enqueue(object : ApiCallback<TagRecommendMemoResponse>() {
            override fun onError(error: ApiErrorMessage?) {
                memoList.clear()
                if (animationFinished) {
                    showTagResult()
                } else {
                    requestFinished = true
                }
            }

            override fun onSuccess(data: TagRecommendMemoResponse?) {
                Analytics.trackEvent("标签推笔记", "推荐结果响应")

                memoList.clear()

                data?.recommend?.let { items ->
                    for (item in items) {
                        // Items with no slug, or whose slug has no local memo, are dropped. A
                        // found memo is decoded before the pager shows it.
                        if (!item.slug.isNullOrEmpty()) {
                            val memo = MemoRepository.getInstance().getMemoBySlug(item.slug)
                            if (memo != null) {
                                memo.decodeDB()
                                item.memo = memo
                                memoList.add(item)
                            }
                        }
                    }
                }
                if (animationFinished) {
                    showTagResult()
                } else {
                    requestFinished = true
                }
            }
        })
    }

    /**
     * Runs on MemoRepository.executor from the accept handler.
     */
    private fun persistMemo(memo: Memo) {
        MemoRepository.getInstance().saveMemo(memo, true, true)
    }
}
