/*
 * Clips a LinearLayout, including its background and children, to a rectangle with a separate
 * radius for each corner. Radii come from styled attributes or from setCornerRadii and are stored
 * as x/y pairs. The clip path is rebuilt from them and the current size whenever the radii or the
 * size change, and both draw passes clip to it.
 */
package com.elvaria.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.graphics.withClip
import com.elvaria.app.R

class RoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val clipRect = RectF()
    /**
     * Holds eight values, an x and a y radius per corner, clockwise from top-left in the order
     * Path.addRoundRect expects.
     */
    private val radii = FloatArray(8)

    init {
        // Indices 2, 3, 1 and 0 are read as top-left, top-right, bottom-right and bottom-left; a
        // missing value gives a square corner.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedLinearLayout)
        val topLeft = typedArray.getDimension(2, 0f)
        val topRight = typedArray.getDimension(3, 0f)
        val bottomRight = typedArray.getDimension(1, 0f)
        val bottomLeft = typedArray.getDimension(0, 0f)
        typedArray.recycle()

        // During construction the width and height are still 0, so the path stays empty until
        // onSizeChanged rebuilds it.
        setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)

        // Without this, a LinearLayout with no background can have draw skipped and dispatchDraw
        // called directly, and its background would then not be clipped.
        setWillNotDraw(false)
    }

    fun setCornerRadii(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        radii[0] = topLeft
        radii[1] = topLeft
        radii[2] = topRight
        radii[3] = topRight
        radii[4] = bottomRight
        radii[5] = bottomRight
        radii[6] = bottomLeft
        radii[7] = bottomLeft
        updateClipPath(width, height)
        invalidate()
    }

    private fun updateClipPath(width: Int, height: Int) {
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(clipRect, radii, Path.Direction.CW)
        clipPath.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.withClip(clipPath) {
            super.dispatchDraw(canvas)
        }
    }

    /**
     * Clipping here covers the background; the children are clipped again by dispatchDraw with the
     * same path.
     */
    override fun draw(canvas: Canvas) {
        canvas.withClip(clipPath) {
            super.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath(w, h)
    }
}
