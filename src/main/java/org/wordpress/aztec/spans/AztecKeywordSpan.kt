/*
 * Draws a keyword range as its own text over a filled rectangle. getSize stores the measured width
 * in mSize, and draw reads it for the rectangle's right edge, so draw assumes getSize ran first.
 */
package org.wordpress.aztec.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.formatting.InlineFormatter

class AztecKeywordSpan(override var attributes: AztecAttributes = AztecAttributes()) : ReplacementSpan(), IAztecInlineSpan {
    override val TAG: String = "keyword"
    private var mSize: Int = 0
    private var keyBackground: Int = 0xFFF29093.toInt()
    private var keyColor: Int = 0xFFFFFFFF.toInt()

    /**
     * Without a style, the fixed default background and text colors set above apply.
     */
    public constructor (keyStyle: InlineFormatter.KeywordStyle, attributes: AztecAttributes = AztecAttributes()) : this(attributes) {
        keyBackground = keyStyle.keyBackgroundColor
        keyColor = keyStyle.keyColor
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        mSize = Math.round(paint.measureText(text, start, end))
        return mSize
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.color = keyBackground
        // Spans the font's ascent to descent around baseline y, padded 8 pixels each way; zero
        // radii give square corners.
        val boundsFromBaseline = RectF(x, y.toFloat() + paint.ascent() - 8, x + mSize, y.toFloat() + paint.descent() + 8)
        canvas.drawRoundRect(boundsFromBaseline, 0f, 0f, paint)

        paint.color = keyColor
        canvas.drawText(text!!, start, end, x, y.toFloat(), paint)
    }

}
