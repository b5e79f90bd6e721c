/*
 * Gives touch feedback in two ways. One is a view-level haptic click, gated by the app's own
 * setting. The other is a timed vibration through the system vibrator.
 */
package com.elvaria.app.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View
import com.elvaria.app.App

object VibrateUtil {
    /**
     * Nullable, so on a device without a vibrator service, vibrate does nothing.
     */
    private val vibrator: Vibrator? by lazy {
        val context = App.getInstance()
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)
    }

    fun performHapticFeedback(view: View) {
        if (DeviceUtil2.hapticFeedbackEnabled) {
            // FLAG_IGNORE_GLOBAL_SETTING bypasses the system haptic setting, leaving
            // DeviceUtil2.hapticFeedbackEnabled as the only switch.
            view.performHapticFeedback(
                HapticFeedbackConstants.CONTEXT_CLICK,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
    }

    fun vibrate(duration: Long) {
        // VibrationEffect needs API 26; older releases take the plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(duration)
        }
    }
}
