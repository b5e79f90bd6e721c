package com.elvaria.app.ui.view.dialog.member

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.elvaria.app.R

/**
 * Tells of a Pro feature by its name. Its button runs [onUse] where the caller gives one (the feature is
 * open to the user, as after a Pro task), otherwise it opens the membership page.
 */
class ProFeatureDialog(
    feature: String,
    context: Context,
    private val onUse: (() -> Unit)? = null
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        val desc = TextView(context)
        desc.text = context.getString(R.string.pro_feature_desc, feature)
        desc.textSize = 16f
        root.addView(desc)
        val button = TextView(context)
        button.setText(if (onUse != null) R.string.pro_feature_use else R.string.pro_feature_upgrade)
        button.gravity = Gravity.CENTER
        button.setPadding(0, pad, 0, 0)
        button.setTextColor(context.resources.getColor(R.color.brand))
        button.setOnClickListener {
            dismiss()
            if (onUse != null) onUse.invoke() else ARouter.getInstance().build("/home/membership").navigation(context)
        }
        root.addView(button)
        setContentView(root)
        setCanceledOnTouchOutside(true)
    }
}
