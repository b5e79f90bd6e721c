/*
 * Bottom-anchored confirmation dialog configured through chained setters that only store values.
 * Nothing reaches the views until show(), which writes the title, message, button texts, colours
 * and click handlers before calling super.show(). A setter called after show() therefore takes
 * effect only at the next show(). Each button runs its optional action and then dismisses the
 * dialog.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.elvaria.app.App
import com.elvaria.app.R
import com.elvaria.app.util.ScreenUtil
import com.elvaria.app.util.ext.applyShadow
import com.elvaria.app.databinding.DialogConfirmBinding

class ConfirmDialog(
    context: Context
) : Dialog(context, R.style.dialog_shadow_bg_transparent) {

    private val binding = DialogConfirmBinding.inflate(layoutInflater)

    private var title = ""
    private var message = ""
    private var cancelText = ""
    /**
     * Colour fields hold resource IDs that show() resolves through context.getColor or
     * applyShadow; the setters and style presets replace these defaults.
     */
    private var cancelColor = 2131099932
    private var cancelBgColor = 2131099881
    private var confirmText = ""
    private var confirmBgColor = 2131099918
    private var confirmTextColor = 2131100842
    /**
     * Applied once in setupWindow and again in show(), so a value set after construction still
     * takes effect.
     */
    private var dismissible = true
    private var spannedMessage: SpannableString? = null
    private var confirmAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        setupWindow()
    }

    /**
     * Both setOnConfirmListener and setOnConfirm forward to setConfirmAction.
     */
    fun setOnConfirmListener(function: (() -> Unit)?): ConfirmDialog = setConfirmAction(function)

    fun setOnConfirm(function: (() -> Unit)?): ConfirmDialog = setConfirmAction(function)

    fun setConfirmAction(function: (() -> Unit)?): ConfirmDialog {
        this.confirmAction = function
        return this
    }

    fun setCancelText(text: String): ConfirmDialog {
        this.cancelText = text
        return this
    }

    fun setCancelColor(color: Int): ConfirmDialog {
        this.cancelColor = color
        return this
    }

    fun setConfirmBgColor(color: Int): ConfirmDialog {
        this.confirmBgColor = color
        return this
    }

    fun setCancelAction(function: (() -> Unit)?): ConfirmDialog {
        this.cancelAction = function
        return this
    }

    fun setConfirmText(text: String): ConfirmDialog {
        this.confirmText = text
        return this
    }

    fun setConfirmTextColor(color: Int): ConfirmDialog {
        this.confirmTextColor = color
        return this
    }

    /**
     * Both presets only overwrite the confirm button's text and background colours, so a later
     * setConfirmTextColor or setConfirmBgColor call overrides them.
     */
    fun applyDangerStyle(): ConfirmDialog {
        this.setConfirmTextColor(2131100844)
        this.setConfirmBgColor(2131099880)
        return this
    }

    fun applyPrimaryStyle(): ConfirmDialog {
        this.setConfirmTextColor(2131100828)
        this.setConfirmBgColor(2131099908)
        return this
    }

    private fun setupWindow() {
        window?.setGravity(Gravity.BOTTOM)
        binding.root.applyShadow(24f, 2131099712)
        setCancelable(dismissible)
        binding.messageTv.movementMethod = LinkMovementMethod.getInstance()

        // Phones use the shorter screen side, so the dialog is no wider in landscape than in
        // portrait; for example, 1080x2340 gives 1080.
        val width = ScreenUtil.screenWidth().coerceAtMost(ScreenUtil.screenHeight())

        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        // Pads use a fixed 460 dp instead of the screen-derived width.
        if (App.isPad) {
            layoutParams?.width = com.elvaria.app.util.ext.dpToPx(460).toInt()
        } else {
            layoutParams?.width = width
        }
    }

    fun setDismissible(dismissible: Boolean): ConfirmDialog {
        this.dismissible = dismissible
        return this
    }

    fun setSpannedMessage(spannedMessage: SpannableString): ConfirmDialog {
        this.spannedMessage = spannedMessage
        return this
    }

    fun setMessage(message: String): ConfirmDialog {
        this.message = message
        return this
    }

    fun setTitleText(title: String): ConfirmDialog {
        this.title = title
        return this
    }

    override fun show() {
        // An empty title hides the title view rather than leaving a blank line.
        if (title.isNotEmpty()) {
            binding.titleTv.text = title
        } else {
            binding.titleTv.visibility = View.GONE
        }

        val sag = spannedMessage

        // The message view is hidden only when both the plain and the spanned message are empty.
        // When both are set, the spanned one is written last and wins, and the LinkMovementMethod
        // from setupWindow lets its clickable spans respond to taps.
        if (message.isEmpty() && (sag == null || sag.isEmpty())) {
            binding.messageTv.visibility = View.GONE
        } else {
            if (message.isNotEmpty()) {
                binding.messageTv.text = message
            }
            if (sag != null && sag.isNotEmpty()) {
                binding.messageTv.text = sag
            }
        }
        // An empty text leaves the label defined by the layout.
        if (cancelText.isNotEmpty()) {
            binding.cancelBtn.text = cancelText
        }
        binding.cancelBtn.setTextColor(context.getColor(cancelColor))
        binding.cancelBtn.applyShadow(12f, bgColor = cancelBgColor)

        if (confirmText.isNotEmpty()) {
            binding.confirmBtn.text = confirmText
        }
        binding.confirmBtn.applyShadow(12f, bgColor = confirmBgColor)
        binding.confirmBtn.setTextColor(context.getColor(confirmTextColor))

        // Listeners are set again on every show; each call replaces the previous one.
        binding.cancelBtn.setOnClickListener(::onCancelClick)
        binding.confirmBtn.setOnClickListener(::onConfirmClick)
        setCancelable(dismissible)

        super.show()
    }

    /**
     * The action runs before dismiss, so it runs while the dialog is still showing.
     */
    private fun onConfirmClick(v: View) {
        confirmAction?.invoke()
        dismiss()
    }

    private fun onCancelClick(v: View) {
        cancelAction?.invoke()
        dismiss()
    }
}
