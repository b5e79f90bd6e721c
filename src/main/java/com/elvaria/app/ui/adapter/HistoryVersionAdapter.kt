package com.elvaria.app.ui.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.data.HistoryVersionShowEntity
import java.util.Locale

/**
 * Rows of the memo history version list: the version's time, word count and the start of its
 * content. A tap hands the version to onItemClick (the list then asks to restore it).
 */
class HistoryVersionAdapter(
    private val historyList: List<HistoryVersionShowEntity>,
    private val onItemClick: (HistoryVersionShowEntity) -> Unit
) : RecyclerView.Adapter<HistoryVersionAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeTv = itemView.findViewById<TextView>(R.id.history_time_tv)!!
        val wordCountTv = itemView.findViewById<TextView>(R.id.history_word_count_tv)!!
        val contentTv = itemView.findViewById<TextView>(R.id.history_content_tv)!!
    }

    /** The list is refilled in place by the dialog; this redraws every row. */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_version, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = historyList[position]
        holder.timeTv.text = item.showTime
        holder.wordCountTv.text = String.format(Locale.getDefault(),
            holder.itemView.context.getString(R.string.format_word), item.wordCount)
        holder.contentTv.text = Html.fromHtml(item.content, Html.FROM_HTML_MODE_COMPACT).toString().trim()
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = historyList.size
}
