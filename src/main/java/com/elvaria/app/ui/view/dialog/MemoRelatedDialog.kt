/*
 * Shows a bottom-sheet dialog that lists memos related to one memo. The list is fetched from the
 * server by slug and filter mode and then resolved to local memos through MemoRepository.
 * reloadRelatedMemos picks one of three panes (tipLayout, noProLayout, dataLayout) from the user's
 * permission, Pro status and local memo count, and RelatedMemoCallback fills relatedMemos and the
 * adapter when the request returns. The dialog registers with EventBus in init and unregisters on
 * dismiss; until then its subscribers keep relatedMemos, the adapter and the count label in step
 * with edits, deletions, removals and quotes made elsewhere. ActionPopFilterListener and
 * ActionPopShareListener drive it from the menu popup through its internal members.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import app.ui.adapter.MemoListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.elvaria.app.R
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.Memo
import com.elvaria.app.data.RelatedMemo
import com.elvaria.app.data.User
import com.elvaria.app.event.MemoChangeEvent
import com.elvaria.app.ui.activity.AboutActivity
import com.elvaria.app.ui.view.AppDialog
import com.elvaria.app.ui.view.BaseMemoCard
import com.elvaria.app.ui.view.ItemSpacingDecoration2
import com.elvaria.app.ui.view.TipsPopupDialog
import com.elvaria.app.ui.view.snack.SnackBarBuilder
import com.elvaria.app.ui.view.snack.show
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.AnimationUtil
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.KeyboardUtils
import app.memo.MemoRepository
import com.elvaria.app.util.ext.RecyclerViewExt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.orhanobut.hawk.Hawk
import com.elvaria.app.databinding.MemoRelatedDialogBinding
import com.elvaria.app.event.AnnotateOpenEvent
import com.elvaria.app.event.CheckItemVisibleEvent
import com.elvaria.app.event.CloseDialogEvent
import com.elvaria.app.event.FloatingCollapseEvent
import com.elvaria.app.event.FloatingHideEvent
import com.elvaria.app.event.QuoteInMemoEvent
import com.elvaria.app.event.RelatedMemoRemoveEvent
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.MemoAPI
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.wordpress.android.util.DisplayUtils

/**
 * isFloatModeOpen only chooses the close-button icon; mContext supplies strings, navigation and
 * the owner for child dialogs.
 */
class MemoRelatedDialog(
    internal val mContext: Activity,
    val memo: Memo,
    private val isFloatModeOpen: Boolean,
    themeResId: Int
) : AppDialog(mContext, themeResId) {

    /**
     * Display height in pixels, read once in init; hasCardOverlappingMask compares against half of
     * it.
     */
    private var screenHeight = 0
    private val binding: MemoRelatedDialogBinding
    private val handler: Handler
    /**
     * Created on first use in initView; mode 0 and sourceSlug tie the adapter's cards to this
     * dialog's memo.
     */
    private val memoAdapter: MemoListAdapter by lazy {
        MemoListAdapter().apply {
            mode = 0
            sourceSlug = this@MemoRelatedDialog.memo.slug
        }
    }
    /**
     * Shared with the share action and the insight dialog; RelatedMemoCallback replaces its
     * contents, and the event handlers edit it in place.
     */
    internal val relatedMemos: MutableList<Memo> = mutableListOf()
    /**
     * Passed to getRelatedMemos; read from Hawk in bindMemo and changed by ActionPopFilterListener
     * before a reload. Analytics labels 0 one way and any other value another way.
     */
    internal var filterMode: Int = 0
    internal val PAGE_NAME: String = "页面访问.相关笔记"

    init {
        binding = MemoRelatedDialogBinding.inflate(layoutInflater)
        handler = Handler()
        setContentView(binding.root)
        window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        // Registration is undone only by the dismiss listener set below; until then the @Subscribe
        // methods receive events, including the FloatingCollapseEvent this dialog posts itself.
        EventBus.getDefault().register(this)

        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(R.color.plugin_bg_transparent)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, f: Float) {}

                override fun onStateChanged(bottomSheet: View, i: Int) {
                    // Dragging the sheet fully away dismisses the dialog and broadcasts
                    // CloseDialogEvent to other subscribers.
                    if (i == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                        EventBus.getDefault().post(CloseDialogEvent())
                    }
                }
            })
        }

        binding.root.setBackgroundResource(
            if (DeviceUtil2.needsSafeArea(mContext))
                R.drawable.bg_half_round_with_safe
            else
                R.drawable.bg_half_round
        )

        screenHeight = DisplayUtils.getDisplayPixelSize(mContext).y

        // initView attaches the adapter and click handlers before bindMemo starts the first
        // reload, which may switch panes immediately.
        initView()
        bindMemo()

        setOnDismissListener {
            EventBus.getDefault().unregister(this@MemoRelatedDialog)
        }
        Analytics.trackPage(PAGE_NAME)
    }

    // True when an expanded card is on screen but its collapse button is scrolled out of view
    private fun hasCardOverlappingMask(): Boolean {
        var isContain = false
        val maskRect = IntArray(2)
        val cardBtnRect = IntArray(2)

        // Every child may overwrite the flag, so the last matching card decides the result; a card
        // sets it to true when the card is visible but its expand button is not.
        for (i in 0 until binding.list.childCount) {
            val child = binding.list.getChildAt(i)
            if (child is BaseMemoCard && child.btnExpand.visibility == View.VISIBLE && child.memo?.isExpand == true) {
                val contain = KeyboardUtils.isChildVisible(binding.list, child.btnExpand)
                if (KeyboardUtils.isChildVisible(binding.list, child) && !contain) {
                    isContain = true
                }
                binding.btnCollapse.getLocationOnScreen(maskRect)
                child.getLocationOnScreen(cardBtnRect)
                // Clears the flag when the collapse button sits in the lower half of the screen
                // and above the card's top. For example, with screenHeight 2000, button y 1200 and
                // card y 1500, the result is false.
                if (maskRect[1] > screenHeight / 2 && maskRect[1] < cardBtnRect[1]) {
                    isContain = false
                }
            }
        }
        return isContain
    }

    private fun bindMemo() {
        binding.memoCard.setMemo(memo, true)
        // The image placeholder shows only when the memo has no text content.
        binding.imageContent.visibility = if (memo.get_content().isNullOrEmpty()) View.VISIBLE else View.GONE
        // The filter mode is persisted under this key and defaults to 0 when nothing is stored.
        filterMode = Hawk.get("KEY_RELATED_MEMO_FILTER_MODE", 0)
        reloadRelatedMemos()
    }

    private fun initView() {
        binding.btnClose.setImageResource(if (isFloatModeOpen) R.drawable.plugin_memo_related_close_side else R.drawable.plugin_memo_related_close)
        binding.btnClose.setOnClickListener { v -> onCloseClick(v) }

        binding.list.apply {
            memoAdapter.setEditable(false)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ItemSpacingDecoration2())
            adapter = memoAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // With an empty adapter, no event is posted at all.
                    if (memoAdapter.itemCount == 0) return

                    // Posts an event instead of toggling the button directly; this dialog's own
                    // subscriber reacts to it along with any other listeners.
                    if (hasCardOverlappingMask()) {
                        EventBus.getDefault().post(FloatingCollapseEvent(true))
                    } else {
                        EventBus.getDefault().post(FloatingCollapseEvent(false))
                    }
                }
            })
        }

        binding.btnMenu.setOnClickListener { v -> onMenuClick(v) }
        binding.btnMembership.setOnClickListener { v -> openMembership(v) }
        binding.memoCard.setEnabled(false)
        binding.btnOpen.setOnClickListener { v -> onOpenClick(v) }
        binding.btnCollapse.setOnClickListener { v -> onCloseFloatingClick(v) }
        // Posted so the tip is anchored after layout has given shareTipAnchor a position.
        binding.root.post { this.showShareTip() }
        binding.relatedInsight.setOnClickListener { view: View -> this.onInsightClick(view) }
    }

    private fun onInsightClick(view: View) {
        Analytics.trackClick(PAGE_NAME, "AI洞察")

        // The slug list starts with this memo, then the related memos in list order, for example
        // [main, r1, r2].
        val memos: MutableList<String> = ArrayList()
        memos.add(memo.slug)
        relatedMemos.forEach { m ->
            memos.add(m.slug)
        }

        val dialog = RelatedInsightDialog(mContext, memos)
        dialog.show()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onMenuClick(view: View) {
        Analytics.trackClick(PAGE_NAME, "菜单")
        val actionPop = RelatedActionPop(
            mContext, ActionPopFilterListener(this),
            ActionPopShareListener(this)
        )
        // The mask's alpha is the complement of the dim amount; the mask stays visible until the
        // popup's dismiss listener hides it.
        binding.mask.setAlpha(1 - AnimationUtil.getDimAmount())
        binding.mask.visibility = View.VISIBLE
        actionPop.setOnDismissListener { this.hideMask() }
        actionPop.showAsDropDown(binding.btnMenu)
    }

    private fun hideMask() {
        binding.mask.visibility = View.GONE
    }

    private fun openMembership(v: View) {
        ARouter.getInstance().build("/home/membership")
            .withString("from", "related")
            .navigation()
    }

    private fun onOpenClick(v: View) {
        val event: AnnotateOpenEvent = AnnotateOpenEvent("ACTION_OPEN", memo)
        EventBus.getDefault().post(event)
    }

    private fun onCloseFloatingClick(v: View) {
        EventBus.getDefault().post(FloatingHideEvent())
        binding.btnCollapse.visibility = View.GONE
    }

    private fun showShareTip() {
        // One-time tip: the flag is cleared right after showing, so later dialogs skip it.
        if (MMKVConstants.SHOW_RELATED_SHARE_POP) {
            val tipsPopup = TipsPopupDialog(
                mContext, context.getString(R.string.plugin_related_share_tips),
                -DeviceUtil2.dp2px(6), R.drawable.plugin_tips_share_pop_bg
            )
            tipsPopup.showAsDropDown(binding.shareTipAnchor)
            MMKVConstants.SHOW_RELATED_SHARE_POP = false
        }
    }

    private fun showCollapseButton() {
        // Only shows the button; hiding happens in onFloatingCollapseBtnStatusChangeEvent.
        if (hasCardOverlappingMask()) binding.btnCollapse.visibility = View.VISIBLE
    }

    /**
     * The count label uses relatedMemos.size, and the list jumps back to the top after each
     * reload.
     */
    private fun refreshRelatedList() {
        binding.tvRelatedCount.text =
            String.format(
                mContext.getString(R.string.number_of_related_memos),
                relatedMemos.size
            )
        memoAdapter.setMemos(relatedMemos)
        binding.list.scrollToPosition(0)
    }

    /**
     * The loading, empty and subscribe states each make tipLayout the only visible pane and fill
     * its image and three texts; loading blanks the subtitle and description.
     */
    private fun showLoadingState() {
        binding.dataLayout.visibility = View.GONE
        binding.noProLayout.visibility = View.GONE
        binding.tipLayout.visibility = View.VISIBLE
        binding.ivTip.setImageResource(R.drawable.memo_related_loading)
        binding.tvTipTitle.text = mContext.getString(R.string.plugin_related_loading)
        binding.tvTipSubtitle.text = ""
        binding.tvTipDesc.text = ""
    }

    private fun showEmptyState() {
        // The count is forced to 0 here because relatedMemos is not cleared by this method.
        binding.tvRelatedCount.text =
            String.format(
                mContext.getString(R.string.number_of_related_memos),
                0
            )
        binding.dataLayout.visibility = View.GONE
        binding.noProLayout.visibility = View.GONE
        binding.tipLayout.visibility = View.VISIBLE
        binding.ivTip.setImageResource(R.drawable.memo_related_empty)
        binding.tvTipTitle.text = mContext.getString(R.string.plugin_related_empty_title)
        binding.tvTipSubtitle.text = mContext.getString(R.string.plugin_related_empty_subtitle)
        binding.tvTipDesc.text = mContext.getString(R.string.plugin_related_empty_subtitle2)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckItemVisibleEvent(event: CheckItemVisibleEvent) {
        // A position of -1 means no target; an item that is already visible is not scrolled to.
        if (event.position != -1 && !RecyclerViewExt.isItemVisible(binding.list, event.position)) {
            binding.list.smoothScrollToPosition(event.position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: CloseDialogEvent) {
        dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatingCollapseBtnStatusChangeEvent(event: FloatingCollapseEvent) {
        if (event.show) {
            // Re-checks after a 100 ms delay, so the button appears only if the overlap still
            // holds at that point.
            handler.postDelayed({ this.showCollapseButton() }, 100)
        } else {
            binding.btnCollapse.visibility = View.GONE
            // Uses the same -1 and visibility checks as onCheckItemVisibleEvent.
            if (event.position != -1 && !RecyclerViewExt.isItemVisible(binding.list, event.position)) {
                binding.list.smoothScrollToPosition(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoChangeEvent(event: MemoChangeEvent) {
        // Events without a memo are ignored for every type.
        if (event.memo == null) return

        val type = event.type
        if (type == MemoChangeEvent.TYPE_EDIT) {
            // Edits only refresh the adapter; relatedMemos is left as it is.
            memoAdapter.updateMemo(event.memo)
        } else if (type == MemoChangeEvent.TYPE_DELETE) {
            // Deleting the dialog's own memo dismisses the dialog, yet the removal below still
            // runs on the related list.
            if (event.memo.slug == memo.slug) {
                dismiss()
            }
            // Removal from relatedMemos relies on Memo equality; the label then takes the
            // adapter's count.
            relatedMemos.remove(event.memo)
            memoAdapter.removeMemo(event.memo)
            binding.tvRelatedCount.text = String.format(
                mContext.getString(R.string.number_of_related_memos),
                memoAdapter.getMemoCount()
            )
        } else if (type == 800) {
            // For this type, the adapter returns the card's index, or -1 when the card is not
            // found; the list scrolls only to a found index.
            val index = memoAdapter.updateCardState(event.memo)
            if (index > -1) {
                binding.list.scrollToPosition(index)
            }
            binding.tvRelatedCount.text = String.format(
                mContext.getString(R.string.number_of_related_memos),
                memoAdapter.getMemoCount()
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoRelatedRemoveEvent(event: RelatedMemoRemoveEvent) {
        // Drops the memo locally right away, then offers an undo through the snackbar.
        relatedMemos.remove(event.memo)
        memoAdapter.removeMemo(event.memo)
        binding.tvRelatedCount.text = String.format(
            mContext.getString(R.string.number_of_related_memos),
            memoAdapter.getMemoCount()
        )
        showRestoreSnackBar(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuoteInMemoEvent(event: QuoteInMemoEvent) {
        val parentMemo = event.memo
        if (parentMemo != null) {
            // Only the first related memo whose slug matches the parent gains the quoted memo as a
            // backlink and an incremented backlink count.
            for (memo in relatedMemos) {
                if (memo.slug == parentMemo.slug) {
                    val quotedMemo = MemoRepository.getInstance().getMemoBySlug(event.quotedSlug)
                    memo.backlinked_memos.add(quotedMemo)
                    memo.backlinked_count++
                    memoAdapter.updateMemo(memo)
                    break
                }
            }
        } else {
            // A null parent memo gets a notice snackbar instead.
            SnackBarBuilder().show(this, "主笔记中已引用")
        }
    }

    private fun showRestoreSnackBar(b: RelatedMemoRemoveEvent) {
        SnackBarBuilder().show(this, "已将此笔记标记为不相关",
            actionText = "撤销", onAction = {
                this.restoreRelatedMemo(b)
            })
    }

    private fun restoreRelatedMemo(b: RelatedMemoRemoveEvent) {
        // Undo asks the server to remove the IRRELEVANT relation between the source and the memo;
        // the list changes only on success, and errors are only logged.
        ApiClient.getInstance().create(MemoAPI::class.java)
            .updateRelation("remove", "memo",
                b.sourceSlug, b.memo.slug,
                "IRRELEVANT").enqueue(object : ApiCallback<Any?>() {
                override fun onError(errorMessage: ApiErrorMessage?) {
                    Log.e("MemoRelatedDialog", "restore related memo error: " + errorMessage?.message)
                }

                override fun onSuccess(instance: Any?) {
                    // A negative saved position reinserts at index 0 in relatedMemos (for example,
                    // -1 becomes 0), while the adapter and the scroll receive the raw position.
                    relatedMemos.add(if (b.position < 0) 0 else b.position, b.memo)
                    memoAdapter.insertMemo(b.memo, b.position)
                    binding.list.scrollToPosition(b.position)
                    binding.tvRelatedCount.text = String.format(
                        mContext.getString(R.string.number_of_related_memos),
                        memoAdapter.getMemoCount()
                    )
                }
            })
    }

    private fun showSubscribePrompt() {
        binding.dataLayout.visibility = View.GONE
        binding.noProLayout.visibility = View.GONE
        binding.tipLayout.visibility = View.VISIBLE
        binding.ivTip.setImageResource(R.drawable.iv_not_pro)
        binding.tvTipTitle.text = mContext.getString(R.string.plugin_related_pro_ads_title)
        binding.tvTipSubtitle.text = mContext.getString(R.string.plugin_related_pro_ads_subtitle)
        binding.tvTipDesc.text = mContext.getString(R.string.plugin_related_pro_ads_subtitle2)
    }

    /**
     * Makes noProLayout the only visible pane.
     */
    private fun showRelatedInsightNotPro() {
        binding.tipLayout.visibility = View.GONE
        binding.dataLayout.visibility = View.GONE
        binding.noProLayout.visibility = View.VISIBLE
    }

    internal fun reloadRelatedMemos() {
        // Without related-memo permission, a web page opens instead and the panes are left
        // unchanged.
        if (User.getCurrent() != null && User.getCurrent().relatedMemoPermission) {
            if (User.getCurrent() != null && User.getCurrent().isPro) {
                // Pro users with fewer than 15 local memos get the subscribe prompt instead of a
                // request; for example, 14 memos prompts and 15 fetches.
                if (MemoRepository.getInstance().getMemoCount() < 15L) {
                    showSubscribePrompt()
                } else {
                    // The loading state stays on screen until a response replaces it.
                    showLoadingState()

                    ApiClient.getInstance().create(MemoAPI::class.java)
                        .getRelatedMemos(memo.slug, filterMode).enqueue(RelatedMemoCallback(binding, this))
                }
            } else {
                // Users who have the permission but are not Pro see noProLayout.
                showRelatedInsightNotPro()
            }
        } else {
            AboutActivity.openUrl(mContext, "https://v.notes-app.example/xgbj", true)
        }
    }

    /**
     * Holds the binding and the dialog so the response can switch panes and fill the list; as a
     * nested class, it reaches the dialog's private members.
     */
    private class RelatedMemoCallback(
        private val binding: MemoRelatedDialogBinding,
        private val dialog: MemoRelatedDialog
    ) : ApiCallback<Array<RelatedMemo?>?>() {
        /**
         * Logs the error and replaces the loading state with the empty state.
         */
        override fun onError(errorMessage: ApiErrorMessage?) {
            Log.e("related", "error: " + errorMessage?.code + ' ' + errorMessage?.message)
            dialog.showEmptyState()
        }

        override fun onSuccess(relatedMemos: Array<RelatedMemo?>?) {
            Log.i("MemoRelatedDialog", "get " + (relatedMemos?.size ?: 0) + " related memos")

            // A null or empty array shows the empty state; otherwise dataLayout becomes the only
            // visible pane.
            if (!relatedMemos.isNullOrEmpty()) {
                binding.noProLayout.visibility = View.GONE
                binding.tipLayout.visibility = View.GONE
                binding.dataLayout.visibility = View.VISIBLE

                // Entries without a memo are dropped, and the rest are looked up by slug, so the
                // displayed memos come from the repository result, not from the response objects.
                val list = relatedMemos.filter { it?.memo != null }
                val slugArray =
                    list.map { relatedMemo -> relatedMemo?.memo?.slug }.toTypedArray()
                val relatedMemoList = MemoRepository.getInstance().getMemosBySlugs(*slugArray)

                // relatedMemos is replaced, not appended to, on every successful reload.
                dialog.relatedMemos.clear()
                dialog.relatedMemos.addAll(relatedMemoList)
                Log.e("related", "get " + relatedMemoList.size + " related memo: " + dialog.memo.content)

                dialog.refreshRelatedList()
                dialog.memoAdapter.onMemosLoaded(dialog.context, true)
                // The insight button shows only when User.enableRelatedInsight() returns true.
                binding.relatedInsight.visibility = if (User.enableRelatedInsight()) View.VISIBLE else View.GONE
            } else {
                dialog.showEmptyState()
            }
        }
    }
}
