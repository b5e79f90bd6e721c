/*
 * Presents a bottom sheet warning that cloud storage is full, with a usage bar and a single action
 * button. The constructor inflates the layout, then setupViews picks texts by whether the current
 * user is PRO and calls updateStorageUsage to fill the bar and labels from the user's storage
 * info. The action button sends PRO users to an external form through AboutActivity.openUrl and
 * everyone else to the membership route, and every button closes the sheet.
 */
package com.elvaria.app.ui.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.elvaria.app.R
import com.elvaria.app.data.User
import com.elvaria.app.ui.activity.AboutActivity
import com.elvaria.app.util.FileSizeUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale
import com.alibaba.android.arouter.launcher.ARouter

class StorageNotificationDialog(mContext: Context) : BottomSheetDialog(mContext, R.style.BottomSheetModalDialogTheme) {
    
    private val mContext = mContext
    private val rootView = LayoutInflater.from(mContext).inflate(R.layout.cloud_storage_full_dialog, null)
    private val closeIcon = rootView.findViewById<ImageView>(R.id.closeIcon)
    private val dismissText = rootView.findViewById<TextView>(R.id.dismissText)
    private val descriptionText = rootView.findViewById<TextView>(R.id.descriptionText)
    private val storageProgress = rootView.findViewById<ProgressBar>(R.id.storageProgress)
    private val storageUsageText = rootView.findViewById<TextView>(R.id.storageUsageText)
    private val storageTotalText = rootView.findViewById<TextView>(R.id.storageTotalText)
    private val actionButton = rootView.findViewById<Button>(R.id.actionButton)
    
    init {
        setContentView(rootView)
        setupViews()
    }
    
    private fun setupViews() {
        // Check if user is PRO
        val isPro = User.getCurrent() != null && User.getCurrent().isPro()
        
        if (isPro) {
            descriptionText.text = mContext.getString(R.string.storage_limit_pro)
            actionButton.text = mContext.getString(R.string.membership_buy_storage)
        } else {
            actionButton.text = mContext.getString(R.string.storage_limit_dialog_content_free)
        }
        
        // Update storage data
        updateStorageUsage()
        
        // Action button click
        actionButton.setOnClickListener {
            // PRO status is read again at click time, so the branch follows the user's state at
            // that moment rather than the texts chosen at setup.
            if (User.getCurrent() != null && User.getCurrent().isPro()) {
                val buyStorageUrl =
                    if (User.getCurrent() != null && User.getCurrent().isEn()) {
                        "https://forms.example/storage-request"
                    } else {
                        "https://forms.example/storage-request"
                    }
                AboutActivity.openUrl(mContext, buyStorageUrl, false)
            } else {
                // Jump to membership page with storage dialog source
                ARouter.getInstance()
                    .build("/home/membership")
                    .withString("from", "storage_dialog")
                    .navigation()
            }
            dismiss()
        }
        
        // Close icon click - just close
        closeIcon.setOnClickListener {
            dismiss()
        }
        
        // Dismiss text click - just close
        dismissText.setOnClickListener {
            dismiss()
        }
    }
    
    private fun updateStorageUsage() {
        // With no current user nothing is updated, and the views keep the layout's defaults.
        User.getCurrent()?.let { user ->
            try {
                val usedStorage = user.getStorageInfo().used_storage
                val maxStorage = user.getStorageInfo().max_storage

                // Usage at or above the limit is clamped to 100, which also keeps a zero limit
                // from being divided by; for example, 3 of 4 units used gives 75.
                val progress: Float = if (usedStorage >= maxStorage) {
                    100f
                } else {
                    usedStorage.toDouble().div(maxStorage).times(100).toFloat()
                }
                
                // Update progress bar
                storageProgress.progress = progress.toInt()

                
                // Update usage text
                if (progress >= 1f) {
                    storageUsageText.text = String.format(mContext.getString(R.string.fortmat_storage_usage), String.format(Locale.getDefault(), "%d", progress.toInt()))
                } else {
                    storageUsageText.text = String.format(mContext.getString(R.string.fortmat_storage_usage), String.format(Locale.getDefault(), "%.1f", progress))
                }

                
                // Update total text
                storageTotalText.text = FileSizeUtils.formatSize(maxStorage)
                
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
