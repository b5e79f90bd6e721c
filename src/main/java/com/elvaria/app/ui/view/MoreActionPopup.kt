/*
 * Builds a focusable popup from popup_more_action. Its two rows each close the popup and then run
 * the caller's matching callback. The constructor never shows it, so the caller has to call one of
 * PopupWindow's show methods.
 */
package com.elvaria.app.ui.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elvaria.app.R

/**
 * A two-entry menu: open (the insight's memo) and delete.
 */
class MoreActionPopup(activity: Activity, onOpen: () -> Unit, onDelete: () -> Unit) : PopupWindow(activity) {
    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_more_action, null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // Being focusable and outside-touchable, the popup closes when the user taps anywhere
        // outside it.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The popup dismisses first, so it is already gone when the callback opens another screen
        // or dialog.
        view.findViewById<android.view.View>(R.id.open_tv).setOnClickListener { dismiss(); onOpen() }
        view.findViewById<android.view.View>(R.id.delete_tv).setOnClickListener { dismiss(); onDelete() }
    }
}
