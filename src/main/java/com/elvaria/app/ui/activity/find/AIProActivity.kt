/*
 * Shows a guide screen for users without Pro: a card sized to the screen, a close button, and a
 * button that tracks the tap and opens ProActivityV2.
 */
package com.elvaria.app.ui.activity.find

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elvaria.app.App
import com.elvaria.app.R
import com.elvaria.app.data.User
import com.elvaria.app.ui.activity.BaseActivity
import com.elvaria.app.ui.activity.ProActivityV2
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.ScreenUtil
import com.elvaria.app.util.ext.setCornerRadius
import com.elvaria.app.databinding.AiProBinding

class AIProActivity : BaseActivity() {

    private val pageName = "页面访问_找一找_普通用户引导"

    private val binding by lazy {
        AiProBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRootView(binding.root)

        Analytics.track(pageName, mapOf("展示" to 1))

        with(binding) {
            setCornerRadius(aiAskAi, 3.0f, R.color.sheet)

            val screenWidth = ScreenUtil.getScreenWidth()

            val layoutParams = contentCard.layoutParams
            // The card takes half the screen width on large screens and 86% otherwise; on a 1080
            // px screen that is 928 px, because toInt truncates 928.8.
            layoutParams.width = if (App.isLargeScreen) (screenWidth * 0.5).toInt() else (screenWidth * 0.86).toInt()
            contentCard.layoutParams = layoutParams

            // The aiAskAi view is hidden when User.isEnglish() is true.
            aiAskAi.visibility = if (User.isEnglish()) View.GONE else View.VISIBLE

            btnClose.setOnClickListener { finish() }

            btnOpenPro.setOnClickListener {
                Analytics.track(pageName, mapOf("开通PRO" to 1))
                startActivity(Intent(this@AIProActivity, ProActivityV2::class.java))
            }
        }
    }
}
