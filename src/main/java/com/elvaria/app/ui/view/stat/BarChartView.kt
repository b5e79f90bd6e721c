package com.elvaria.app.ui.view.stat

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The twelve-month bar chart of the year stat cards: one bar per value, scaled to the largest, each
 * filled top to bottom with the two colours given to setColors. Callers set data and colours and
 * then invalidate.
 */
class BarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
  private val barData = ArrayList<Long>()
  private var topColor = 0xFF3FAE6A.toInt()
  private var bottomColor = 0xFFA6DDB9.toInt()
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val rect = RectF()

  fun setBarData(data: List<Long>) {
    barData.clear()
    barData.addAll(data)
  }

  fun setColors(topColor: Int, bottomColor: Int) {
    this.topColor = topColor
    this.bottomColor = bottomColor
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (barData.isEmpty()) return
    val max = barData.maxOrNull()?.takeIf { it > 0 } ?: 1L
    val left = paddingLeft.toFloat()
    val bottom = (height - paddingBottom).toFloat()
    val chartHeight = bottom - paddingTop
    val slot = (width - paddingLeft - paddingRight).toFloat() / barData.size
    val barWidth = slot * 0.6f
    val radius = barWidth / 2
    paint.shader = LinearGradient(0f, paddingTop.toFloat(), 0f, bottom, topColor, bottomColor, Shader.TileMode.CLAMP)
    barData.forEachIndexed { index, value ->
      // An empty month still shows a stub, so the twelve slots stay readable.
      val barHeight = maxOf(chartHeight * value / max, radius * 2)
      val x = left + slot * index + (slot - barWidth) / 2
      rect.set(x, bottom - barHeight, x + barWidth, bottom)
      canvas.drawRoundRect(rect, radius, radius, paint)
    }
  }
}
