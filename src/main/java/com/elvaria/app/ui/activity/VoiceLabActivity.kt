/*
 * Settings screen for voice input. It shows the user's voice and AI usage limits, lets the user
 * pick text or voice as the default input, and toggles the voice AI option. onCreate inflates the
 * binding, wires the listeners in initViews, then fetches storage info asynchronously. The input
 * choice is stored in MMKVConstants.DEFAULT_INPUT_TYPE (0 text, 1 voice), and selectTextInput and
 * selectVoiceInput keep the two check boxes mutually exclusive. The AI switch writes
 * MMKVConstants.AI_VOICE_SWITCH as "1" or "0" and shows or hides the AI section.
 */
package com.elvaria.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.User
import com.elvaria.app.data.UserStorageInfo
import com.elvaria.app.ui.view.dialog.UpgradeDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.databinding.VoiceLabBinding
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.SettingApi

class VoiceLabActivity : BaseActivity() {

    private val binding : VoiceLabBinding by lazy { VoiceLabBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        this.initRootView(binding.root)
        initViews()
        loadStorageInfo()
    }

    private fun selectTextInput() {
        binding.textInputCheck.isChecked = true
        binding.voiceInputCheck.isChecked = false
    }

    /**
     * Logs an analytics event on every call, including calls re-entered through the voice check
     * box listener.
     */
    private fun selectVoiceInput() {
        binding.textInputCheck.isChecked = false
        binding.voiceInputCheck.isChecked = true
        Analytics.logEvent("页面访问_语音输入设置", "默认输入方式切换为语音")
    }

    private fun initViews() {
        binding.upgradeProTv.visibility = if (User.isProUser()) View.GONE else View.VISIBLE
        binding.upgradeProTv.setOnClickListener { onUpgradeClick(it) }
        // The switch state and section visibility are restored before the switch listener is
        // attached, so startup neither logs an event nor writes AI_VOICE_SWITCH.
        binding.aiSwitch.isChecked = User.enableVoiceAI()
        binding.aiLayout.visibility = if (binding.aiSwitch.isChecked) View.VISIBLE else View.GONE
        binding.backButton.setOnClickListener { onCloseClick(it) }
        binding.addWidgetView.setOnClickListener { onAddWidgetClick(it) }

        // the second listener replaces the first one
        binding.textInputLayout.setOnClickListener { onTextInputClick(it) }
        binding.textInputLayout.setOnClickListener { onTextInputTapped(it) }

        binding.voiceInputLayout.setOnClickListener { onVoiceInputClick(it) }
        binding.voiceInputItem.setOnClickListener { onVoiceInputTapped(it) }

        // Checking a box stores the choice and calls the matching select method again. That repeat
        // sets the same states, and a CompoundButton only notifies on a real change, so the chain
        // stops there.
        binding.textInputCheck.setOnCheckedChangeListener { button, checked -> onTextInputChecked(button, checked) }
        binding.voiceInputCheck.setOnCheckedChangeListener { button, checked -> onVoiceInputChecked(button, checked) }

        binding.aiSwitch.setOnCheckedChangeListener { button, checked -> onAiSwitchChanged(button, checked) }

        // The check listeners are already attached, so restoring the stored choice fires them if a
        // box actually changes state. That writes the same value back. Any value other than 0 or 1
        // leaves both boxes untouched.
        when (MMKVConstants.DEFAULT_INPUT_TYPE) {
            0 -> {
                selectTextInput()
            }
            1 -> {
                selectVoiceInput()
            }
        }
    }


    private fun loadStorageInfo() {
        ApiClient.getInstance().create(SettingApi::class.java).getStorageInfo()
            .enqueue(object : ApiCallback<UserStorageInfo>(){
                override fun onSuccess(t: UserStorageInfo?) {
                    var storageInfo = t
                    // The response is kept and shown only while a current user exists; otherwise
                    // it is dropped.
                    if (User.getCurrent() != null) {
                        User.getCurrent().storageInfo = storageInfo
                        var binding = this@VoiceLabActivity.binding
                        // Pro users get one fixed reset tip with the recorded limit strings, and
                        // others get another tip with the no-pro strings. Missing fields show as
                        // empty text.
                        if (User.isProUser()) {
                            binding.resetTipTv.setText("每月 1 日用量重置")
                            binding.voiceLimitTv.setText( storageInfo?.recorded?.voiceLimitShow ?: "")
                            binding.aiLimitTv.setText(storageInfo?.recorded?.aiLimitShow ?: "")
                        } else {
                            binding.resetTipTv.setText("每周一用量重置")
                            binding.voiceLimitTv.setText(storageInfo?.recorded?.voiceLimitShowNoPro  ?: "")
                            binding.aiLimitTv.setText(storageInfo?.recorded?.voiceLimitShowNoPro  ?: "")
                        }
                    }
                }

                override fun onError(apiErrorMessage: ApiErrorMessage?) {
                }

            })
    }

    private fun onUpgradeClick(v: View) {
        val dia =
            UpgradeDialog(this, UpgradeDialog.voiceLabSource())
        dia.show()
    }

    private fun onCloseClick(v : View) {
        finish()
    }

    private fun onAddWidgetClick(v: View) {
        startActivity(Intent(this, AddWidgetActivity::class.java))
    }

    private fun onTextInputClick(v : View) {
        selectTextInput()
    }

    private fun onTextInputTapped(v : View) {
        selectTextInput()
    }

    private fun onVoiceInputClick(v: View) {
        selectVoiceInput()
    }

    private fun onVoiceInputTapped(v: View) {
        selectVoiceInput()
    }

    private fun onTextInputChecked(view : CompoundButton?, isChecked : Boolean) {
        // Only the newly checked box acts, and the unchecked event from the other box is ignored,
        // so each switch writes the setting once.
        if (isChecked) {
            MMKVConstants.DEFAULT_INPUT_TYPE = 0
            selectTextInput()
        }
    }

    private fun onVoiceInputChecked(view : CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            MMKVConstants.DEFAULT_INPUT_TYPE = 1
            selectVoiceInput()
        }
    }

    private fun onAiSwitchChanged(view : CompoundButton?, isChecked : Boolean) {
        Analytics.logEvent("页面访问_语音输入设置", if (isChecked) "开启语音输入" else "关闭语音输入")
        binding.aiLayout.visibility = if (binding.aiSwitch.isChecked) View.VISIBLE else View.GONE
        MMKVConstants.AI_VOICE_SWITCH = if (isChecked) "1" else "0"
    }


}
