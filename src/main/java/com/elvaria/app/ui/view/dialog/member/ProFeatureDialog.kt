package com.elvaria.app.ui.view.dialog.member

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.elvaria.app.R

/**
 * Tells a user who is not Pro that the named feature needs Pro. The button runs the caller's
 * action, or opens the membership screen with the feature as "from".
 */
class ProFeatureDialog(
    private val feature: String,
    context: Context,
    private val onUpgrade: (() -> Unit)? = null
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_pro_upgrade)
        findViewById<TextView>(R.id.upgrade_title).text = context.getString(R.string.pro_feature_title, feature)
        findViewById<TextView>(R.id.upgrade_message).setText(R.string.pro_feature_message)
        findViewById<View>(R.id.upgrade_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.upgrade_button).setOnClickListener {
            val action = onUpgrade
            if (action != null) {
                action()
            } else {
                ARouter.getInstance().build("/home/membership").withString("from", feature).navigation(context)
            }
            dismiss()
        }
    }
}
