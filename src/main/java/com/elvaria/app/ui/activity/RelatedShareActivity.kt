/*
 * Builds a share card from an origin memo plus up to three related memos. It turns the card
 * container into a bitmap and then saves it, hands it to the share helper or the system chooser,
 * or uploads it and opens an external app by deep link. Every action hides the share overlay,
 * posts its work to the main-thread handler, and shows the overlay again when done. Among the
 * share paths, only the system chooser caches its saved file in imageUri for later calls.
 */
package com.elvaria.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.view.View
import com.elvaria.app.R
import com.elvaria.app.data.ShareMemo
import com.elvaria.app.data.StoreFile
import com.elvaria.app.data.User
import com.elvaria.app.util.AudioTypes
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.BitmapUtils
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.ImageShareHelper
import app.memo.MemoRepository
import com.elvaria.app.util.ext.export
import com.elvaria.app.databinding.RelatedShareBinding
import app.memo.ToastUtils
import java.net.URLEncoder

class RelatedShareActivity : BaseShareActivity() {
    /**
     * This is set only by shareImageWithChooser. Later chooser shares reuse the first saved file
     * instead of capturing the card again.
     */
    var imageUri: Uri? = null
    /**
     * Work posted here runs in a later main-thread message, after the click handler that hid the
     * overlay has returned.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    private val pageName: String = "页面访问_相关笔记分享页"

    val binding: RelatedShareBinding by lazy { RelatedShareBinding.inflate(layoutInflater) }
    /**
     * The starting intent must carry a ShareMemo under "shareMemo"; otherwise the cast fails the
     * first time this is read.
     */
    val shareMemo: ShareMemo by lazy {
        intent.getSerializableExtra("shareMemo") as ShareMemo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRootView(binding.root)

        initViews()
        requestStoragePermissions()

        // Cap the exported image width on wide screens
        if (DeviceUtil2.getScreenWidth() > 1600) {
            val layoutParams = binding.shareImageContainer.layoutParams
            layoutParams.width = 1440
            binding.shareImageContainer.layoutParams = layoutParams
        }
    }

    fun initViews() {
        Analytics.trackPage(pageName)

        binding.titleBar.backButton.setOnClickListener { onBackClick() }
        binding.titleBar.titleText.setText(R.string.share_related_title)
        binding.userName.text = User.getCurrent().name

        MemoRepository.getInstance().getMemoBySlug(shareMemo.originSlug).let { memo ->
            memo.prepareFiles()
            binding.shareMemoView.setMemo(memo)
        }

        // The shareMemos list fills the views in order. A list of two entries fills views 1 and 2
        // and hides view 3, and entries past the third are not shown. Each memo's files are
        // prepared before setMemo.
        if (shareMemo.shareMemos.isNotEmpty()) {
            MemoRepository.getInstance().getMemoBySlug(shareMemo.shareMemos[0])?.let { memo ->
                memo.prepareFiles()
                binding.shareMemoView1.setMemo(memo)
            }
        } else {
            binding.shareMemoView1.visibility = View.GONE
        }

        if (shareMemo.shareMemos.size >= 2) {
            MemoRepository.getInstance().getMemoBySlug(shareMemo.shareMemos[1])?.let { memo ->
                memo.prepareFiles()
                binding.shareMemoView2.setMemo(memo)
            }
        } else {
            binding.shareMemoView2.visibility = View.GONE
        }

        if (shareMemo.shareMemos.size >= 3) {
            MemoRepository.getInstance().getMemoBySlug(shareMemo.shareMemos[2])?.let { memo ->
                memo.prepareFiles()
                binding.shareMemoView3.setMemo(memo)
            }
        } else {
            binding.shareMemoView3.visibility = View.GONE
        }

        // Click types 1 to 5 map to save, the two helper targets, the external app and the system
        // chooser. Any other value does nothing.
        binding.shareBar.setOnShareBarClickListener { clickType ->
            when (clickType) {
                1 -> {
                    Analytics.trackAction(pageName, "保存")
                    saveImage()
                }

                2 -> {
                    Analytics.trackAction(pageName, "微信")
                    prepareWechatShare()
                }

                3 -> {
                    Analytics.trackAction(pageName, "朋友圈")
                    prepareMomentsShare()
                }

                4 -> {
                    Analytics.trackAction(pageName, "得到")
                    prepareGetAppShare()
                }

                5 -> {
                    Analytics.trackAction(pageName, "系统分享")
                    prepareSystemShare()
                }
            }
        }
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun saveImage() {
        DeviceUtil2.hideKeyboard()
        hideShareView()
        handler.post {
            // exportImageUri returns null when the save fails, which shows the error toast. The
            // overlay comes back in both cases.
            if (exportImageUri() != null) {
                ToastUtils.showShort(R.string.toast_img_saved)
            } else {
                ToastUtils.showShort(getString(R.string.share_error))
            }
            showShareView()
        }
    }

    private fun prepareSystemShare() {
        DeviceUtil2.hideKeyboard()
        hideShareView()
        handler.post {
            shareImageWithChooser()
            showShareView()
        }
    }

    private fun prepareGetAppShare() {
        DeviceUtil2.hideKeyboard()
        hideShareView()
        // This path waits 5 ms instead of posting at once. openInGetApp restores the overlay
        // itself after saving the bitmap.
        handler.postDelayed({
            openInGetApp()
        }, 5L)
    }

    private fun prepareMomentsShare() {
        DeviceUtil2.hideKeyboard()
        hideShareView()
        // The overlay is not restored here; shareMomentsImage shows it again on every path,
        // including failure.
        handler.post {
            shareMomentsImage()
        }
    }

    private fun prepareWechatShare() {
        DeviceUtil2.hideKeyboard()
        hideShareView()
        handler.post {
            shareWechatImage()
        }
    }

    fun hideShareView() {
        binding.shareOverlay.visibility = View.GONE
    }

    fun showShareView() {
        binding.shareOverlay.visibility = View.VISIBLE
    }

    fun exportImageUri(): Uri? {
        // This captures whatever the container shows at call time. The file name carries the
        // current time in milliseconds, so every export writes a new file.
        val bitmap = BitmapUtils.toBitmap(binding.shareImageContainer)
        return bitmap.export(
            this,
            "elvaria_${System.currentTimeMillis()}.jpg",
            "elvaria"
        )
    }

    private fun shareMomentsImage() {
        // A null Uri shows the overlay again and returns without sharing.
        val uri = exportImageUri() ?: return showShareView()
        // The boolean is true here and false in shareWechatImage; that flag is the only difference
        // between the two paths.
        ImageShareHelper.getInstance(this).shareImage(uri, true)
        showShareView()
    }

    private fun shareWechatImage() {
        val uri = exportImageUri() ?: return showShareView()
        ImageShareHelper.getInstance(this).shareImage(uri, false)
        showShareView()
    }

    private fun openInGetApp() {
        val bitmap = BitmapUtils.toBitmap(binding.shareImageContainer)
        // The file is named after the origin slug, so repeated shares of the same memo use the
        // same file name.
        val fileName = shareMemo.originSlug + ".jpg"
        val uri = BitmapUtils.saveToFile(bitmap, fileName)
        showShareView()
        if (uri == null) {
            ToastUtils.showShort(getString(R.string.share_error))
            return
        }
        // The result is handled by ShareCallback, whose onUploaded opens the deep link built from
        // the stored file's URL.
        AudioTypes.uploadImage("", uri.toString(), "image", 0, ShareCallback(this))
    }

    fun shareImageWithChooser() {
        // The first call captures and saves the card and caches the Uri. Later calls skip the
        // capture, even if the card has changed since.
        val uri = imageUri ?: run {
            val bitmap = BitmapUtils.toBitmap(binding.shareImageContainer)
            val fileName = shareMemo.originSlug + ".jpg"
            val saved = BitmapUtils.saveToFile(bitmap, fileName)
            imageUri = saved
            saved
        }
        if (uri == null) {
            ToastUtils.showShort(getString(R.string.share_error))
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The saved JPEG is sent as EXTRA_STREAM through a chooser, so the user picks the
        // receiving app every time.
        startActivity(Intent.createChooser(intent, getString(R.string.title_share)))
    }

    // Opens the uploaded image in the iget app's new-note page
    class ShareCallback(val activity: RelatedShareActivity) : AudioTypes.UploadCallback {
        /**
         * A failed upload, like progress updates, is ignored, so the user gets no message.
         */
        override fun onFailed(md5: String) {
        }

        override fun onProgress(md5: String, progress: Float) {
        }

        override fun onUploaded(md5: String, storeFile: StoreFile) {
            val builder = Uri.Builder()
                .scheme("igetapp").authority("entree.igetget.com")
                .path("app")
                .appendPath("note")
                .appendPath("new")
            // The img value is a one-element JSON array holding the uploaded file's URL. It passes
            // through URLEncoder before being added as a query parameter.
            builder.appendQueryParameter(
                "img",
                URLEncoder.encode("[\"${storeFile.url}\"]")
            )
            builder.appendQueryParameter(
                "content",
                URLEncoder.encode(activity.getString(R.string.share_from_getapp))
            )
            builder.appendQueryParameter("source", "elvaria")
            val uri = builder.build()
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            // If no installed app handles this scheme, startActivity throws; the exception is
            // caught and a toast is shown instead.
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.showShort("未安装得到APP")
            }
        }
    }
}
