package com.elvaria.app.util.ext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// RecyclerView helpers: item visibility and spacing / divider decorations.

/** True when the item at position is laid out and fully inside the list's bounds. */
fun RecyclerView.isItemVisible(position: Int): Boolean {
    val lm = layoutManager as? LinearLayoutManager ?: return false
    return position >= lm.findFirstCompletelyVisibleItemPosition()
            && position <= lm.findLastCompletelyVisibleItemPosition()
}

/** space px between items, along the list's orientation. */
fun RecyclerView.addSpacingDecoration(space: Int) {
    addItemDecoration(SpacingDecoration(space, 0))
}

/** horizontal px between items side by side and vertical px between rows (e.g. flex lists). */
fun RecyclerView.setItemSpacing(horizontal: Int, vertical: Int) {
    addItemDecoration(SpacingDecoration(horizontal, vertical))
}

/** A divider line of height dp in the colour between rows. */
fun RecyclerView.addDivider(height: Float, color: Int) {
    val px = dp(height).toInt().coerceAtLeast(1)
    val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = px
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(child) <= 0) continue
                val bottom = child.top.toFloat()
                c.drawRect(parent.paddingLeft.toFloat(), bottom - px, (parent.width - parent.paddingRight).toFloat(), bottom, paint)
            }
        }
    })
}

/**
 * Space between items: first gap along the list's orientation (before every item but the first),
 * second gap across it.
 */
private class SpacingDecoration(private val along: Int, private val across: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        val lm = parent.layoutManager
        val horizontal = lm is LinearLayoutManager && lm.orientation == RecyclerView.HORIZONTAL
        if (lm is LinearLayoutManager) {
            if (horizontal) {
                if (!first) outRect.left = along
                outRect.top = across
            } else {
                if (!first) outRect.top = along
                outRect.left = across
            }
        } else {
            // Flowing layouts (flexbox): a gap after each item and under each row.
            outRect.right = along
            outRect.bottom = across
        }
    }
}

/** The same helpers for callers that name the holder. */
object RecyclerViewExt {
    @JvmStatic
    fun isItemVisible(recyclerView: RecyclerView, position: Int): Boolean = recyclerView.isItemVisible(position)

    /** space px between items; a second value adds space px across the list. */
    @JvmStatic
    fun addSpacing(recyclerView: RecyclerView, space: Int, across: Int) {
        recyclerView.addItemDecoration(SpacingDecoration(space, across))
    }
}
