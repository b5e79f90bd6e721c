/*
 * A RecyclerView that coordinates touches with the SwipeLayout rows it finds among its children.
 * dispatchTouchEvent records each pointer's down position in arrays indexed by pointer id, plus a
 * bitmask of active ids, and on each move uses them to pick one pointer as the horizontal swiper.
 * A new touch closes any open row not under it, and if the finger then lifts without moving past
 * the touch slop, the lift is turned into a cancel so it triggers no tap. Pointer state is cleared
 * when the stream ends with an up or a cancel.
 */
package com.elvaria.app.ui.view.swipe

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

open class SwipeMenuRecyclerView : RecyclerView {
    
    private val tag = "SwipeMenuRecyclerView"
    /**
     * Distance in pixels a pointer must travel before a move counts as a drag; it is compared
     * squared against the straight-line distance and directly against horizontal travel.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Bitmask with bit n set while pointer id n is down; for example, ids 0 and 2 down give 0b101.
     */
    private var activePointers: Int = 0
    /**
     * Down coordinates indexed by pointer id and grown by ensureCapacity; slots of released
     * pointers are zeroed rather than removed.
     */
    private var downX: FloatArray = FloatArray(1)
    private var downY: FloatArray = FloatArray(1)
    private val hitRect: Rect = Rect()
    /**
     * Id of the pointer that claimed a horizontal swipe in this gesture, or -1 until one does; it
     * is reset on each ACTION_DOWN.
     */
    private var swipingPointerId: Int = -1
    /**
     * Set when a down closed an open row; while it stays set, the final up is rewritten to a
     * cancel.
     */
    private var cancelTap: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Clears every slot and the mask but keeps the arrays' size, so later pointers reuse the
     * capacity already grown.
     */
    private fun resetPointers() {
        if (downX.isEmpty()) {
            return
        }
        downX.fill(0F)
        downY.fill(0F)
        activePointers = 0
    }

    private fun removePointer(pointerId: Int) {
        if (downX.isEmpty()) {
            return
        }
        // Only ids added through addPointer pass this check, and those already have array slots.
        if (!hasPointer(pointerId)) {
            return
        }
        downX[pointerId] = 0F
        downY[pointerId] = 0F
        // Clears a single bit: for id 2 with mask 0b111, the inverse of 0b100 ANDed with the mask
        // gives 0b011.
        activePointers = (1 shl pointerId).inv() and activePointers
    }

    /**
     * Collects direct children whose SwipeLayout reports a positive onScreen value, which is what
     * counts as an opened row here.
     */
    private fun getOpenedItems(): List<View> {
        val views = mutableListOf<View>()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val swipeLayout = findSwipeLayout(child)
            if (swipeLayout != null && swipeLayout.onScreen > 0) {
                views.add(child)
            }
        }
        return views;
    }

    /**
     * Checks the view itself and then only the first-child chain, so a SwipeLayout that is not the
     * first child at some level is not found.
     */
    private fun findSwipeLayout(view: View): SwipeLayout? {
        return when {
            view is SwipeLayout -> view
            view is ViewGroup && view.childCount > 0 -> findSwipeLayout(view.getChildAt(0))
            else -> null
        }
    }

    /**
     * Returns the first visible child, in child order, whose hit rectangle in this view's
     * coordinates contains the point; hitRect is reused across calls.
     */
    private fun findChildViewUnder(x: Int, y: Int): View? {
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view.visibility == View.VISIBLE) {
                view.getHitRect(hitRect)
                if (hitRect.contains(x, y)) {
                    return view
                }
            }
        }
        return null
    }

    /**
     * Grows both arrays to pointerId + 1 and copies the old values; for example, size 1 and id 3
     * give size 4 with index 0 kept.
     */
    private fun ensureCapacity(pointerId: Int) {
        if (downX.size <= pointerId) {
            downX = downX.copyInto(FloatArray(pointerId + 1))
            downY = downY.copyInto(FloatArray(pointerId + 1))
        }
    }

    private fun hasPointer(pointerId: Int): Boolean {
        return activePointers and (1 shl pointerId) != 0
    }

    private fun isPointerTracked(pointerId: Int): Boolean {
        return if (!hasPointer(pointerId)) {
            Log.e(tag, "Ignoring pointerId=$pointerId because ACTION_DOWN was not received for this pointer before ACTION_MOVE." +
                        " It likely happened because " +
                        " SwipeMenuRecyclerView did not receive all the events in the event stream.")
            false
        } else {
            true
        }
    }

    private fun addPointer(x: Float, y: Float, pointerId: Int) {
        ensureCapacity(pointerId)
        downX[pointerId] = x
        downY[pointerId] = y
        activePointers = activePointers or (1 shl pointerId)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                swipingPointerId = -1
                // Track each pointer for the current event stream
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                addPointer(ev.x, ev.y, pointerId)
                // Close every opened item except the one under the touch
                val underView = findChildViewUnder(ev.x.toInt(), ev.y.toInt())
                for (openedView in getOpenedItems()) {
                    if (openedView != underView) {
                        findSwipeLayout(openedView)?.close(true)
                        cancelTap = true
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The event stream is over, clean-up the tracked pointers
                resetPointers()
                // Rewriting the up as a cancel keeps children from treating a touch that only
                // closed rows as a click.
                if (cancelTap) {
                    ev.action = MotionEvent.ACTION_CANCEL
                    cancelTap = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Remember the pointer that starts a horizontal swipe on a SwipeLayout and cancel the others.
                if (downX.isEmpty()) {
                    return super.dispatchTouchEvent(ev)
                }
                val pointerCount = ev.pointerCount
                for (index in 0 until pointerCount) {
                    val pointerId = ev.getPointerId(index)
                    // Ids never seen on a down have no stored origin, so they are skipped.
                    if (!isPointerTracked(pointerId)) {
                        continue;
                    }
                    val x = ev.getX(index)
                    val y = ev.getY(index)
                    val dx = x - downX[pointerId]
                    val dy= y - downY[pointerId]
                    // Squared distance avoids a square root; with a slop of 8, dx 6 and dy 6 give
                    // 72 > 64, which clears cancelTap.
                    val distance = dx * dx + dy * dy
                    if (distance > (touchSlop * touchSlop)) {
                        cancelTap = false
                    }
                    if (swipingPointerId == -1) {
                        val underView = findChildViewUnder(x.toInt(), y.toInt())
                        // A pointer that is not over any child moves on to the next pointer.
                        val underSwipeLayout = findSwipeLayout(underView ?: continue)
                        if (underSwipeLayout == null || !underSwipeLayout.swipeEnable) {
                            continue
                        }

                        // Claims the swipe only for mostly horizontal motion past the slop: dx 20
                        // and dy 5 with slop 8 qualifies, while dx 20 and dy 25 does not.
                        if (abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                            swipingPointerId = pointerId
                        }
                    } else if (swipingPointerId != pointerId) {
                        // Once one pointer holds the swipe, any move event that also carries
                        // another tracked pointer is passed on as a cancel.
                        ev.action = MotionEvent.ACTION_CANCEL
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = ev.actionIndex
                addPointer(ev.getX(actionIndex), ev.getY(actionIndex), ev.getPointerId(actionIndex))
                val openedItems = getOpenedItems()
                // While a row is open, an extra finger is not passed to children, and false
                // reports the event unhandled.
                return if (openedItems.isNotEmpty()) {
                    false
                } else {
                    super.dispatchTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val actionIndex = ev.actionIndex
                // Only the lifted pointer is forgotten; the other pointers keep their origins.
                removePointer(ev.getPointerId(actionIndex))
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
