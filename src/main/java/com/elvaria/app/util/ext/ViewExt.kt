package com.elvaria.app.util.ext

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat

// Rounded and shadowed backgrounds for views, built from GradientDrawables, and a multi-tap
// click listener.

private fun View.color(res: Int): Int = ContextCompat.getColor(context, res)

/**
 * Rounded background: radius in dp, fill and stroke colours, stroke width in dp; a positive
 * dashGap (dp) draws the stroke dashed.
 */
fun View.setRoundBackground(
    radius: Float,
    fillColor: Int,
    strokeColor: Int,
    strokeWidth: Float,
    dashGap: Int = 0
) {
    background = GradientDrawable().apply {
        cornerRadius = dp(radius)
        setColor(color(fillColor))
        if (strokeWidth > 0f) {
            val width = dp(strokeWidth).toInt().coerceAtLeast(1)
            if (dashGap > 0) {
                setStroke(width, color(strokeColor), dp(dashGap * 2f), dp(dashGap.toFloat()))
            } else {
                setStroke(width, color(strokeColor))
            }
        }
    }
}

/** Rounded background of one colour, radius in dp. */
fun View.setRoundedBackground(radius: Float, color: Int) {
    background = GradientDrawable().apply {
        cornerRadius = dp(radius)
        setColor(color(color))
    }
}

/** Rounded background, optionally with a stroke (colour and width in dp). */
fun View.setShapeBackground(
    radius: Float,
    fillColor: Int,
    strokeColor: Int = 0,
    strokeWidth: Float = 0f
) {
    if (strokeColor == 0 || strokeWidth <= 0f) {
        setRoundedBackground(radius, fillColor)
    } else {
        setRoundBackground(radius, fillColor, strokeColor, strokeWidth)
    }
}

/** The same as view.setRoundedBackground(radius, color). */
fun setCornerRadius(view: View, radius: Float, color: Int) {
    view.setRoundedBackground(radius, color)
}

/** A card: rounded background of the colour, clipped to its corners, raised a little. */
fun View.applyCardStyle(radius: Float, color: Int) {
    setRoundedBackground(radius, color)
    clipToOutline = true
    elevation = dp(2f)
}

/**
 * A rounded view with a soft shadow: radius in dp, background colour (0 keeps the current
 * colour), shadow height in dp.
 */
fun View.applyShadow(radius: Float, bgColor: Int = 0, shadow: Float = 6f) {
    if (bgColor != 0) {
        setRoundedBackground(radius, bgColor)
    }
    val r = dp(radius)
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, r)
        }
    }
    clipToOutline = false
    elevation = dp(shadow)
}

/** Calls action once the view is tapped times times in a row, each tap within 500 ms. */
fun View.setOnMultiClickListener(times: Int, action: () -> Unit) {
    var count = 0
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        count = if (now - last <= 500L) count + 1 else 1
        last = now
        if (count >= times) {
            count = 0
            action()
        }
    }
}
