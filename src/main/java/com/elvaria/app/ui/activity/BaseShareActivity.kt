/*
 * Serves as a base for share screens that must save images. On creation it asks for storage read
 * and write permission, but only on versions before Android 10. A top dialog explains the request
 * while the PermissionX request runs. The screen closes if no permission is granted.
 */
package com.elvaria.app.ui.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import com.elvaria.app.R
import com.elvaria.app.ui.view.TopPopupDialog
import com.permissionx.guolindev.PermissionX
import app.memo.ToastUtils

open class BaseShareActivity : BaseEventActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        requestStoragePermissions()
    }

    /**
     * This method is open, so subclasses may replace it; this version also runs from onCreate.
     */
    open fun requestStoragePermissions() {
        // Only requested below Android 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return
        }

        val dialog = TopPopupDialog(
            this,
            getString(R.string.permission_storage_title),
            getString(R.string.permission_storage_content)
        )
        dialog.show()

        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        PermissionX.init(this)
            .permissions(*permissions)
            .request { allGranted, grantedPermissions, deniedPermissions ->
                dialog.dismiss()
                // The screen finishes only when the granted list is empty. Granting either of the
                // two permissions keeps it open.
                if (grantedPermissions.isNullOrEmpty()) {
                    ToastUtils.showShort(getString(R.string.permission_storage_denied))
                    finish()
                }
            }
    }
}
