/*
 * Shows a year or month statistics card, chosen by the launching intent, and turns its capture
 * view into a JPEG that can be saved to the album, sent through the system share sheet, passed to
 * ImageShareHelper, or uploaded and opened in another app through a deep link. Every action runs
 * in the same order: prepareAction, hide cardLayout, and then, in a task posted to the main
 * thread, capture the view and show the card again. The share-bar callback in initView maps button
 * codes 1 to 5 to these actions and logs an analytics event before each one.
 */
package com.elvaria.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.text.TextUtils
import android.view.View
import com.elvaria.app.R
import com.elvaria.app.data.MonthStat
import com.elvaria.app.data.StoreFile
import com.elvaria.app.data.YearStat
import com.elvaria.app.util.AudioTypes
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.BitmapUtils
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.ImageShareHelper
import com.elvaria.app.util.ext.saveToAlbum
import com.elvaria.app.databinding.ShareStatBinding
import app.memo.ToastUtils

class ShareStatActivity : BaseShareActivity() {

    private val pageTag = "页面访问_年数据分享页"
    private val binding by lazy { ShareStatBinding.inflate(layoutInflater) }

    /**
     * Set only by shareImageExternally and reused afterwards, so later system shares send the
     * first saved file instead of capturing the view again.
     */
    private var shareUri: Uri? = null // 分享的图片

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private fun hideCard() {
        binding.cardLayout.visibility = View.GONE
    }

    private fun showCard() {
        binding.cardLayout.visibility = View.VISIBLE
    }

    /**
     * Captures captureView and saves it to the album under a name stamped with the current
     * milliseconds, inside an "elvaria" folder argument. Returns null when saveToAlbum gives no
     * Uri, and callers treat that as failure.
     */
    private fun saveImageToStorage(): Uri? {
        val bitmap = BitmapUtils.viewToBitmap(binding.captureView)
        val uri = bitmap.saveToAlbum(
            this,
            "elvaria_${System.currentTimeMillis()}.jpg",
            "elvaria"
        )
        return uri // 返回保存的图片Uri
    }

    /**
     * On the first call, captures the view and caches the Uri that saveBitmap returns. If
     * saveBitmap returns null, shareUri stays null, this call shows an unknown-error toast, and
     * the next call tries the capture again.
     */
    private fun shareImageExternally() {
        if (shareUri == null) {
            shareUri = BitmapUtils.saveBitmap(
                BitmapUtils.viewToBitmap(binding.captureView), "${System.currentTimeMillis()}.jpg"
            )
        }
        shareUri?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())
            }
            // Wraps the image Uri in an ACTION_SEND intent and opens a chooser titled with
            // R.string.share.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg" // 图片类型
            shareIntent.putExtra(Intent.EXTRA_STREAM, it)
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
        } ?: ToastUtils.showText(getString(R.string.unknown_error))
    }


    /**
     * hideCard runs before the post, so the capture inside the posted task happens while
     * cardLayout is GONE. showCard runs after the toast in both the success and the failure
     * branch.
     */
    private fun saveToGallery() { // 保存图片到相册
        DeviceUtil2.prepareAction()
        hideCard()
        mainHandler.post(Runnable {
            if (saveImageToStorage() != null) {
                ToastUtils.showRes(R.string.save_success)
            } else {
                ToastUtils.showText(getString(R.string.unknown_error))
            }
            showCard()
        })
    }

    private fun systemShare() { // 分享到系统
        DeviceUtil2.prepareAction()
        hideCard()
        mainHandler.post(Runnable {
            shareImageExternally()
            showCard()
        })
    }


    /**
     * Unlike the other actions, this one uses a 5 ms delay and saves with saveBitmap instead of to
     * the album. It also shows the card again before the upload starts; ShareImageCallback handles
     * the result of the upload.
     */
    private fun getShare() { // 分享到得到
        DeviceUtil2.prepareAction()
        hideCard()
        mainHandler.postDelayed(Runnable {
            val uri = BitmapUtils.saveBitmap(
                BitmapUtils.viewToBitmap(binding.captureView), "${System.currentTimeMillis()}.jpg"
            )
            showCard()
            if (uri == null) {
                ToastUtils.showText(getString(R.string.share_error))
                return@Runnable
            }
            AudioTypes.upload("", uri.toString(), "image", 0, ShareImageCallback(this))
        }, 5)
    }

    private fun momentsShare() { // 分享到微信朋友圈
        DeviceUtil2.prepareAction()
        hideCard()
        mainHandler.post(Runnable {
            // When the save fails, the card is restored and the task returns without sharing and
            // without a toast.
            val uri = saveImageToStorage() ?: run { showCard(); return@Runnable }
            // The boolean is the only difference from wechatShare, which passes false.
            ImageShareHelper.getInstance(this).shareImage(uri, true)
            showCard()
        })
    }

    private fun wechatShare() { // 分享到微信
        DeviceUtil2.prepareAction()
        hideCard()
        mainHandler.post(Runnable {
            val uri = saveImageToStorage() ?: run { showCard(); return@Runnable }
            ImageShareHelper.getInstance(this).shareImage(uri, false)
            showCard()
        })
    }

    private fun initView() {
        binding.apply {

            backButton.setOnClickListener {
                onBackPressed()
            }

            //页面显示
            if (TextUtils.equals(intent.getStringExtra("share_type"), "year_stat")) {
                yearCard.visibility = View.VISIBLE
                yearCard.setYearStat(yearStat)
            } else {
                monthCard.visibility = View.VISIBLE
                monthCard.setMonthStat(monthStat)
            }

            //按钮点击
            shareBar.setOnShareBarClickListener {
                // Codes outside 1 to 5 do nothing.
                when(it){
                    1 ->{
                        Analytics.trackEvent(pageTag, "保存")
                        saveToGallery()
                    }
                    4 -> {
                        Analytics.trackEvent(pageTag, "得到")
                        getShare()
                    }
                    3 -> {
                        Analytics.trackEvent(pageTag, "朋友圈")
                        momentsShare()
                    }
                    2 -> {
                        Analytics.trackEvent(pageTag, "微信")
                        wechatShare()
                    }
                    5 -> {
                        Analytics.trackEvent(pageTag, "系统分享")
                        systemShare()
                    }
                }
            }
        }
    }

    fun initData() {}

    /**
     * Resolved on first access in initView. The cast throws if the extra is missing or has another
     * type, so only the card that share_type selects may read its property.
     */
    private val yearStat: YearStat by lazy {
        intent.getSerializableExtra("year_stat") as YearStat
    }
    private val monthStat: MonthStat by lazy {
        intent.getSerializableExtra("month_stat") as MonthStat
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        initData()
    }

    /**
     * Handles upload results for getShare. On success, it builds a deep link whose img parameter
     * holds the uploaded file URL as a one-element JSON array, adds the share text and a fixed
     * source, and opens the link with ACTION_VIEW.
     */
    private class ShareImageCallback(private val activity: ShareStatActivity) : AudioTypes.UploadCallback {
        override fun onUploaded(md5: String, storeFile: StoreFile) {
            var uriBuilder = Uri.Builder()
                .scheme("igetapp")
                .authority("entree.igetget.com")
                .path("app")
                .appendPath("note").appendPath("new")
            uriBuilder.appendQueryParameter("img", "[\"${storeFile.url}\"]")
            uriBuilder.appendQueryParameter("content", activity.getString(R.string.share_content))
            uriBuilder.appendQueryParameter("source", "elvaria")
            val uri = uriBuilder.build()

            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri

            // startActivity throws when no app handles the scheme; any exception is shown as a
            // toast instead of crashing the activity.
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.showText("未安装得到APP")
            }
        }

        override fun onProgress(md5: String, progress: Float) {
        }

        override fun onFailed(md5: String) {
        }
    }

    companion object
}
