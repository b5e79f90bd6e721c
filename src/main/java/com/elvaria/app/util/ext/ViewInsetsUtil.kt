package com.elvaria.app.util.ext

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Edge-to-edge screens: hands the system bars' insets to the screen so it can pad its views. */
object ViewInsetsUtil {

    /** Calls onInsets with the system bars' insets each time the view's window insets change. */
    @JvmStatic
    fun applyWindowInsets(view: View, onInsets: (View, Insets) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            onInsets(v, insets.getInsets(WindowInsetsCompat.Type.systemBars()))
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
