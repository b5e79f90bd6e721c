/*
 * Shows a one-line summary of a memo's outgoing and incoming links next to a dropdown arrow, and
 * expands or collapses a separate detail view when tapped. bind fills the text, decides
 * visibility, stores the detail view and resets the arrow to the collapsed state. toggle flips the
 * expanded flag, rotates the arrow and animates the detail view's layout height between 0 and its
 * measured height. It keeps one rotation animator and one height animator, so a new toggle cancels
 * any that are still running.
 */
package com.elvaria.app.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elvaria.app.R
import com.elvaria.app.data.Memo
import com.elvaria.app.util.AnimationUtil
import com.elvaria.app.util.FontConfig
import com.elvaria.app.util.ext.dpToPx

class LinkCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val countText: TextView
    private val arrow: ImageView

    /**
     * Set by bind; toggle does nothing while it is null.
     */
    private var detailView: View? = null
    /**
     * Records only what the last toggle or bind chose, not the detail view's real visibility.
     */
    private var expanded = false
    private var rotateAnimator: ObjectAnimator? = null
    private var heightAnimator: ValueAnimator? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(dpToPx(12).toInt(), dpToPx(4).toInt(), 0, dpToPx(8).toInt())
        }

        countText = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.bodyTextSize)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setTextColor(context.getColor(R.color.colorFromHex482E2C29))
            if (FontConfig.isEnabled) {
                typeface = BaseMemoCard.barlowTypeface
            }
        }

        arrow = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(dpToPx(4).toInt(), 0, 0, 0)
            }
            setImageResource(R.drawable.ic_dropdown)
        }

        addView(countText)
        addView(arrow)
    }

    fun bind(memo: Memo?, detail: View?) {
        // A null memo leaves the text, visibility, click listener and detail view from the
        // previous bind unchanged.
        val safeMemo = memo ?: return
        detailView = detail

        val countDescription = StringBuilder()
        val hasLinked = safeMemo.linked_memos?.isNotEmpty() == true
        val hasBacklinked = safeMemo.backlinked_memos?.isNotEmpty() == true

        // With 3 linked and 2 backlinked memos, the text is the two formatted strings joined by "
        // · "; with only one kind present there is no separator.
        if (hasLinked) {
            countDescription.append(
                context.getString(R.string.link_count2).format(safeMemo.linked_memos!!.size)
            )
        }

        if (hasBacklinked) {
            if (hasLinked) {
                countDescription.append(" · ")
            }
            countDescription.append(
                context.getString(R.string.backlink_count2).format(safeMemo.backlinked_memos!!.size)
            )
        }

        countText.text = countDescription

        // The row is also shown when both lists are empty but backlinked_count is non-zero; the
        // text is then empty and a tap still toggles the detail view. The click listener is set
        // only here and is not removed in the GONE branch.
        if (hasLinked || hasBacklinked || safeMemo.backlinked_count != 0) {
            visibility = View.VISIBLE
            setOnClickListener { handleClick(it) }
        } else {
            visibility = View.GONE
        }

        // Resets the flag and the arrow without animation; the detail view's own visibility and
        // height are left as they are.
        expanded = false
        arrow.rotation = 0f
    }

    fun toggle() {
        val target = detailView ?: return
        expanded = !expanded

        rotateAnimator?.cancel()
        // Starting from the arrow's current rotation lets a toggle during a running rotation
        // reverse smoothly from the current angle.
        val targetRotation = if (expanded) -180f else 0f
        rotateAnimator = ObjectAnimator.ofFloat(arrow, "rotation", arrow.rotation, targetRotation).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }

        // Cancelling also runs the old animator's end listener, so a cancelled collapse first
        // hides the view and restores WRAP_CONTENT. The expand branch sets VISIBLE only after
        // that, and depends on this order.
        heightAnimator?.cancel()
        if (expanded) {
            target.visibility = View.VISIBLE
            // Measures at the target's current width with unbounded height to get the height its
            // content needs. The target must already have layout params, because the height is
            // written into them.
            val widthSpec = MeasureSpec.makeMeasureSpec(target.width, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            target.measure(widthSpec, heightSpec)
            val newHeight = target.measuredHeight
            target.layoutParams.height = 0
            target.requestLayout()
            heightAnimator = ValueAnimator.ofInt(0, newHeight).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    target.layoutParams.height = animator.animatedValue as Int
                    target.requestLayout()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Switching back to WRAP_CONTENT after the animation lets the detail view
                        // resize if its content changes later.
                        target.layoutParams.height = LayoutParams.WRAP_CONTENT
                        target.requestLayout()
                    }
                })
                start()
            }
        } else {
            // Uses the current laid-out height, so a collapse that starts mid-expansion begins
            // from the partial height.
            val initialHeight = target.height
            heightAnimator = ValueAnimator.ofInt(initialHeight, 0).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    target.layoutParams.height = animator.animatedValue as Int
                    target.requestLayout()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Setting GONE and then WRAP_CONTENT leaves the view ready to be measured
                        // again on the next expand.
                        target.visibility = View.GONE
                        target.layoutParams.height = LayoutParams.WRAP_CONTENT
                        target.requestLayout()
                    }
                })
                start()
            }
        }
    }

    private fun handleClick(view: View) {
        toggle()
    }
}
