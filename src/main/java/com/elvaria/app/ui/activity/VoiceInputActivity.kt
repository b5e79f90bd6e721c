/*
 * Shows a voice-recording screen that keeps the display on and starts recording through the input
 * panel once microphone permission is granted. When the panel returns a result, the recognized
 * text and audio file are saved as a draft voice memo and the screen closes. tryStart launches it
 * only after checking that the microphone is available, the weekly limit, the voice AI setting and
 * the storage quota. While it is being created, it also requests storage info and stores the
 * result on the current user.
 */
package com.elvaria.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.elvaria.app.R
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.StoreFile
import com.elvaria.app.data.User
import com.elvaria.app.data.UserStorageInfo
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.ui.view.NewInputActionPanel
import com.elvaria.app.ui.view.TopPopupDialog
import com.elvaria.app.ui.view.dialog.ConfirmDialog
import com.elvaria.app.ui.view.dialog.UpgradeDialog
import com.elvaria.app.util.AudioTypes
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.MemoDraftStore
import com.permissionx.guolindev.PermissionX
import com.elvaria.app.databinding.VoiceInputBinding
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.SettingApi
import app.memo.ToastUtils

class VoiceInputActivity : BaseActivity() {

    private val binding by lazy { VoiceInputBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initRootView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setupViews()

        // 更新存储用量信息
        ApiClient.getInstance().create(SettingApi::class.java).getStorageInfo().enqueue(VoiceInputStorageCallback())
    }

    private fun setupViews() {
        binding.apply {
            micButton.setOnClickListener {
            }

            // 页面提示
            bleNoteLayout.visibility = if (MMKVConstants.HAS_SHOW_BLE_NOTE) View.GONE else View.VISIBLE
            if (bleNoteLayout.visibility == View.VISIBLE) {
                MMKVConstants.HAS_SHOW_BLE_NOTE = true
            }
            bleNoteLayout.setOnClickListener {
                bleNoteLayout.visibility = View.GONE
                MMKVConstants.HAS_SHOW_BLE_NOTE = true
            }

            inputPanel.setOnAudioFileListener(object : NewInputActionPanel.AudioFileListener {
                override fun onRecordStopped() {
                }

                override fun onReset() {
                }

                // Saves the draft with an empty first text argument and the current time, then
                // finishes with a slide-out animation. The audio type comes from the shared
                // AudioTypes.audioType rather than from storeFile.
                override fun onResult(result: String, storeFile: StoreFile) {
                    MemoDraftStore.saveVoiceMemo(
                        this@VoiceInputActivity, "", result,
                        System.currentTimeMillis(), storeFile.id, storeFile.seconds, storeFile.getLocalUrl(), AudioTypes.audioType
                    )
                    finish()
                    overridePendingTransition(0, R.anim.push_y_out)
                }
            })

            // Resets the panel state and UI before either start path, so recording begins from a
            // reset panel.
            binding.inputPanel.resetState()
            binding.inputPanel.resetUi()

            // 请求录音权限
            if (ContextCompat.checkSelfPermission(this@VoiceInputActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // 已经有权限, 直接开始录音
                binding.inputPanel.checkAuthAndStart()
            } else {
                // 权限说明弹窗
                val popupDialog = TopPopupDialog(this@VoiceInputActivity, "录音权限说明", "用于录制音频并上传到笔记中")
                // The explanation popup stays up while the system permission request is pending
                // and is dismissed in the callback whatever the result.
                popupDialog.show()

                // 去请求权限
                PermissionX.init(this@VoiceInputActivity)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    .request { _, granted, _ ->
                        // 关闭权限说明弹窗
                        popupDialog.dismiss()

                        // 处理结果
                        if (granted.isNotEmpty()) {
                            // Reaching this line means granted is non-empty, and RECORD_AUDIO is
                            // the only permission requested.
                            binding.inputPanel.checkAuthAndStart()
                        } else {
                            ToastUtils.showText(getString(R.string.no_microphone_permission))
                        }
                    }
            }
        }
    }

    /**
     * Pressing back does not exit directly: it opens a confirm dialog. Only the confirm action
     * stops the panel's recording and then runs the default back handling; cancelling leaves
     * recording running.
     */
    override fun onBackPressed() {
        ConfirmDialog(this).setTitleText(getString(R.string.note))
            .setMessage(getString(R.string.exit_voice_hint))
            .setConfirmText(getString(R.string.exit_voice_confirm)).setConfirmTextColor(R.color.icon_secondary)
            .setConfirmBgColor(R.color.background_primary)
            .setCancelText(getString(R.string.exit_voice_cancel)).setConfirmAction {
                binding.inputPanel.requestStop()
                super.onBackPressed()
            }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        /**
         * Returns true only when the activity was launched. The checks run in order, and each
         * failing check returns false: most show a toast or the upgrade dialog, while a disabled
         * voice AI setting returns with no message. So a device without a microphone never reaches
         * the upgrade dialog.
         */
        fun tryStart(activity: Activity): Boolean {
            if (!DeviceUtil2.isAvailable()) {
                ToastUtils.showRes(R.string.no_microphone_tips)
                return false
            }

            // 每周的录音次数限制, 并提示升级
            if (!User.isProUser() && User.checkWeekUsageLimit()) {
                UpgradeDialog(activity, UpgradeDialog.weekLimitType()).show()
                return false
            }
            // 检查后台语音转文字是否开启
            if (!User.enableVoiceAI()) {
                return false
            }

            // 检查储存量是否允许录音
            if (!User.checkVoiceStorageUsage()) {
                ToastUtils.showText("语音转文字超过本月使用量")
                return false
            }

            // 去显示语音录音浮窗
            activity.startActivity(Intent(activity, VoiceInputActivity::class.java))
            activity.overridePendingTransition(R.anim.push_y_in, R.anim.push_y_out)
            return true
        }
    }


    /**
     * Callback for the storage-info request sent in onCreate. On success, it writes info, which
     * may be null, onto the current user and passes that user back to setCurrent. It does nothing
     * when there is no current user.
     */
    class VoiceInputStorageCallback : ApiCallback<UserStorageInfo>() {
        override fun onSuccess(info: UserStorageInfo?) {
            if (User.getCurrent() != null) {
                User.getCurrent().storageInfo = info
                User.setCurrent(User.getCurrent())
            }
        }

        override fun onError(message: ApiErrorMessage) {
        }
    }

}
