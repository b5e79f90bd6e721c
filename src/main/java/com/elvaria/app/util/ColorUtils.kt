package com.elvaria.app.util

/** Colour helpers. */
object ColorUtils {

    /** The colour's red, green and blue, fully opaque (e.g. 0x80FF5B80 gives 0xFFFF5B80). */
    fun toRgb(color: Int): Int = color or -0x1000000
}
