/*
 * Screen offering two widget entries: one opens AddWidgetActivity and the other shows a
 * CustomDailyWidgetDialog. onCreate inflates the binding, sets up the root view, sizes the two
 * labels and then attaches the click listeners.
 */
package com.elvaria.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.elvaria.app.ui.view.widget.CustomDailyWidgetDialog
import com.elvaria.app.util.AnimationUtil
import databinding.WidgetBinding

class WidgetActivity : BaseEventActivity() {

    private val binding : WidgetBinding by lazy { WidgetBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        this.setupRootView(binding.root)
        initViews()
        bindClickListeners()
    }

    private fun initViews() {
        with(binding) {
            backButton.setOnClickListener { onBackClick(it) }
            // Both labels read their size from AnimationUtil.getTextSize(), and that value is read
            // as dip, so it scales with screen density.
            addWidgetTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getTextSize())
            dailyWidgetTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getTextSize())
        }
    }

    private fun bindClickListeners() {
        with(binding) {
            addWidgetButton.setOnClickListener { onAddWidgetClick(it) }
            dailyWidgetButton.setOnClickListener { onDailyWidgetClick(it) }
        }
    }


    private fun onAddWidgetClick(v : View) {
        startActivity(Intent(this, AddWidgetActivity::class.java))
    }

    private fun onDailyWidgetClick(v: View) {
        val dialog = CustomDailyWidgetDialog(this)
        dialog.show()
    }

    private fun onBackClick(v: View) {
        // Goes through onBackPressed so the on-screen back button behaves like the system back
        // key.
        onBackPressed()
    }

}
