package com.elvaria.app.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.elvaria.app.R

/** The AI ask screen's first-use guide: how asking one's memos works; the button closes it. */
class AIFindGuideDialog(context: Context) : Dialog(context, R.style.Translucent_NoTitle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_ai_find_guide)
        findViewById<View>(R.id.guide_ok)?.setOnClickListener { dismiss() }
    }
}
