/*
 * Inflates a bar of six buttons and turns each tap into one integer index passed to a single
 * optional listener. The constructor wires the buttons in order, so the first reports 0 and the
 * sixth reports 5. Taps made before a listener is set are ignored.
 */
package com.elvaria.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.elvaria.app.databinding.ShareBarBinding

class ShareBarView : RelativeLayout {

    /**
     * Holds the only receiver of button indices; while it is null, every tap does nothing.
     */
    private var onShareBarClickListener: ((Int) -> Unit)? = null

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    ) {
        // Passing this with attachToParent true adds the inflated layout as this view's child.
        val binding = ShareBarBinding.inflate(LayoutInflater.from(this.context), this, true)

        binding.firstButton.setOnClickListener { onFirstButtonClick(it) }
        binding.secondButton.setOnClickListener { onSecondButtonClick(it) }
        binding.thirdButton.setOnClickListener { onThirdButtonClick(it) }
        binding.fourthButton.setOnClickListener { onFourthButtonClick(it) }
        binding.fifthButton.setOnClickListener { onFifthButtonClick(it) }
        binding.sixthButton.setOnClickListener { onSixthButtonClick(it) }
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setOnShareBarClickListener(listener: (Int) -> Unit) {
        onShareBarClickListener = listener
    }

    private fun onFirstButtonClick(view: View) {
        onShareBarClickListener?.invoke(0)
    }

    private fun onSecondButtonClick(view: View) {
        onShareBarClickListener?.invoke(1)
    }

    private fun onThirdButtonClick(view: View) {
        onShareBarClickListener?.invoke(2)
    }

    private fun onFourthButtonClick(view: View) {
        onShareBarClickListener?.invoke(3)
    }

    private fun onFifthButtonClick(view: View) {
        onShareBarClickListener?.invoke(4)
    }

    private fun onSixthButtonClick(view: View) {
        onShareBarClickListener?.invoke(5)
    }

    companion object
}
