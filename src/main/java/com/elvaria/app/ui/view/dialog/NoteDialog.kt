/*
 * Shows a bottom-anchored message dialog with a title, a message and a confirm button. The setters
 * only store text, and show() copies the stored values into the views each time it is called. The
 * confirm button runs the optional onConfirm callback and then dismisses. The width is 460 dp on
 * pads and otherwise the shorter side of the screen.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import com.elvaria.app.App
import com.elvaria.app.util.ScreenUtil
import com.elvaria.app.databinding.NoteDialogBinding
import com.elvaria.app.util.ext.dpToPx

class NoteDialog(context: Context) : Dialog(context, com.elvaria.app.R.style.dialog_shadow_bg_transparent) {
    private val binding: NoteDialogBinding = NoteDialogBinding.inflate(layoutInflater)
    
    private var title: String = ""
    private var message: String = ""
    private var buttonText: String = ""
    private var buttonColor: Int = 2131099912
    private var onConfirm: (() -> Unit)? = null
    private var messageSpan: SpannableString? = null
    private var cancelable: Boolean = true

    init {
        setContentView(binding.root)
        setupWindow()
    }

    private fun setupWindow() {
        window?.setGravity(Gravity.BOTTOM)
        // Applies the cancelable field, which is true at this point, so the back key can cancel
        // the dialog.
        setCancelable(cancelable)
        
        // LinkMovementMethod makes any link spans in the message respond to taps.
        binding.messageTv.movementMethod = LinkMovementMethod.getInstance()

        val params = window?.attributes

        // Using the shorter screen side keeps the width the same in both orientations; a 1080×2340
        // screen gives 1080 either way.
        val baseWidth = minOf(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
        if (App.isPad) {
            window?.run {
                params?.width = dpToPx(460).toInt()
            }
        } else {
            window?.run {
                params?.width = baseWidth
            }
        }
    }

    /**
     * Both setters return this so calls can be chained before show(); the values only reach the
     * views on the next show().
     */
    fun setTitleText(text: String): NoteDialog {
        title = text
        return this
    }

    fun setMessageText(text: String): NoteDialog {
        message = text
        return this
    }

    override fun show() {
        if (title.isNotEmpty()) {
            binding.titleTv.text = title
        } else {
            // An empty title hides the title view, and nothing here makes it visible again on a
            // later show().
            binding.titleTv.visibility = View.GONE
        }

        when {
            message.isNotEmpty() || messageSpan?.isNotEmpty() == true -> {
                if (message.isNotEmpty()) binding.messageTv.text = message
                // When both a plain message and a span are present, the span wins because it is
                // assigned second.
                if (messageSpan?.isNotEmpty() == true) binding.messageTv.text = messageSpan
            }
            (message.isEmpty() && messageSpan?.isEmpty() == true) || 
            (message.isEmpty() && messageSpan == null) -> {
                // The message view is hidden only when the plain message is empty and the span is
                // either null or empty.
                binding.messageTv.visibility = View.GONE
            }
        }

        // With no button text set, the button keeps the text it has in its layout.
        if (buttonText.isNotEmpty()) {
            binding.confirmBtn.text = buttonText
        }

        binding.confirmBtn.setOnClickListener(::onConfirmClicked)
        super.show()
    }


    private fun onConfirmClicked(view: View) {
        onConfirm?.invoke()
        dismiss()
    }
}
