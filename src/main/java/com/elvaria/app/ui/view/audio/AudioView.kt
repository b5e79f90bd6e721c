/*
 * Animates a recording display that scrolls to the left. A runnable reposts itself and, on each
 * run, updates the elapsed time, adds or recycles at most one bar, and requests a redraw. onDraw
 * shifts the canvas left in proportion to the elapsed time, draws the bars and then 31 grey
 * placeholder dots. It then restores the canvas, so the red centre line stays fixed. Once the bar
 * list grows past maxBars, the oldest bar is moved to the end, and scrollCount pushes the drawing
 * start 20px to the right for each move.
 */
package com.elvaria.app.ui.view.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.elvaria.app.util.ext.dp

class AudioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val amplitudes: MutableList<RecordInfo> = mutableListOf()

    // 每隔多少毫秒新增一条
    private val tickMillis = 100L
    private val frameDelayMs = 1L

    private val handler = Handler(Looper.getMainLooper())

    // 绘制线的宽度
    private val strokeWidth = dp(1.5f)
    // 最多画60条线，超过后开始滚动
    private val maxBars: Int = 60

    // 已经新增的次数
    private var tickCount = 0
    // 画了多久
    private var elapsedMillis = 0L
    // 开始记录时间
    private var startTime: Long = 0L
    // 已经滚动次数
    private var scrollCount: Int = 0

    private val barPaint = Paint().apply {
        isAntiAlias = true
        color = Color.RED
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = this@AudioView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    private val tickPaint = Paint().apply {
        isAntiAlias = true
        color = Color.GRAY
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = this@AudioView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * postDelayed here is the view's own method, not the handler field, so the loop runs about
     * every millisecond for as long as its callbacks stay queued.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            // startTime must be set before the first run, or the elapsed time and the translation
            // are measured from zero.
            elapsedMillis = System.currentTimeMillis() - startTime
            pushAmplitude()
            postInvalidate()
            postDelayed(this, frameDelayMs)
        }
    }

    private fun pushAmplitude() {
        // Adds a bar only once the elapsed whole ticks reach tickCount, so at most one bar is
        // added per run. Example: at 250ms, 250/100 = 2, so bars are added until tickCount is 3,
        // and then this returns until 300ms.
        if (elapsedMillis / tickMillis < tickCount) return
        // 是否进行滚动
        if (amplitudes.size > maxBars) {
            val old = amplitudes.removeAt(0)
            // A reused bar goes back to the default minimal height.
            old.halfHeight = 0.01f
            amplitudes.add(old)
            scrollCount++
        } else {
            amplitudes.add(RecordInfo())
        }
        tickCount++
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = this.height / 2F
        var startX = this.width / 2F + scrollCount * 20
        val centerX = this.width / 2F
        // Shifts the canvas 1px for every 5ms, which is 20px per 100ms tick; this matches the 20px
        // that scrollCount adds back for each recycled bar.
        val translateX = elapsedMillis / 5F
        canvas.save()
        canvas.translate(-translateX, 0F)
        // 画线
        amplitudes.forEach {
            val offsetStartY = centerY - (it.halfHeight * this.height) / 2
            val offsetEndY = centerY + (it.halfHeight * this.height) / 2
            canvas.drawLine(startX, offsetStartY, startX, offsetEndY, barPaint)
            Log.d(
                AudioView::class.simpleName, "画了: ${startX}  $offsetStartY  $offsetEndY"
            )
            // The spacing is width divided by the bar count, so the bars get closer together as
            // the list grows.
            startX += (this.width / (amplitudes.size.toFloat()))
        }
        // 画默认点
        for (i in 0..30) {
            val offsetStartY = centerY - (0.01f * this.height) / 2
            val offsetEndY = centerY + (0.01f * this.height) / 2
            canvas.drawLine(startX, offsetStartY, startX, offsetEndY, tickPaint)
            startX += (this.width / (amplitudes.size.toFloat()))
        }
        canvas.restore()
        // 画中心线
        canvas.drawLine(centerX, this.height.toFloat() * 1.0F, centerX, 0f, barPaint)
    }

    /**
     * halfHeight is a fraction of the view height, and each bar is drawn centred vertically.
     */
    data class RecordInfo(
        var halfHeight: Float = 0.01f
    )

}
