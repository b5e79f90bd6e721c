/*
 * Settings-style lab screen with three entries: opening the custom sidebar lab, zipping the cached
 * log folder and sharing it through the system chooser, and a hidden switch that flips the
 * test-environment flag after ten taps on the logo. The environment switch also resets the API
 * client, logs the user out and broadcasts a LogoutEvent, so other screens can react to the
 * session ending.
 */
package com.elvaria.app.ui.activity.lab

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.memo.ToastUtils
import com.elvaria.app.R
import androidx.core.content.FileProvider
import com.elvaria.app.api.ApiClient
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.User
import com.elvaria.app.ui.activity.BaseActivity
import com.elvaria.app.ui.activity.CustomSidebarLabActivity
import com.elvaria.app.util.ext.setOnMultiClickListener
import com.elvaria.app.databinding.NewLabBinding
import com.elvaria.app.event.LogoutEvent
import org.greenrobot.eventbus.EventBus
import com.elvaria.app.util.ZipUtil
import java.io.File

/**
 * 新实验室
 *
 * 自定义侧边栏，打开独立页面；
 *
 * 测试环境模式切换；
 *
 */
class NewLabActivity : BaseActivity() {
    /**
     * Inflated lazily on first access in onCreate, so setContentView and initRootView both receive
     * the same root view.
     */
    private val binding: NewLabBinding by lazy {
        NewLabBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRootView(binding.root)

        initViews()
    }


    /**
     * Binds each row to its handler; the environment switch is tied to the logo's ten-tap listener
     * rather than a visible control.
     */
    private fun initViews() {
        // bind the back click action
        binding.backButton.setOnClickListener(::onBackClick)
        // bind the custom sidebar click action
        binding.customSidebarItem.setOnClickListener(::openCustomSidebarLab)
        // bind the logs click action
        binding.shareLogItem.setOnClickListener(::shareLogs)
        // environment switch
        binding.logoIv.setOnMultiClickListener(10) { switchEnvironment() }

    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun openCustomSidebarLab(view: View) {
        startActivity(Intent(this, CustomSidebarLabActivity::class.java))
    }

    /**
     * Zips the whole cache log directory into a new archive named by the current millisecond time,
     * so repeated shares do not overwrite earlier archives; if zipping fails, a toast is shown and
     * nothing is sent.
     */
    private fun shareLogs(view: View) {
        val logsPath = application.cacheDir.absolutePath + "/log"
        val zipPath = application.cacheDir.absolutePath + "/logZip/" +
                System.currentTimeMillis() + ".zip"

        if (!ZipUtil.zip(logsPath, zipPath)) {
            ToastUtils.show(R.string.share_fail)
            return
        }

        val share = Intent(Intent.ACTION_SEND)
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The authority must match a FileProvider declared for this package, and the zip must sit
        // under one of its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException.
        val contentUri = FileProvider.getUriForFile(
            this,
            "$packageName.fileprovider",
            File(zipPath)
        )
        share.putExtra(Intent.EXTRA_STREAM, contentUri)
        share.type = "*/*"//此处可发送多种文件
        startActivity(Intent.createChooser(share, "分享"))
    }

    /**
     * Each call toggles the flag, so ten more logo taps switch back; the client reset and logout
     * follow the flip, and subscribers learn of the logout only through the posted LogoutEvent.
     */
    private fun switchEnvironment() {
        MMKVConstants.IS_TEST_ENVIRONMENT = !MMKVConstants.IS_TEST_ENVIRONMENT

        ApiClient.reset()
        User.logout()
        EventBus.getDefault().post(LogoutEvent())

    }

}
