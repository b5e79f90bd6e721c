/*
 * Bottom-anchored notice with close and OK buttons, both of which only dismiss it. Construction
 * inflates the view binding and sizes the window the same way as the guide dialog, 60% of the
 * width on tablets and full width otherwise. It also records a page-visit analytics event tagged
 * with this dialog as its source, so the event is sent at construction even if show is never
 * called.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.elvaria.app.R
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.DeviceUtils2
import com.elvaria.app.databinding.DialogAddWidgetNoteBinding

class AddWidgetNoteDialog(context: Context) : Dialog(context, R.style.dialog_shadow_bg_transparent) {

    /**
     * Declared above the init block so it is already inflated when init calls setContentView,
     * since Kotlin runs initialisers and init blocks in source order.
     */
    private val binding = DialogAddWidgetNoteBinding.inflate(layoutInflater)

    private fun setupListeners() {
        binding.closeIv.setOnClickListener { dismissOnClick(it) }
        binding.okBtn.setOnClickListener { dismissOnAction(it) }
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun dismissOnAction(v: View) {
        dismiss()
    }

    init {
        setContentView(binding.root)
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        val screenWidth = DeviceUtils2.screenWidth(context)

        layoutParams?.width = if (DeviceUtil2.isTablet(context)) (screenWidth * 0.6).toInt() else screenWidth
        layoutParams?.gravity = Gravity.BOTTOM

        window?.attributes = layoutParams
        setCanceledOnTouchOutside(true)
        setupListeners()
        Analytics.trackEvent(
            EVENT_WIDGET_ADDED,
            mapOf(Pair(EVENT_PARAM_STEP_SOURCE_KEY, EVENT_PARAM_VALUE_STEP_SOURCE_DIALOG))
        )
    }

    companion object {
        const val EVENT_WIDGET_ADDED = "页面访问_添加小部件"
        const val EVENT_PARAM_STEP_SOURCE_KEY = "添加到桌面"
        const val EVENT_PARAM_VALUE_STEP_SOURCE_DIALOG = "引导添加弹窗"
    }
}
