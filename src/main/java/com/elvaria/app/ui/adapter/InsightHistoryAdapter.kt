/*
 * Binds a caller-owned mutable list of insight history entries to rows, showing each title and
 * creation date and reporting taps.
 */
package com.elvaria.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.vm.InsightHistoryData

/**
 * Rows of the insight history: title and date; a tap hands the entry and its position to onClick.
 */
class InsightHistoryAdapter(
    private val items: MutableList<InsightHistoryData>,
    private val onClick: (InsightHistoryData, Int) -> Unit
) : RecyclerView.Adapter<InsightHistoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title_tv)
        val date: TextView = view.findViewById(R.id.date_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_insight_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Asterisks are stripped before trimming, so "**Weekly notes** " shows as "Weekly notes";
        // a null title leaves the row blank.
        holder.title.text = item.title?.replace("*", "")?.trim()
        holder.date.text = item.created_at
        // The position is read at tap time, so it follows later inserts or removals rather than
        // the position at bind.
        holder.itemView.setOnClickListener { onClick(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
