/*
 * Shows a bottom-anchored dialog that explains a shortcut permission and offers a button leading
 * to a settings screen supplied by RuntimeSettingPage. The window size and placement are set once
 * in the constructor, and both buttons close the dialog.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.elvaria.app.R
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.DeviceUtils2
import com.elvaria.app.util.shortcut.RuntimeSettingPage
import com.elvaria.app.databinding.ShortcutPermissionDialogBinding

class ShortcutPermissionDialogForMiui(mContext: Context) : Dialog(mContext, R.style.ElvariaDialogTheme) {
    
    private val context = mContext
    private val binding = ShortcutPermissionDialogBinding.inflate(layoutInflater)
    
    init {
        setContentView(binding.root)
        
        // Setup dialog window
        val attr = window?.attributes
        val dialogWidth = DeviceUtils2.getScreenWidth(mContext)
        // Tablets get 60 percent of the screen width and phones get the full width, so a 1600 px
        // wide tablet screen gives a 960 px dialog.
        attr?.width = if (DeviceUtil2.isTablet(mContext)) {
            (dialogWidth * 0.6).toInt()
        } else {
            dialogWidth
        }
        attr?.gravity = Gravity.BOTTOM
        window?.attributes = attr
        
        setCanceledOnTouchOutside(true)
        setupClickListeners()
    }
    
    private fun setupClickListeners() {
        // Close button click
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        
        // Open settings button click
        binding.openSettingButton.setOnClickListener {
            val intent = RuntimeSettingPage.getSettingIntent(context)
            // The settings screen is started before dismiss, using the context passed to the
            // constructor.
            context.startActivity(intent)
            dismiss()
        }
    }
}
