/*
 * Draws a waveform path and a progress path with two grey paints, then places an indicator bitmap
 * at an x worked out from the sample count. Nothing is drawn while the waveform path is empty. The
 * indicator moves right as samples are added until it reaches the middle of the view, and then it
 * stays there.
 */
package com.elvaria.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.elvaria.app.R
import com.elvaria.app.util.ext.dp

class WaveformView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val waveformPath = Path()
    private val progressPath = Path()
    private val waveformPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.text_06)
        style = Paint.Style.STROKE
        strokeWidth = dp(1.5f)
        strokeCap = Paint.Cap.ROUND
    }
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#9d9d9d")
        style = Paint.Style.STROKE
        strokeWidth = dp(1.5f)
        strokeCap = Paint.Cap.ROUND
    }

    private var barSpacing = 0f

    // 数据
    private val samples = mutableListOf<Float>()
    /**
     * maxSamples and sampleLimit are separate caps for the sample list.
     */
    private var maxSamples = 30
    private val sampleLimit = 60

    private val maxHeight: Float = dp(120f)

    // 指示器图标
    private val indicatorDrawable: Drawable? = AppCompatResources.getDrawable(context, R.drawable.indicator)
    /**
     * Stays null if the drawable cannot be loaded, and then no indicator is drawn.
     */
    private var indicatorBitmap: Bitmap? = indicatorDrawable?.toBitmap()

    /**
     * Follows the end of the samples until it reaches the centre. Example: with width 400 and
     * barSpacing 5, 30 samples give 150, while 50 samples give 250, which is capped at 200.
     */
    private fun computeIndicatorX(): Float {
        val center = width / 2f
        val fill = samples.size * barSpacing
        return if (fill <= center) fill else center
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (waveformPath.isEmpty) return

        // 绘制波形线
        canvas.drawPath(waveformPath, waveformPaint)
        canvas.drawPath(progressPath, progressPaint)
        // 绘制指示器
        val indicatorX = computeIndicatorX()
        indicatorBitmap?.let { bmp ->
            canvas.drawBitmap(bmp, indicatorX - bmp.width / 2, 0f, null)
        }
    }
}
