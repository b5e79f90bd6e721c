/*
 * Presents four switches that decide which entries the custom sidebar shows. Each switch mirrors
 * one boolean in MMKVConstants. It starts from the stored value and writes every change back at
 * once, with no separate save step.
 */
package com.elvaria.app.ui.activity

import android.os.Bundle
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.databinding.CustomSidebarLabBinding

class CustomSidebarLabActivity : BaseActivity() {
    val binding: CustomSidebarLabBinding by lazy { CustomSidebarLabBinding.inflate(layoutInflater) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        initRootView(binding.root)
        bindListeners()
    }

    /**
     * Each switch is set from its stored value before its listener is attached, so that first
     * setting never reaches a change handler.
     */
    fun bindListeners() {
        binding.backButton.setOnClickListener { onBackClick() }

        binding.wechatInputMenu.apply {
            setSwitchChecked(MMKVConstants.CUSTOM_SHOW_WECHAT_INPUT)
            setSwitchChangeListener { _, isChecked -> onWechatInputChanged(isChecked) }
        }

        binding.dailyReviewMenu.apply {
            setSwitchChecked(MMKVConstants.CUSTOM_SHOW_DAILY_REVIEW)
            setSwitchChangeListener { _, isChecked -> onDailyReviewChanged(isChecked) }
        }

        binding.aiFindMenu.apply {
            setSwitchChecked(MMKVConstants.CUSTOM_SHOW_AI_FIND)
            setSwitchChangeListener { _, isChecked -> onAiFindChanged(isChecked) }
        }

        binding.noTagMenu.apply {
            setSwitchChecked(MMKVConstants.CUSTOM_SHOW_NO_TAG)
            setSwitchChangeListener { _, isChecked -> onNoTagChanged(isChecked) }
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onWechatInputChanged(isChecked: Boolean) {
        // Each handler writes straight to MMKVConstants; leaving with the back button keeps every
        // toggle already made.
        MMKVConstants.CUSTOM_SHOW_WECHAT_INPUT = isChecked
    }

    private fun onDailyReviewChanged(isChecked: Boolean) {
        MMKVConstants.CUSTOM_SHOW_DAILY_REVIEW = isChecked
    }

    private fun onAiFindChanged(isChecked: Boolean) {
        MMKVConstants.CUSTOM_SHOW_AI_FIND = isChecked
    }

    private fun onNoTagChanged(isChecked: Boolean) {
        MMKVConstants.CUSTOM_SHOW_NO_TAG = isChecked
    }
}
