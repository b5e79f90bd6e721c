package com.elvaria.app.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import com.elvaria.app.R

/**
 * Feedback on an AI find result: helpful or not (score 1 or 0), what was expected, and whether the
 * team may read the question. Send hands the three to the caller.
 */
class FeedbackDialog(
    context: Context,
    private val onSend: (content: String, score: Int, agreement: Boolean) -> Unit
) : Dialog(context, R.style.Translucent_NoTitle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_ai_feedback)
        findViewById<android.view.View>(R.id.feedback_send).setOnClickListener {
            val score = if (findViewById<RadioGroup>(R.id.feedback_score).checkedRadioButtonId == R.id.feedback_good) 1 else 0
            onSend(findViewById<EditText>(R.id.feedback_text).text.toString(), score,
                findViewById<CheckBox>(R.id.feedback_agreement).isChecked)
            dismiss()
        }
    }
}
