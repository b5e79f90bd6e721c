/*
 * Settings screen with two switches whose initial state comes from User's local config. On a
 * toggle, the code checks for a logged-in user and pro status, stores the value locally, posts
 * events and sends the new value to the server. The server callback re-syncs user settings whether
 * the request succeeds or fails. A third entry opens VoiceLabActivity.
 */
package com.elvaria.app.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.elvaria.app.R
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.User
import com.elvaria.app.data.UserSetting
import com.elvaria.app.ui.view.dialog.member.ProFeatureDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.databinding.AISettingBinding
import com.elvaria.app.event.InputSettingChangedEvent
import com.elvaria.app.event.SettingsRefreshEvent
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.SettingApi
import org.greenrobot.eventbus.EventBus

class AISettingActivity : BaseActivity() {

    private val binding by lazy { AISettingBinding.inflate(layoutInflater) }

    /**
     * 绑定开关：读取本地配置并监听切换
     *
     * @param switchView SwitchCompat
     * @param setting Int
     * @param memoLabel String
     */
    private fun bindSwitch(switchView: SwitchCompat?, setting: Int, memoLabel: String) {
        switchView ?: return

        // The state is set before the listener is attached, so restoring it does not run the
        // toggle logic.
        switchView.setChecked(User.getUserConfig(setting))
        switchView.setOnCheckedChangeListener { _, isChecked ->
            DeviceUtil2.performClickFeedback()
            val currentUser = User.getCurrent()
            if (currentUser == null) {
                // Calling setChecked from inside the listener fires it again with isChecked false.
                // With no user, that second call returns here as well.
                switchView.setChecked(false)
                return@setOnCheckedChangeListener
            }
            // 非pro功能
            if (isChecked && !currentUser.isPro()) {
                ProFeatureDialog(memoLabel, this).show()
                // 打开的时候弹付费提醒
                switchView.setChecked(false)
                return@setOnCheckedChangeListener
            }
            // 本地缓存
            val us = UserSetting().apply {
                user_id = currentUser.getId()
                type = setting
                value = if (isChecked) "1" else "0"
            }
            // Values are stored and sent as the strings "1" for on and "0" for off.
            User.updateLocalSwitch(setting, if (isChecked) "1" else "0")
            EventBus.getDefault().post(InputSettingChangedEvent())
            // 通知服务器
            ApiClient.getInstance().create(SettingApi::class.java)
                .updateSetting(setting, if (isChecked) "1" else "0")
                .enqueue(SettingSyncCallback())
            // 更新界面
            EventBus.getDefault().post(SettingsRefreshEvent())
            // 打点
            Analytics.logEvent("设置.偏好设置." + memoLabel + "." +
                (if (isChecked) getString(R.string.open) else getString(R.string.closed)))
        }
    }

    /**
     * Both outcomes call User.syncUserSetting, so the local settings are re-synced even when the
     * update fails.
     */
    private class SettingSyncCallback : ApiCallback<UserSetting>() {
        override fun onError(message: ApiErrorMessage) {
            User.syncUserSetting()
        }

        override fun onSuccess(userSetting: UserSetting) {
            User.syncUserSetting()
        }
    }

    private fun initViews() {
        with(binding) {
            backButton.setOnClickListener {
                finish()
            }
            relatedMemoItem.showSwitch()
            findItem.showSwitch()
            // The label is also the feature name shown in ProFeatureDialog and the middle part of
            // the analytics event.
            bindSwitch(relatedMemoItem.getSwitch(), 1006, "相关笔记")
            bindSwitch(findItem.getSwitch(), 1007, "找一找")
            voiceLabEntry.setOnClickListener {
                startActivity(Intent(this@AISettingActivity, VoiceLabActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRootView(binding.root)
        initViews()
    }
}
