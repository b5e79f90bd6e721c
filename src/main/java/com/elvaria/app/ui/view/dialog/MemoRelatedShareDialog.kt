/*
 * Shows a memo at the top of a dialog with a selectable list of its related memos beneath it, then
 * hands the chosen ones to RelatedShareActivity. The constructor sets things up in a fixed order:
 * it sets the content view and background, then initViews wires the RecyclerView to the adapter,
 * and only after that does bindMemo load the related memos and turn on selection mode. Confirming
 * reads the selection back from the adapter and packs the slugs into a ShareMemo for the intent.
 * On any dismissal the listener turns selection mode off again and re-enables AztecGlobal.
 */
package com.elvaria.app.ui.view.dialog

import app.ui.adapter.MemoListAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvaria.app.R
import com.elvaria.app.data.Memo
import com.elvaria.app.data.ShareMemo
import com.elvaria.app.ui.activity.RelatedShareActivity
import com.elvaria.app.ui.view.AppDialog
import com.elvaria.app.ui.view.ItemSpacingDecoration2
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.databinding.MemoRelatedShareBinding
import org.wordpress.android.util.DisplayUtils
import org.wordpress.aztec.AztecGlobal
import app.memo.ToastUtils

class MemoRelatedShareDialog(
    private val activity: Activity,
    private val memo: Memo,
    private val relatedMemos: List<Memo>,
    themeResId: Int = 2132017600
) : AppDialog(activity, themeResId) {

    /**
     * This analytics name is used twice: once when the dialog opens, and again on confirm, with
     * the number of selected memos as a parameter.
     */
    private val pageName = "页面访问_相关笔记分享页_选择"
    private val binding = MemoRelatedShareBinding.inflate(layoutInflater)

    /**
     * The adapter is built lazily and gets mode 0 before any other code can reach it; initViews is
     * the first place that touches it.
     */
    private val adapterLazy: Lazy<MemoListAdapter> = lazy {
        MemoListAdapter().apply {
            mode = 0
        }
    }
    private val adapter: MemoListAdapter get() = adapterLazy.value
    private val handler = Handler()
    private var statusBarHeight = 0

    init {
        // The content view must be set before findViewById can resolve R.id.container.
        setContentView(binding.root)
        Analytics.track(pageName)
        val container = findViewById<View>(R.id.container)
        container?.setBackgroundResource(2131100837)
        if (DeviceUtil2.isLargeScreen(activity)) {
            binding.root.setBackgroundResource(2131230923)
        } else {
            binding.root.setBackgroundResource(2131230925)
        }
        val screenSize = DisplayUtils.getDisplayPixelSize(activity)
        statusBarHeight = screenSize.y

        initViews()
        bindMemo()
        Analytics.track("页面访问.相关笔记.分享")
        // The cleanup runs however the dialog closes, whether by the close button, a successful
        // share or the back key.
        setOnDismissListener { handleDismiss(it) }
    }

    private fun handleDismiss(dialog: DialogInterface) {
        adapter.setSelectMode(false)
        AztecGlobal.INSTANCE.setEnabled(true)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onShareClicked(view: View) {
        shareSelectedMemos()
    }

    /**
     * For example, with three memos checked this logs a count of 3, builds ShareMemo(memo.slug,
     * the three slugs in adapter order), starts the activity and dismisses. With nothing checked
     * it shows a toast and the dialog stays open.
     */
    fun shareSelectedMemos() {
        val selectedMemos = adapter.getSelectMemos()
        if (selectedMemos.isNotEmpty()) {
            Analytics.trackWithParams(pageName, mapOf("确定" to selectedMemos.size))
            val selectedSlugs = selectedMemos.map { it.slug }
            val shareMemo = ShareMemo(
                memo.slug,
                selectedSlugs
            )
            
            val intent = Intent(activity, RelatedShareActivity::class.java)
            // ShareMemo travels as an intent extra under the key "shareMemo", so the receiving
            // side has to read it with that same key.
            intent.putExtra("shareMemo", shareMemo)
            activity.startActivity(intent)
            dismiss()
        } else {
            ToastUtils.show(context.getString(R.string.related_share_none_picked))
        }
    }

    fun bindMemo() {
        binding.memoView.setMemo(memo, true)
        // The image area is shown only when the memo has no text content
        binding.imageContent.visibility = if (memo._content.isNullOrEmpty()) View.VISIBLE else View.GONE
        showRelatedMemos()
        // Despite its name, setLoading only switches the adapter into selection mode, which the
        // dismiss handler switches off again.
        setLoading()
    }

    fun initViews() {
        binding.closeBtn.setOnClickListener { onCloseClicked(it) }
        val recyclerView = binding.memoRv
        adapter.setEditable(false)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(ItemSpacingDecoration2())
        recyclerView.adapter = adapter
        binding.confirmBtn.setOnClickListener { onShareClicked(it) }
        binding.memoView.isEnabled = false
    }

    fun showRelatedMemos() {
        adapter.setMemos(relatedMemos)
        // The list jumps back to the first item each time a memo list is set.
        binding.memoRv.scrollToPosition(0)
    }

    fun setLoading() {
        adapter.setSelectMode(true)
    }
}
