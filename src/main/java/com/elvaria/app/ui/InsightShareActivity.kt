/*
 * Shows an insight report card built from the history object in the launching intent, and exports
 * that card as a JPEG through five share bar actions. Each action first shows the loading view and
 * then posts the capture to the main handler, so the capture runs after the current click callback
 * returns. The loading view is hidden once the image is written. Two actions save to the album and
 * pass the uri to ImageShareHelper, and one only saves. One caches the image for a system chooser,
 * and one caches and uploads it before opening a deep link.
 */
package com.elvaria.app.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.view.View
import com.elvaria.app.R
import com.elvaria.app.data.StoreFile
import com.elvaria.app.data.User
import com.elvaria.app.ui.activity.BaseShareActivity
import com.elvaria.app.ui.view.MemoView
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.AudioTypes
import com.elvaria.app.util.BitmapUtils
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.ImageShareHelper
import com.elvaria.app.util.ext.BitmapExporter
import com.elvaria.app.vm.InsightHistoryData
import com.elvaria.app.databinding.InsightShareBinding
import app.memo.ToastUtils

/**
 * 洞察报告分享页 Activity
 */
class InsightShareActivity : BaseShareActivity() {

    /**
     * Used as the page-view event name and as the first argument of every share action log.
     */
    private val pageName: String = "页面访问_洞察分享页"

    private val binding by lazy { InsightShareBinding.inflate(layoutInflater) }
    /**
     * Precondition: the launching intent must carry an InsightHistoryData under "shareMemo",
     * otherwise the cast throws on first access in initView.
     */
    private val insightHistory by lazy {
        intent.getSerializableExtra("shareMemo") as InsightHistoryData
    }
    /**
     * Every capture and save is posted here, so view rasterizing and UI updates stay on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Filled by the first system share; later system shares reuse this file and do not capture the
     * card again.
     */
    private var shareUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        wrapContentWithMemosIcon(binding.root)

        initView()
        requestStoragePermissions()

        // 大屏下限制分享图宽度
        if (DeviceUtil2.getScreenWidth() > 1600) {
            val params = binding.shareContent.layoutParams
            params.width = 1440
            binding.shareContent.layoutParams = params
        }
    }

    private fun hideLoadingView() {
        binding.loadingView.visibility = View.GONE
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun saveShareImage(): Uri? {
        // Captures the card as it is currently drawn and writes it to the album under a
        // timestamped name; callers treat a null uri as failure.
        val bitmap = BitmapUtils.captureView(binding.shareContent)
        return BitmapExporter.saveToAlbum(bitmap, this, "memoly_${System.currentTimeMillis()}.jpg", quality = 0)
    }

    /** 系统分享：保存到缓存后调用系统 Intent */
    private fun shareImageFile() {
        // The capture happens only when nothing is cached yet.
        if (shareUri == null) {
            shareUri = BitmapUtils.saveToCache(
                BitmapUtils.captureView(binding.shareContent), "${System.currentTimeMillis()}.jpg"
            )
        }
        val uri = shareUri
        if (uri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            }
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            startActivity(Intent.createChooser(intent, getString(R.string.dl_share)))
        } else {
            // Reached only when writing to the cache returned null.
            ToastUtils.showError(getString(R.string.dk_image_capture_fail))
        }
    }

    /** 保存到系统相册 */
    private fun saveImage() {
        DeviceUtil2.performClickFeedback()
        showLoadingView()
        mainHandler.post {
            val uri = saveShareImage()
            hideLoadingView()
            if (uri != null) {
                // A null uri hides the loading view without showing any message.
                ToastUtils.showSuccess(R.string.dj_image_saved_to_system)
            }
        }
    }

    // ------------------------------------------------------------------
    // 初始化视图
    // ------------------------------------------------------------------

    private fun initView() {
        val p = binding
        Analytics.logEvent(pageName)

        // 顶部导航（自定义）
        p.toolbar.backButton.setOnClickListener { onBackPressed() }
        p.toolbar.titleText.setText(R.string.social_share)

        // 正文文字颜色
        (p.card.memoView as MemoView).aztecText.setTextColor(Color.parseColor("#323232"))

        // 日期、用户名、正文
        val date = insightHistory.created_at?.split(" ")?.getOrElse(0) { "" } ?: ""
        p.card.dateText.setText(date)
        // The current user's name followed by a line break and the report title suffix.
        p.card.reportTitle.setText(User.getCurrent().getName() + " 的\n洞察报告")
        p.card.memoView.setMemoContent(insightHistory.content)

        // 分享按钮点击监听
        p.shareBar.setOnShareBarClickListener { index ->
            when (index) {
                2 -> {
                    Analytics.logAction(pageName, "微信")
                    shareToWeChat()
                }
                3 -> {
                    Analytics.logAction(pageName, "朋友圈")
                    shareToMoments()
                }
                1 -> {
                    Analytics.logAction(pageName, "保存")
                    saveImage()
                }
                4 -> {
                    Analytics.logAction(pageName, "得到")
                    shareToNote()
                }
                5 -> {
                    Analytics.logAction(pageName, "系统分享")
                    shareSystem()
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // 系统分享
    // ------------------------------------------------------------------

    private fun shareSystem() {
        DeviceUtil2.performClickFeedback()
        showLoadingView()
        mainHandler.post {
            shareImageFile()
            hideLoadingView()
        }
    }

    // ------------------------------------------------------------------
    // 分享到得到笔记
    // ------------------------------------------------------------------

    private fun shareToNote() {
        DeviceUtil2.performClickFeedback()
        showLoadingView()
        // Unlike the system share, this path ignores shareUri and writes a fresh cache file on
        // every tap.
        mainHandler.postDelayed({
            val uri = BitmapUtils.saveToCache(
                BitmapUtils.captureView(binding.shareContent), "${System.currentTimeMillis()}.jpg"
            )
            hideLoadingView()
            // The loading view is already hidden, so a failed capture ends with only the error
            // toast.
            if (uri == null) {
                ToastUtils.showError(getString(R.string.dk_image_capture_fail))
                return@postDelayed
            }
            // The cache uri is passed as a string with the "image" type. Only onUploaded reacts,
            // so progress and upload failure show nothing to the user.
            AudioTypes.uploadFile("", uri.toString(), "image", 0,
                NoteShareCallback(this))
        }, 5L)
    }

    /**
     * A nested, not inner, class, so the activity is reached through the explicit reference that
     * is passed in.
     */
    private class NoteShareCallback(
        private val activity: InsightShareActivity
    ) : AudioTypes.UploadCallback {

        override fun onUploaded(md5: String, storeFile: StoreFile) {
            // Builds a VIEW deep link from a fixed scheme, authority and path, with img, content
            // and source query parameters.
            val builder = Uri.Builder()
                .scheme("igetapp")
                .authority("entree.igetget.com")
                .path("app")
                .appendPath("note")
                .appendPath("new")
            // The img value is a JSON array with one URL; appendQueryParameter encodes it.
            builder.appendQueryParameter("img", "[\"${storeFile.getUrl()}\"]")
            builder.appendQueryParameter("content", activity.getString(R.string.dl_share_memos_desc))
            builder.appendQueryParameter("source", "memoly")
            val uri = builder.build()
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = uri
            // When no installed app handles the link, startActivity throws and the user sees a
            // toast instead.
            try {
                activity.startActivity(intent)
            } catch (_: Exception) {
                ToastUtils.showError("未安装得到APP")
            }
        }

        /**
         * Both callbacks are left empty, so progress and failure are not reported.
         */
        override fun onProgress(md5: String, progress: Float) {}
        override fun onFailed(md5: String) {}
    }

    // ------------------------------------------------------------------
    // 分享到朋友圈
    // ------------------------------------------------------------------

    private fun shareToMoments() {
        DeviceUtil2.performClickFeedback()
        showLoadingView()
        mainHandler.post {
            // When the album save returns null, nothing is shared.
            val uri = saveShareImage()
            hideLoadingView()
            if (uri == null) return@post
            // The only difference from shareToWeChat is the true flag passed to shareImage.
            ImageShareHelper.getInstance(this).shareImage(uri, true)
        }
    }

    // ------------------------------------------------------------------
    // 分享到微信
    // ------------------------------------------------------------------

    private fun shareToWeChat() {
        DeviceUtil2.performClickFeedback()
        showLoadingView()
        mainHandler.post {
            val uri = saveShareImage()
            hideLoadingView()
            if (uri == null) return@post
            ImageShareHelper.getInstance(this).shareImage(uri, false)
        }
    }
}
