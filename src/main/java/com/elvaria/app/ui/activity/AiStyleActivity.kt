/*
 * Lets the user choose one of three AI polish styles and shows which one is active. Each style
 * click records an analytics event, stores the matching value from AudioTranscriber in
 * MMKVConstants.AI_POLISH_STYLE, then calls updateStyleSelection. updateStyleSelection reads the
 * stored value back and shows only the indicator that matches it. Because the stored value is the
 * only state, the screen opens with the last chosen style marked.
 */
package com.elvaria.app.ui.activity

import android.os.Bundle
import android.view.View
import com.elvaria.app.util.AudioTranscriber
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.util.Analytics
import com.elvaria.app.databinding.AiStyleBinding

class AiStyleActivity : BaseActivity() {
    /**
     * Inflated on first access; onCreate's setContentView is that first access, so every later use
     * gets the same views.
     */
    val binding: AiStyleBinding by lazy { AiStyleBinding.inflate(layoutInflater) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        initRootView(binding.root)
        bindListeners()
    }

    fun bindListeners() {
        binding.backButton.setOnClickListener { onBackClick() }
        // Runs before any click listener is attached, so the indicators show the stored style as
        // soon as the screen opens.
        updateStyleSelection()
        binding.standardButton.setOnClickListener { onStandardStyleClick() }
        binding.structButton.setOnClickListener { onStructStyleClick() }
        binding.simpleButton.setOnClickListener { onSimpleStyleClick() }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onStandardStyleClick() {
        Analytics.trackClick("页面访问_语音输入设置", "Prompt风格标准")
        // The style is stored first, because updateStyleSelection reads it back from MMKVConstants
        // and would otherwise mark the previous choice.
        MMKVConstants.AI_POLISH_STYLE = AudioTranscriber.getStandardStyle()
        updateStyleSelection()
    }

    private fun onStructStyleClick() {
        Analytics.trackClick("页面访问_语音输入设置", "Prompt风格结构化")
        MMKVConstants.AI_POLISH_STYLE = AudioTranscriber.getStructStyle()
        updateStyleSelection()
    }

    private fun onSimpleStyleClick() {
        Analytics.trackClick("页面访问_语音输入设置", "Prompt风格精简")
        MMKVConstants.AI_POLISH_STYLE = AudioTranscriber.getSimpleStyle()
        updateStyleSelection()
    }

    /**
     * The checks run against the standard, struct and simple styles in that order. If the stored
     * value equals none of them, no branch runs and all three indicators keep whatever visibility
     * they already had.
     */
    fun updateStyleSelection() {
        val aiPolishStyle = MMKVConstants.AI_POLISH_STYLE
        if (aiPolishStyle == AudioTranscriber.getStandardStyle()) {
            binding.aiStyleStandardTv.visibility = View.VISIBLE
            binding.aiStyleStructIv.visibility = View.GONE
            binding.aiStyleSimpleIv.visibility = View.GONE
        } else if (aiPolishStyle == AudioTranscriber.getStructStyle()) {
            binding.aiStyleStandardTv.visibility = View.GONE
            binding.aiStyleStructIv.visibility = View.VISIBLE
            binding.aiStyleSimpleIv.visibility = View.GONE
        } else if (aiPolishStyle == AudioTranscriber.getSimpleStyle()) {
            binding.aiStyleStandardTv.visibility = View.GONE
            binding.aiStyleStructIv.visibility = View.GONE
            binding.aiStyleSimpleIv.visibility = View.VISIBLE
        }
    }
}
