package com.elvaria.app.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.data.db.AIFindHistory

/**
 * The AI ask screen's question chips (history or suggestions); a tap hands the question on.
 * History chips and suggestion chips differ only in their background.
 */
class ChipAdapter(
    private val items: List<AIFindHistory>,
    private val isHistory: Boolean,
    private val onClick: (AIFindHistory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val chip = TextView(parent.context)
        chip.setPadding(24, 12, 24, 12)
        chip.setBackgroundResource(if (isHistory) R.drawable.bg_tag_normal else R.drawable.bg_tag_filter_normal)
        return object : RecyclerView.ViewHolder(chip) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.content
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
