package com.elvaria.app.ui.adapter

import android.app.Activity
import android.text.Html
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.data.Memo
import com.elvaria.app.data.net.TagRecommendMemo

/**
 * The pages of the tag insight's results: one page per recommended memo (tap: scroll to it), then
 * an empty end page. Nothing shows until setItemCount; the list is the dialog's own.
 */
class InsightPagerAdapter(
    private val memos: ArrayList<TagRecommendMemo>,
    private val activity: Activity,
    private val onPageClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var count = 0

    fun setItemCount(count: Int) {
        this.count = count
        notifyDataSetChanged()
    }

    /** The end page needs no change when it is reached. */
    fun onReachEnd(position: Int) {
    }

    /**
     * The dialog calls this when a memo was saved (an accepted one now carries the tag). The
     * dialog drops the handled page itself once the pager settles, so here the page is only drawn
     * again.
     */
    fun deleteMemo(memo: Memo?) {
        val index = memos.indexOfFirst { it.hasMemo(memo) }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    fun addMemo(memo: Memo?) {
        if (memo == null || memos.any { it.hasMemo(memo) }) return
        memos.add(TagRecommendMemo("", memo.slug, memo))
        notifyItemInserted(memos.size - 1)
    }

    fun updateMemo(memo: Memo?, position: Int) {
        val index = memos.indexOfFirst { it.hasMemo(memo) }
        if (index >= 0) {
            memos[index].memo = memo
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = if (count == 0) 0 else memos.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val page = TextView(activity)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.setPadding(48, 48, 48, 48)
        return object : RecyclerView.ViewHolder(page) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = holder.itemView as TextView
        val memo = memos.getOrNull(position)?.memo
        page.text = if (memo == null) "" else Html.fromHtml(memo.content, Html.FROM_HTML_MODE_COMPACT)
        page.setOnClickListener { if (memo != null) onPageClick(holder.bindingAdapterPosition) }
    }
}
