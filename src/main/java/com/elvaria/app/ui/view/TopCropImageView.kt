/*
 * Scales an image so its width fills the view and pins it to the top-left corner, so any extra
 * height is cut off at the bottom. The matrix is rebuilt whenever the view's size or its drawable
 * changes, because the scale depends on both.
 */
package com.elvaria.app.ui.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // Enable MATRIX scale type for custom cropping
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Does nothing until there is a drawable and both sizes are positive. Example: a 400px-wide
     * view and a 200x300 drawable give a scale of 2, so the image is drawn 400x600 from the top
     * and anything below the view height is clipped.
     */
    private fun applyTopCropMatrix() {
        val drawable = drawable ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        val dw = drawable.intrinsicWidth.toFloat()
        val dh = drawable.intrinsicHeight.toFloat()
        if (dw <= 0f || dh <= 0f) return

        // Scale uniformly so width matches view width
        val scale = w / dw

        // Keep top edge aligned: no translate in Y
        val m = Matrix()
        m.setScale(scale, scale)
        imageMatrix = m
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyTopCropMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyTopCropMatrix()
    }
}
