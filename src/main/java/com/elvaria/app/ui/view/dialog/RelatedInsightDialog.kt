/*
 * Shows a bottom-sheet style dialog that either streams a new AI insight for the given memo slugs
 * or displays a saved one from history. In streaming mode, request callbacks hop onto a
 * main-looper handler and feed a queue. A timed drain loop then appends reasoning and answer text
 * to two builders, re-renders the answer as HTML and moves the step indicators from "thinking" to
 * "finished". In history mode the same views are filled at once from the stored data. The handler,
 * queue and builders are shared by all these paths, and dismissing cancels the request and every
 * pending handler callback.
 */
package com.elvaria.app.ui.view.dialog

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.elvaria.app.R
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.ui.InsightShareActivity
import com.elvaria.app.ui.activity.insight.InsightHistoryActivity
import com.elvaria.app.ui.view.AppDialog
import com.elvaria.app.ui.view.MoreActionPopup
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtil2
import app.memo.MemoRepository
import com.elvaria.app.util.Trace
import com.elvaria.app.util.ext.dp
import com.elvaria.app.util.ext.setRoundBackground
import com.elvaria.app.vm.InsightContent
import com.elvaria.app.vm.InsightHistoryData
import com.elvaria.app.vm.InsightStreamRequest
import com.elvaria.app.databinding.RelatedInsightBinding
import com.elvaria.app.event.AnnotateOpenEvent
import org.greenrobot.eventbus.EventBus
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.MemoAPI
import org.wordpress.aztec.util.MarkdownUtils
import app.memo.ToastUtils
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import java.util.Queue

/**
 * With a non-empty slugList the dialog streams a fresh insight; with an empty list it relies on
 * historyData and dismisses itself if that is null.
 */
class RelatedInsightDialog(
    val mContext: Activity,
    private val slugList: List<String>,
    private val historyData: InsightHistoryData? = null,
    private val onSelected: ((InsightHistoryData) -> Unit)? = null
) : AppDialog(mContext, R.style.ActionSheet) {

    private val tag = "RelatedInsightDialog"
    private var relatedRequest: InsightStreamRequest? = null
    private val binding = RelatedInsightBinding.inflate(layoutInflater)
    private var requestStartTime = 0L
    /**
     * Accumulates reasoning chunks shown in the collapsible description; reassigned rather than
     * cleared on retry and history load.
     */
    private var thinkBuilder = StringBuilder()
    /**
     * Raw answer text as received; formatContent rebuilds formattedContent from the whole builder
     * after every chunk, not just the new piece.
     */
    private var contentBuilder = StringBuilder()
    private var formattedContent = ""
    /**
     * Once the drain loop starts this stays true until "[DONE]", so new chunks are only enqueued
     * and do not start a second loop.
     */
    private var isStreaming = false
    /**
     * Flips on the first non-empty answer chunk so the switch from thinking to answering in
     * handleInsightEnd runs once.
     */
    private var hasStartedText = false
    private val contentQueue: Queue<InsightContent> = LinkedList()
    private val handler = Handler(Looper.getMainLooper())
    private var isCollapsed = true
    /**
     * Drain interval: one queued chunk is shown every 40 ms, and an empty queue is polled again
     * after the same delay.
     */
    private val delayMillis = 40L
    private val pageName = "页面访问_相关笔记_洞察"

    /**
     * The content view must be set before setupViews touches the binding, and startOrLoad runs
     * last because showHistoryInsight replaces the save button listener installed by setupViews.
     */
    init {
        setContentView(binding.root)
        setupViews()
        startOrLoad()
    }

    private fun setupViews() {
        window?.navigationBarColor = context.getColor(R.color.md_theme_surfaceContainerLowest)
        Analytics.trackPageView(pageName)
        val cornerRadius = 10.dp
        // Large screens get the same 10dp radius in all four arguments; otherwise the last two
        // arguments are zero.
        if (DeviceUtil2.isLargeScreen(mContext)) {
            binding.insightCard.setCornerRadii(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
        } else {
            binding.insightCard.setCornerRadii(
                cornerRadius,
                cornerRadius,
                0f,
                0f
            )
        }
        binding.closeIv.setOnClickListener { dismiss() }
        binding.insightContentLayout.setRoundBackground(
            12f,
            R.color.md_theme_surfaceContainerHigh,
            R.color.md_theme_surface,
            0.5f
        )
        // Streaming mode starts with the loading animation and hides the answer area until the
        // first answer chunk arrives.
        if (slugList.isNotEmpty()) {
            playLottie(binding.lottieStepOne)
            binding.insightContentLayout.visibility = View.GONE
        }
        binding.arrowUpIv.setOnClickListener { toggleDescription() }
        binding.stepOneTv.setOnClickListener { toggleDescription() }

        // 有用 / 无用点击逻辑
        binding.zanIv.setOnClickListener {
            // Disabling the pressed button and hiding the other makes the feedback a single choice
            // per dialog.
            binding.zanIv.isEnabled = false
            binding.noZanIv.visibility = View.GONE
            binding.feedbackTv.visibility = View.VISIBLE
            binding.zanIv.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(mContext, R.color.md_theme_primary)
            )

            // The slug falls back from the first requested slug to the history memo's slug, then
            // to an empty string.
            val slug = slugList.firstOrNull() ?: historyData?.memo_slug ?: ""
            Trace.instance.trace("like", slug)
            Analytics.trackPageEvent(pageName, mapOf("结果" to "有用"))
        }

        binding.noZanIv.setOnClickListener {
            binding.noZanIv.isEnabled = false
            binding.zanIv.visibility = View.GONE
            binding.feedbackTv.visibility = View.VISIBLE
            binding.noZanIv.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(mContext, R.color.md_theme_primary)
            )
            val slug = slugList.firstOrNull() ?: historyData?.memo_slug ?: ""
            Trace.instance.trace("not_like", slug)
            Analytics.trackPageEvent(pageName, mapOf("结果" to "无用"))
        }

        binding.copyIv.setOnClickListener {
            copyContentToClipboard()
            Analytics.trackPageEvent(pageName, mapOf("结果" to "复制"))
        }
        binding.saveBtn.setOnClickListener {
            shareNewInsight()
            Analytics.trackPageEvent(pageName, mapOf("结果" to "分享"))
        }
        // Retry does not restart in place: it clears local state, dismisses (which also cancels
        // the request and handler callbacks) and opens a new dialog with the same slugs but
        // without historyData or onSelected.
        binding.retryBtn.setOnClickListener {
            binding.errorLayout.visibility = View.GONE
            relatedRequest?.cancel()
            contentBuilder = StringBuilder()
            thinkBuilder = StringBuilder()
            formattedContent = ""
            dismiss()
            RelatedInsightDialog(
                mContext = mContext,
                slugList = slugList,
            ).show()
        }
    }

    private fun startOrLoad() {
        if (slugList.isNotEmpty()) {
            fetchRelatedInsight()
        } else {
            showHistoryInsight()
        }
    }

    private fun fetchRelatedInsight() {
        // Both callbacks post to the main-looper handler, so the queue, builders and views are
        // only touched from the main thread.
        relatedRequest = InsightStreamRequest(
            handleInsightContent = { insightContent ->
                handler.post {
                    contentQueue.add(insightContent)
                    if (!isStreaming) {
                        showNextContent()
                    }
                }
            },
            handleErrorContent = { insightErrorContent ->
                handler.post {
                    if (insightErrorContent?.message?.isNotEmpty() == true) {
                        // Error code -31 with a message gets a confirm dialog that links to the
                        // insight history screen. Any other error, with or without a message,
                        // shows the generic network error.
                        if (insightErrorContent.code == -31) {
                            ConfirmDialog(mContext)
                                .setTitleText(insightErrorContent.message)
                                .setMessage("你可在「设置 - AI 洞察」处查看历史洞察")
                                .setCancelText(context.getString(R.string.known))
                                .setConfirmText("查看历史洞察")
                                .applyPrimaryStyle()
                                .setOnConfirmListener {
                                    mContext.startActivity(
                                        Intent(
                                            mContext,
                                            InsightHistoryActivity::class.java
                                        )
                                    )
                                    dismiss()
                                }
                                .show()
                            return@post
                        }
                        showErrorState(context.getString(R.string.network_error))
                    } else {
                        showErrorState(context.getString(R.string.network_error))
                    }
                }
            })

        // The start time is recorded right after the request starts; handleInsightEnd subtracts it
        // to report elapsed whole seconds.
        relatedRequest?.start(slugList)
        requestStartTime = System.currentTimeMillis()
    }

    private fun showHistoryInsight() {
        val history = historyData ?: run {
            dismiss()
            return
        }
        // Asterisks are stripped from the stored title so leftover markdown bold markers do not
        // show.
        val title = history.title?.replace("*", "")?.trim() ?: ""
        binding.titleTv.text = title
        binding.saveBtn.isEnabled = true
        binding.saveBtn.setImageResource(R.drawable.ic_btn_edit)
        binding.stepOneTv.text = context.getString(R.string.finished_summarize)
        binding.arrowUpIv.visibility = View.VISIBLE
        binding.insightNoteTv.visibility = View.VISIBLE
        binding.saveLayout.visibility = View.VISIBLE
        binding.zanIv.visibility = View.VISIBLE
        binding.noZanIv.visibility = View.VISIBLE
        binding.feedbackTv.visibility = View.GONE

        binding.insightContentLayout.visibility = View.VISIBLE

        resetLottie(binding.lottieStepTwo, R.drawable.icon_insight_run)
        resetLottie(binding.lottieStepOne, R.drawable.icon_insight_run)
        binding.lottieStepTwo.visibility = View.GONE
        binding.insightDescTv.visibility = View.GONE
        isCollapsed = true

        // The saved reasoning and answer are loaded into the same builders the stream uses, so
        // copy and formatting behave as for a fresh insight.
        thinkBuilder = StringBuilder(history.think ?: "")
        binding.insightDescTv.text = thinkBuilder.toString()

        contentBuilder = StringBuilder(history.content ?: "")
        formatContent()

        binding.moreIv.visibility = View.VISIBLE
        // The popup takes two actions: open the source memo through an EventBus event, or confirm
        // and delete this history record.
        binding.moreIv.setOnClickListener {
            val popup = MoreActionPopup(
                mContext,
                {
                    val memo = MemoRepository.getInstance().getMemoBySlug(history.memo_slug)
                    if (memo != null) {
                        EventBus.getDefault()
                            .post(AnnotateOpenEvent("ACTION_OPEN", memo, 1))
                    } else {
                        ToastUtils.showTextRes(R.string.memo_deleted)
                    }
                },
                {
                    ConfirmDialog(mContext)
                        .setTitleText("删除此洞察记录吗？")
                        .applyDangerStyle()
                        .setCancelText(mContext.getString(R.string.cancel))
                        .setConfirmText(mContext.getString(R.string.confirm))
                        .setOnConfirmListener {
                            // onSelected fires as soon as deletion is confirmed, without waiting
                            // for the API result; the dialog itself closes only when the delete
                            // call succeeds.
                            deleteMemo(history.memo_slug)
                            onSelected?.invoke(history)
                        }.show()
                }
            )
            popup.showAsDropDown(binding.moreIv)
        }
        binding.saveBtn.setOnClickListener {
            // Before sharing, the history object's content is overwritten with the HTML-formatted
            // text, changing the caller's instance.
            val intent = Intent(mContext, InsightShareActivity::class.java)
            history.content = formattedContent
            intent.putExtra("shareMemo", history)
            mContext.startActivity(intent)
        }
    }

    /**
     * Called on the first answer chunk: it clears all pending handler callbacks, reports elapsed
     * time (e.g. 4500 ms prints 4, by integer division), then shows a gradient "generating" label
     * for one second before revealing the answer area.
     */
    private fun handleInsightEnd() {
        handler.removeCallbacksAndMessages(null)
        resetLottie(binding.lottieStepOne, R.drawable.icon_insight_run)
        binding.stepOneTv.text = String.format(
            Locale.getDefault(),
            context.getString(R.string.finished_related_insight),
            (System.currentTimeMillis() - requestStartTime) / 1000
        )
        binding.stepTwoTv.visibility = View.VISIBLE
        val content = context.getString(R.string.generating_related_insight)
        val paint = binding.stepTwoTv.paint
        // The gradient spans the measured width of the label text, falling back to zero width if
        // the paint is null.
        val shader = LinearGradient(
            0f,
            0f,
            paint?.measureText(content) ?: 0f,
            0f,
            intArrayOf(Color.parseColor("#4B7DFF"), Color.parseColor("#35DD46")),
            null,
            Shader.TileMode.CLAMP
        )
        binding.stepTwoTv.paint?.shader = shader
        binding.stepTwoTv.text = content
        playLottie(binding.lottieStepTwo) {
            binding.arrowUpIv.visibility = View.VISIBLE
            binding.stepTwoTv.visibility = View.GONE
            binding.stepOneTv.visibility = View.VISIBLE
            binding.stepOneTv.text = context.getString(R.string.finished_summarize)
            binding.insightContentLayout.visibility = View.VISIBLE
            resetLottie(binding.lottieStepTwo, R.drawable.icon_insight_run)
            resetLottie(binding.lottieStepOne, R.drawable.icon_insight_run)
            binding.lottieStepTwo.visibility = View.GONE
            binding.insightDescTv.visibility = View.GONE
            isCollapsed = true
            // Resumes draining after the one-second transition.
            showNextContent()
        }
    }

    /**
     * Swaps the first step's animation for an error icon and shows the error layout with the retry
     * button.
     */
    private fun showErrorState(message: String) {
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorTv.text = message
        binding.lottieStepOne.visibility = View.VISIBLE
        binding.lottieStepTwo.visibility = View.GONE
        binding.stepOneTv.visibility = View.VISIBLE
        binding.stepTwoTv.visibility = View.GONE
        resetLottie(binding.lottieStepOne, R.drawable.round_error_24)
        binding.stepOneTv.text = context.getString(R.string.new_insight_action)
    }

    /**
     * Expands or collapses the reasoning text by scaling it vertically from its top edge (pivotY
     * 0) while rotating the arrow.
     */
    private fun toggleDescription() {
        if (isCollapsed) {
            if (binding.insightDescTv.visibility != View.VISIBLE) {
                binding.insightDescTv.visibility = View.VISIBLE
            }
            binding.arrowUpIv.animate().rotation(180f).setDuration(200).start()
            binding.insightDescTv.pivotY = 0f
            binding.insightDescTv.scaleY = 0f
            binding.insightDescTv.animate()
                .scaleY(1f)
                .setDuration(200)
                .start()
            isCollapsed = false
        } else {
            binding.arrowUpIv.animate().rotation(0f).setDuration(200).start()
            binding.insightDescTv.pivotY = 0f
            binding.insightDescTv.animate()
                .scaleY(0f)
                .setDuration(200)
                .withEndAction {
                    // After collapsing, scale is restored to 1 so the view is full size the next
                    // time it becomes visible.
                    binding.insightDescTv.visibility = View.GONE
                    binding.insightDescTv.scaleY = 1f
                }
                .start()
            isCollapsed = true
        }
    }

    /**
     * Replaces the Lottie animation with a static drawable and stops playback, leaving no padding.
     */
    private fun resetLottie(lottieView: LottieAnimationView, drawableRes: Int) {
        lottieView.setImageResource(drawableRes)
        lottieView.pauseAnimation()
        lottieView.cancelAnimation()
        lottieView.setPadding(0, 0, 0, 0)
    }

    /**
     * Loops the loading animation indefinitely. Only when onEnd is given does it schedule, one
     * second later, a reset to a static icon followed by the callback; otherwise the loop runs
     * until resetLottie is called elsewhere.
     */
    private fun playLottie(lottieView: LottieAnimationView, onEnd: (() -> Unit)? = null) {
        lottieView.setAnimation(R.raw.loading)
        lottieView.setRepeatCount(-1)
        lottieView.playAnimation()
        onEnd ?: return
        handler.postDelayed({
            resetLottie(lottieView, R.drawable.ic_loading_tp)
            onEnd.invoke()
        }, 1000)
    }

    /**
     * The clip carries the raw answer as plain text and the formatted HTML as its HTML form.
     */
    private fun copyContentToClipboard() {
        val contentText = contentBuilder.toString()
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newHtmlText(
            "relatedInsight",
            contentText,
            formattedContent
        )
        clipboard.setPrimaryClip(clipData)
        ToastUtils.showText(context.getString(R.string.copied))
    }

    // Drains the queued stream chunks one per tick so the text appears progressively
    private fun showNextContent() {
        // Every call schedules its own successor, so the loop keeps polling every delayMillis
        // until a "[DONE]" chunk or dismiss stops it.
        isStreaming = true
        val content: InsightContent? = contentQueue.poll()
        if (content == null) {
            handler.postDelayed({ showNextContent() }, delayMillis)
            return
        }
        val insightContent = content.content
        // The end marker stops the loop without rescheduling and enables the share button.
        if (insightContent == "[DONE]") {
            isStreaming = false
            resetLottie(binding.lottieStepTwo, R.drawable.icon_insight_run)
            binding.saveLayout.visibility = View.VISIBLE
            binding.saveBtn.setImageResource(R.drawable.ic_btn_edit)
            binding.saveBtn.isEnabled = true
            binding.insightNoteTv.visibility = View.VISIBLE
            // The history red-dot flags are set only the first time any insight finishes.
            if (!MMKVConstants.HAS_SHOW_INSIGHT_RED_DOT) {
                MMKVConstants.HAS_SHOW_INSIGHT_RED_DOT = true
                MMKVConstants.SHOW_INSIGHT_HISTORY_DOT = true
            }
        } else {
            // A chunk carries either reasoning or answer text; reasoning wins if both are present,
            // and bold markers are stripped from it.
            if (content.reasoning_content?.isNotEmpty() == true) {
                if (binding.stepLineOne.visibility != View.VISIBLE) {
                    binding.stepLineOne.visibility = View.VISIBLE
                }
                thinkBuilder.append(content.reasoning_content.replace("**", ""))
                binding.insightDescTv.text = thinkBuilder.toString()
            } else if (content.content?.isNotEmpty() == true) {
                contentBuilder.append(content.content)
                formatContent()
                if (!hasStartedText) {
                    hasStartedText = true
                    handleInsightEnd()
                }
            }

            // Posted to the scroll view so it scrolls after the new text has been laid out.
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }

            handler.postDelayed({ showNextContent() }, delayMillis)
        }
    }

    private fun deleteMemo(slug: String?) {
        // A null or empty slug makes deletion a no-op, so the dialog stays open.
        if (slug.isNullOrEmpty()) return
        ApiClient.getInstance().create(MemoAPI::class.java)
            .deleteInsight(slug)
            .enqueue(object : ApiCallback<Any>() {
                override fun onSuccess(result: Any?) {
                    dismiss()
                }

                override fun onError(errorMessage: ApiErrorMessage) {
                    ToastUtils.showText("删除失败")
                }
            })
    }

    private fun formatContent() {
        // Markdown conversion only runs when the raw text contains "**"; in both branches newlines
        // become <br>.
        if (contentBuilder.contains("**")) {
            val htmlContent = MarkdownUtils.convertToHtml(contentBuilder.toString())
            formattedContent = htmlContent.toString().replace("\n", "<br>")
            // Remaining ** markers become <b> tags only when the asterisks are balanced
            var count = 0
            for (c in formattedContent) if (c == '*') count++
            if (count % 2 == 0) {
                val parts = formattedContent.split("**")
                val resultBuilder = StringBuilder()
                for (i in parts.indices) {
                    resultBuilder.append(parts[i])
                    if (i < parts.size - 1) {
                        // Even-indexed gaps open a bold tag and odd-indexed ones close it.
                        resultBuilder.append(if (i % 2 == 0) "<b>" else "</b>")
                    }
                }
                formattedContent = resultBuilder.toString()
            }
            updateContentView()
        } else {
            formattedContent = contentBuilder.toString().replace("\n", "<br>")
            updateContentView()
        }
    }

    private fun updateContentView() {
        // Drops one trailing <br> (four characters) so a final newline does not add an empty line.
        if (formattedContent.endsWith("<br>")) {
            formattedContent = formattedContent.substring(0, formattedContent.length - 4)
        }
        binding.contentView.setHtml(formattedContent)
    }

    private fun shareNewInsight() {
        val intent = Intent(mContext, InsightShareActivity::class.java)
        // Shares only the formatted answer, stamped with today's date in yyyy-MM-dd form. Title,
        // think and slugs stay null.
        val shareData = InsightHistoryData(
            title = null,
            think = null,
            created_at = null,
            content = formattedContent,
            memo_slug = null,
            ref_slug = null
        )
        shareData.created_at =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
        intent.putExtra("shareMemo", shareData)
        mContext.startActivity(intent)
    }

    /**
     * Cancelling the stream and clearing every handler callback stops the drain loop and delayed
     * animation callbacks from touching views after the dialog is gone.
     */
    override fun dismiss() {
        relatedRequest?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
