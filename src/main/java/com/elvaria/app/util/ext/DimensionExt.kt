package com.elvaria.app.util.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

// dp to pixel conversions with the screen density, for views, paints and layout params.

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

/** This many dp in pixels, e.g. `10.dp`. */
val Int.dp: Float
    get() = this * density

/** value dp in pixels. */
fun dp(value: Float): Float = value * density

/** This many dp in pixels. */
@JvmName("intDpToPx")
fun Int.dpToPx(): Float = this * density

fun dpToPx(value: Int): Float = value * density

fun dpToPxF(value: Float): Float = value * density

/** value dp in pixels with this context's density. */
fun Context.dp2px(value: Int): Float = value * resources.displayMetrics.density

/** Draws the drawable into a new bitmap of the given size (ARGB_8888 when config is null). */
fun Drawable.toBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val oldBounds = copyBounds()
    setBounds(0, 0, width, height)
    draw(canvas)
    bounds = oldBounds
    return bitmap
}
