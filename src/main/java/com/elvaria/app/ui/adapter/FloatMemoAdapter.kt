/*
 * Works directly on the caller's mutable list, so drags and swipes change that list in place. Drag
 * and swipe only work once attachToRecyclerView has been called. Each move step reports the whole
 * list through onReorder, and each swipe removes the memo from FloatMemoManager before telling the
 * listener.
 */
package com.elvaria.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.data.Memo
import com.elvaria.app.floatWindow.FloatMemoManager
import com.elvaria.app.ui.callback.MemoAdapterListener
import java.util.Collections

/**
 * The memos of the floating window: a tap opens one, its audio icon opens it with the player,
 * a drag reorders the list and a sideways swipe takes a memo out of the window.
 */
class FloatMemoAdapter(
    private val memos: MutableList<Memo>,
    private val listener: MemoAdapterListener
) : RecyclerView.Adapter<FloatMemoAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.float_memo_text)
        val audio: View = view.findViewById(R.id.float_memo_audio)
    }

    /**
     * Returns the backing list itself, so it reflects every reorder and removal.
     */
    fun getMemos(): List<Memo> = memos

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_float_memo, parent, false))

    override fun getItemCount(): Int = memos.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val memo = memos[position]
        holder.text.text = memo.copyContent
        // Rows are recycled, so the audio icon's visibility is set both ways on each bind.
        holder.audio.visibility = if (memo.audio != null) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener.onOpenMemo(memo) }
        holder.audio.setOnClickListener { listener.onOpenAudio(memo) }
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END
        ) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // ItemTouchHelper calls this each time the dragged row passes another one, so
                // onReorder fires repeatedly during a single drag.
                Collections.swap(memos, from.adapterPosition, to.adapterPosition)
                notifyItemMoved(from.adapterPosition, to.adapterPosition)
                listener.onReorder(memos)
                return true
            }

            // Both sideways directions remove the memo. It leaves the adapter's list first, then
            // the manager, and only then is the listener told.
            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                val memo = memos.removeAt(holder.adapterPosition)
                notifyItemRemoved(holder.adapterPosition)
                FloatMemoManager.removeMemo(memo)
                listener.onRemove(memo)
            }
        }).attachToRecyclerView(recyclerView)
    }
}
