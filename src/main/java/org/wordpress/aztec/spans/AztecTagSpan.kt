package org.wordpress.aztec.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.formatting.InlineFormatter

class AztecTagSpan(override var attributes: AztecAttributes = AztecAttributes()) : ReplacementSpan(), IAztecInlineSpan {
    override val TAG: String = "tag"

    private var mSize: Int = 0
    private var tagTextSize: Float = 34f
    private var tagBgRadius: Float = 16f
    private var tagBackground: Int = 0
    private var tagColor: Int = 0

    public constructor (tagStyle: InlineFormatter.TagStyle, attributes: AztecAttributes = AztecAttributes()): this (attributes) {
        tagBackground = tagStyle.tagBackgroundColor
        tagColor = tagStyle.tagColor
        tagTextSize = tagStyle.tagTextSize
        tagBgRadius = tagStyle.tagRadius
    }

    /**
     * The same mSize handoff as in the keyword span applies, so getSize must run before draw.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The text size is set on the passed paint before measuring, so the width matches the size
        // draw uses.
        paint.textSize = tagTextSize
        // One radius of padding is added on each side. For example, 100 px of text with a radius
        // of 16 gives a width of 132.
        mSize = Math.round(paint.measureText(text, start, end) + 2 * tagBgRadius)
        return mSize
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.color = tagBackground
        paint.textSize = tagTextSize
        val boundsFromBaseline = RectF(x, y.toFloat() + paint.ascent() - 8, x + mSize, y.toFloat() + paint.descent() + 8)
        canvas.drawRoundRect(boundsFromBaseline, tagBgRadius, tagBgRadius, paint)

        val fontMetrics = paint.fontMetrics
        // For example, with top -40 and bottom 10, this gives 50 / 2 - 10 = 15.
        val halfOfTextHeight = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        // The final position that the text should be drawn in, vertically. We take the center of the rectangle
        // above, and adjust it with half the height of the text, which is half the height from descender to
        // ascender in the font metrics, minus the bottom margin (which is what the descender is)
        val finalVerticalPositionOfText = boundsFromBaseline.centerY() + halfOfTextHeight

        paint.color = tagColor
        // Starting one radius in from the left matches the padding added in getSize.
        canvas.drawText(text!!, start, end, x + tagBgRadius, finalVerticalPositionOfText, paint)
    }

}
