/*
 * Holds a private copy of the tags and lets an ItemTouchHelper reorder it in place, with moveItem
 * as the hook the drag callback feeds positions into. The screen reads the order back through
 * currentTags, which returns the live list rather than a snapshot. hasUnsavedChanges reports
 * whether any move happened since the last submitTags.
 */
package com.elvaria.app.ui.activity.tag

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.data.TagWrapper
import java.util.Collections

/**
 * The top-level tags of the tag sort screen, one row each (sub tags move with their parent).
 * Rows are reordered by dragging; any move marks the order as unsaved until new tags are submitted.
 */
class TagSortAdapter : RecyclerView.Adapter<TagSortAdapter.TagSortHolder>() {
    private val tags = ArrayList<TagWrapper>()
    private var changed = false
    /**
     * Set by attachItemTouchHelper; until then, touching the drag handle starts nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitTags(data: List<TagWrapper>) {
        tags.clear()
        tags.addAll(data)
        // Refilling the list resets the unsaved flag, so the submitted order counts as clean
        // again.
        changed = false
        notifyDataSetChanged()
    }

    fun currentTags(): List<TagWrapper> = tags

    fun hasUnsavedChanges(): Boolean = changed

    fun attachItemTouchHelper(helper: ItemTouchHelper) {
        itemTouchHelper = helper
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Out-of-range positions, such as RecyclerView.NO_POSITION, leave both the list and the
        // flag untouched.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= tags.size || toPosition >= tags.size) return
        // Adjacent swaps walk the dragged row step by step. Moving 1 to 3 swaps (1,2) then (2,3),
        // so the old rows 2 and 3 end up at 1 and 2. Equal positions run no swap but still set the
        // flag.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) Collections.swap(tags, i, i + 1)
        } else {
            for (i in fromPosition downTo toPosition + 1) Collections.swap(tags, i, i - 1)
        }
        changed = true
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagSortHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag_sort, parent, false)
        return TagSortHolder(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: TagSortHolder, position: Int) {
        val wrapper = tags[position]
        holder.nameTv.text = wrapper.displayName ?: wrapper.searchName
        // Touching the handle starts the drag at once; elsewhere a long press does.
        holder.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                itemTouchHelper?.startDrag(holder)
            }
            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // still runs.
            false
        }
    }

    class TagSortHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById<TextView>(R.id.tag_name_tv)!!
        val dragHandle: ImageView = view.findViewById<ImageView>(R.id.drag_handle_iv)!!
    }
}
