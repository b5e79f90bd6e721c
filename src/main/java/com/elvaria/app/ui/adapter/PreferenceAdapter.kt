package com.elvaria.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R

/**
 * A one-choice list of option names for the small preference popups: the selected row shows a
 * check mark, and a tap hands the row's index to onItemClick (the popup then saves it and closes).
 */
class PreferenceAdapter(
    private val items: List<String>,
    private val onItemClick: (index: Int) -> Unit = {}
) : RecyclerView.Adapter<PreferenceAdapter.ViewHolder>() {

    private var selectedIndex = -1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv = itemView.findViewById<TextView>(R.id.preference_name_tv)!!
        val checkIv = itemView.findViewById<ImageView>(R.id.preference_check_iv)!!
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun setCheckedPosition(index: Int) = setSelectedIndex(index)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_preference, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameTv.text = items[position]
        holder.checkIv.visibility = if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedIndex = index
            notifyDataSetChanged()
            onItemClick(index)
        }
    }

    override fun getItemCount(): Int = items.size
}
