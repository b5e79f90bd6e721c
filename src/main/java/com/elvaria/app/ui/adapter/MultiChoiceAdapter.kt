package com.elvaria.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R

/**
 * A list of preferences that are each on or off (MultiSelectCommonPreferencePopup): a row shows its name with a
 * check mark while selected, and a tap flips it and hands the row's index and new state to onChange. With
 * singleChoice, selecting a row clears the others.
 */
class MultiChoiceAdapter(
    private val items: List<CommonPreference>,
    private val singleChoice: Boolean,
    private val onChange: (position: Int, selected: Boolean) -> Unit
) : RecyclerView.Adapter<PreferenceAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceAdapter.ViewHolder {
        return PreferenceAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_preference, parent, false))
    }

    override fun onBindViewHolder(holder: PreferenceAdapter.ViewHolder, position: Int) {
        val item = items[position]
        holder.nameTv.text = item.showName
        holder.checkIv.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val selected = !items[index].selected
            if (singleChoice && selected) items.forEach { it.selected = false }
            items[index].selected = selected
            notifyDataSetChanged()
            onChange(index, selected)
        }
    }

    override fun getItemCount(): Int = items.size
}
