package com.elvaria.app.ui.view.swipe

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A list item whose content slides sideways to show a menu behind it. onScreen is how far the
 * menu shows (0 closed, 1 fully open).
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var swipeEnable: Boolean = true
    var onScreen: Float = 0f

    fun close(animate: Boolean) {
        val content = if (childCount > 0) getChildAt(childCount - 1) else return
        if (animate) content.animate().translationX(0f).start() else content.translationX = 0f
        onScreen = 0f
    }
}
