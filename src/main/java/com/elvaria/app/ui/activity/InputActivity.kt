/*
 * Hosts a full-screen note editor built around an InputCardView, and handles keyboard-inset
 * animation, draft persistence and image attachment. On creation it lays out edge-to-edge and sets
 * up the card, which loads the saved draft. It then applies any incoming intent content, rewrites
 * a tag carried over from MainActivity, and starts a timer that saves the draft every two seconds
 * when the text has changed. Picked and activity-result images go through addImages for the
 * permission step, while remote images are downloaded to the cache directory and handed to the
 * card directly. Deploying saves the memo, sets the deployed flag and cancels the timer so later
 * autosave ticks do nothing.
 */
package com.elvaria.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.esafirm.imagepicker.model.Image
import com.elvaria.app.App
import com.elvaria.app.R
import com.elvaria.app.data.User
import com.elvaria.app.ui.view.InputCardView
import com.elvaria.app.ui.view.TopPopupDialog
import com.elvaria.app.ui.view.dialog.ConfirmDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.AudioTypes
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.FileUtils
import com.elvaria.app.util.KeyboardUtils
import com.elvaria.app.util.MemoDraftStore
import com.elvaria.app.util.MemoHistoryStore
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.orhanobut.hawk.Hawk
import com.permissionx.guolindev.PermissionX
import com.elvaria.app.databinding.ActivityInputBinding
import com.elvaria.app.event.SearchEvent
import com.elvaria.app.ui.callback.RootViewDeferringInsetsListener
import com.elvaria.app.ui.callback.TranslateDeferringInsetsAnimationCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.memo.ToastUtils
import java.util.Timer
import java.util.TimerTask

class InputActivity : BaseImagePickerActivity() {

    companion object {
        /**
         * Passes an empty action, so handleIntent finds no matching branch and only the restored
         * draft and tag logic apply.
         */
        fun start(context: Context) {
            startWithAction(context, "")
        }

        /**
         * The "action" extra is read by handleIntent; only "action_add_text" and "action_bridge"
         * have an effect there.
         */
        private fun startWithAction(context: Context, action: String) {
            var intent = Intent(context, InputActivity::class.java)
            intent.putExtra("action", action)
            context.startActivity(intent)
        }
    }

    private val TAG = "InputActivity"

    /**
     * Every access goes through the lazy binding, so the first use inflates the layout.
     */
    private val inputCard: InputCardView
        get() = binding.inputCard

    private val binding by lazy { ActivityInputBinding.inflate(layoutInflater) }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Counts the downloads populateInput has started that have not yet ended; the image grid is
     * rebuilt when it returns to zero.
     */
    private var pendingDownloads: Int = 0
    /**
     * Set once the memo is deployed; the autosave task checks it so a draft is not written again
     * after the card was reset.
     */
    private var deployed=false

    override fun finish() {
        inputCard.visibility=View.GONE
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * One instance is registered on the root view both as the insets listener and as the insets
     * animation callback in onCreate, deferring system-bar and IME insets.
     */
    private val rootViewDeferringInsetsListener by lazy {
        RootViewDeferringInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
    }

    private fun setupListeners() {
        // 取消按钮
        binding.btnCancel.setOnClickListener {
            DeviceUtil2.vibrate()
            KeyboardUtils.hideKeyboard(inputCard)
            finish()
            Analytics.track("主页.输入框.取消")
        }
        binding.inputCard.setInputCloseCallback {
            // tryStart reports whether the voice activity was opened; only then is the keyboard
            // hidden and this activity finished, posted 100 ms later on the main handler instead
            // of immediately.
            if (VoiceInputActivity.tryStart(this@InputActivity)){
                KeyboardUtils.hideKeyboard(inputCard)
                mainHandler.postDelayed({ finish() }, 100)
            }
        }
        setupInputCard()
    }

    /**
     * Moves the input card along with the IME animation; the trailing lambda is empty, so no extra
     * work runs per frame.
     */
    private val translateDeferringInsetsAnimationCallback by lazy {
        TranslateDeferringInsetsAnimationCallback(
            binding.inputCard,
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        ) {}
    }

    /**
     * The order matters: the card is focused and initialised before loadDraft, and lastText is
     * taken after the draft is loaded, so the first autosave tick does not resave an unchanged
     * draft.
     */
    private fun setupInputCard() {
        val inputCard = inputCard
        inputCard.isFocusable = true
        inputCard.isFocusableInTouchMode=true
        inputCard.requestFocus()
        inputCard.initViews()
        inputCard.initListeners()
        inputCard.loadDraft()
        lastText=inputCard.editText.text.toString()
        inputCard.showTags()
        inputCard.setEditing(true)

        // Selected images are reduced to their file paths, whereas onImagesPicked passes URI
        // strings; both reach addImages.
        inputCard.setOnImageSelectListener { images ->
            val uriList: MutableList<String> = ArrayList<String>()
            for (image in images) {
                uriList.add(image.path)
            }
            addImages(uriList)
        }
        // The deployed flag and timer cancel come first so a queued autosave tick cannot overwrite
        // the draft store after the memo is saved; the card, history and stored draft images are
        // then cleared before finishing.
        inputCard.setOnDeployListener { content, localPaths, attachments, time, creator, sync, _ ->
            deployed=true
            draftTimer.cancel()
            KeyboardUtils.hideKeyboard(inputCard.editText)
            MemoDraftStore.saveMemo(content,localPaths,attachments,time,creator, sync, AudioTypes.NONE)
            inputCard.reset()
            inputCard.editText.setText("")
            MemoHistoryStore.clear()
            Hawk.put<String?>("KEY_MEMO_DRAFT_IMAGES", null)
            finish()
        }
    }


    /**
     * Converts each picked image to its URI string and sends the list through addImages, which
     * runs the permission step.
     */
    public override fun onImagesPicked(images: MutableList<Image>) {
        val images2 = ArrayList<String>()
        images.forEach {
            images2.add(it.uri.toString())
        }
        addImages(images2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.rootLayout)
        window.statusBarColor = getColor(R.color.bg_status_bar)
        // With decor fitting disabled the app lays out behind the system bars, which is why the
        // inset listeners below are needed.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, rootViewDeferringInsetsListener)
        ViewCompat.setWindowInsetsAnimationCallback(binding.rootLayout, rootViewDeferringInsetsListener)


        ViewCompat.setWindowInsetsAnimationCallback(binding.inputCard, translateDeferringInsetsAnimationCallback)
        setupListeners()
        KeyboardUtils.watch(inputCard.editText)
        // Runs after setupListeners, so intent text is appended to or checked against the draft
        // that setupInputCard already loaded.
        handleIntent(intent)
        applyTagFromMain()
        startDraftAutoSave()
    }

    /**
     * When MainActivity.currentTag is set and the text contains "#tag", rewrites the editor HTML.
     * If the tag is the only content, it is removed, or swapped for MainActivity.defaultTag when
     * one exists. For example, text "#work" with no default tag gives HTML "<p>#work</p>", which
     * becomes "". With default tag "home" it becomes "<p>#home</p>".
     */
    private fun applyTagFromMain() {
        var currentQuery = MainActivity.currentTag
        if (!TextUtils.isEmpty(currentQuery)
            && inputCard.editText.text.toString().contains("#$currentQuery")
        ) {
            var content = inputCard.richEditor.editor.toHtml(false)
            // '|' would act as regex alternation, so it is swapped for a placeholder until the end
            if (currentQuery.contains("|")) {
                currentQuery = currentQuery.replace("\\|".toRegex(), "\uFEFF")
                content = content.replace("\\|".toRegex(), "\uFEFF")
            }
            var query2: String? = currentQuery
            if (currentQuery.contains("&")) {
                // The content is HTML, so a '&' in the tag appears as "&amp;". For example, tag
                // "a&b" is matched as "#a&amp;b".
                query2 = currentQuery.replace("&".toRegex(), "&amp;")
            }

            // The emptiness test strips the unescaped "#tag", paragraph and break markup,
            // newlines, spaces and zero-width spaces from the plain text; only if nothing is left
            // is the tag treated as the whole note.
            if (TextUtils.isEmpty(
                    inputCard.editText.text.toString().replace("#" + MainActivity.currentTag, "")
                        .replace("<p>", "")
                        .replace("</p>", "")
                        .replace("<br>", "")
                        .replace("\n", "")
                        .replace(" ", "")
                        .replace("\u200B", "")
                )
            ) {
                if (TextUtils.isEmpty(MainActivity.defaultTag)) {
                    content = content.replace("<p>#$query2</p>", "")
                    content = content.replace("#$query2", "")
                    // Leftover empty paragraph or break markup counts as empty, so the default-tag
                    // check below sees an empty editor.
                    if (content == "<br>" || content == "<p></p><p></p>" || content == "<p></p>") {
                        content = ""
                    }
                } else {
                    //默认标签
                    content = content.replace("#$query2", "#" + MainActivity.defaultTag)
                }
            }
            content = content.replace("\uFEFF".toRegex(), "\\|")
            currentQuery = currentQuery.replace("\uFEFF".toRegex(), "\\|")
            inputCard.initialContent = content
            inputCard.richEditor.editor.setHtml((content),false)
            inputCard.editText.setSelection(inputCard.editText.text.length)
            inputCard.saveDraft(true)
        }
        // Runs after the block above, so it also applies when that block just removed the tag: an
        // empty card with a default tag is seeded with "#tag " and the cursor placed at the end.
        if (TextUtils.isEmpty(inputCard.editText.text.toString()) && !TextUtils.isEmpty(MainActivity.defaultTag)){
            inputCard.initialContent="${MainActivity.defaultTag}"
            inputCard.richEditor.editor.setHtml("#${MainActivity.defaultTag} ",false)
            inputCard.editText.setSelection(inputCard.editText.text.length)
            inputCard.saveDraft(true)
        }
    }

    /**
     * Also called from onNewIntent, so a second launch into this activity adds to the current
     * content instead of replacing the screen.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.getStringExtra("action") ?: ""
            Log.e(TAG, action)
            if (action == "action_add_text") {
                val text = intent.getStringExtra("text") ?: ""

                // A newline separates the added text only when the editor already holds text.
                if (inputCard.editText.text.length == 0) {
                    inputCard.editText.append(text)
                    inputCard.editText.setSelection(inputCard.editText.text.length)

                } else {
                    inputCard.editText.append("\n" + text)
                    inputCard.editText.setSelection(inputCard.editText.text.length)
                }
            } else if (action == "action_bridge") {
                val content = intent.getStringExtra("text") ?: ""
                val audioPath = intent.getStringExtra("audio") ?: ""
                // A missing image list becomes an empty one, so confirmAndPopulate never receives
                // null.
                var images = intent.getStringArrayListExtra("images")
                if (images == null) images = ArrayList()
                confirmAndPopulate(content, audioPath, images)
            }
        }
    }

    /**
     * Asks before overwriting only when incoming text meets existing text, or incoming images meet
     * images already in the grid; confirming clears both before populating, and cancelling leaves
     * the card untouched.
     */
    private fun confirmAndPopulate(
        content: String?,
        audioPath: String?,
        images: MutableList<String>
    ) {
        inputCard.editText.requestFocus()
        if ((!TextUtils.isEmpty(content) && !TextUtils.isEmpty(inputCard.editText.text.toString())) || (!images.isEmpty() && inputCard.imageGrid.imageCount() > 0)) {
            ConfirmDialog(this).setTitleText(getString(R.string.note))
                .setMessage(getString(R.string.replace_text_hint)).setConfirmText(
                    getString(R.string.confirm)
                ).setOnConfirm {
                    DeviceUtil2.vibrate()
                    inputCard.editText.setText("")
                    inputCard.imageGrid.clearImages()
                    populateInput(content, images)
                }.show()
        } else {
            populateInput(content, images)
        }
    }

    /**
     * Non-empty text replaces the editor contents. Images are processed only when
     * User.getCurrent() is non-null. Entries starting with "http" are downloaded, and all other
     * entries are kept as given.
     */
    private fun populateInput(text: String?, images: MutableList<String>?) {
        if (!TextUtils.isEmpty(text)) {
            inputCard.editText.setText(text)
            inputCard.editText.setSelection(inputCard.editText.text.length)
        }
        if (images != null && !images.isEmpty() && User.getCurrent() != null) {
            pendingDownloads = 0
            val tasks = ArrayList<DownloadTask>()
            for (i in images.indices) {
                val image = images.get(i)
                if (image.startsWith("http")) {
                    val task = DownloadTask.Builder(
                        image, App.getInstance().cacheDir
                    )
                        .setPassIfAlreadyCompleted(false)
                        .setFilename("temp_" + Math.random() * Int.MAX_VALUE)
                        .build()
                    tasks.add(task)
                    pendingDownloads++
                }
            }
            DownloadTask.enqueue(
                tasks.toTypedArray(), object : DownloadListener2() {
                    override fun taskEnd(
                        task: DownloadTask,
                        cause: EndCause,
                        realCause: Exception?
                    ) {
                        // Decremented for every end cause, so the count still reaches zero when a
                        // download fails; a failed URL stays in the list unchanged.
                        pendingDownloads--
                        if (cause == EndCause.COMPLETED) {
                            var f = task.file
                            // 具体类型后续判断会修正
                            val filename = "temp_" + System.currentTimeMillis()
                            try {
                                // With inJustDecodeBounds only the header is read, which yields
                                // the MIME type without decoding pixels; "image/png" gives "png",
                                // so the file is renamed to temp_<millis>.png.
                                val input = BitmapFactory.Options()
                                input.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(f!!.path, input)
                                var type = input.outMimeType
                                if (TextUtils.isEmpty(type)) {
                                    type = "未能识别的图片"
                                } else {
                                    type = type.substring("image/".length)
                                    val to = f.parentFile.path + "/" + filename + "." + type
                                    //修正文件类型，原来的文件名称没有具体类型
                                    f = FileUtils.renameFile(f.path, to)
                                }
                                Log.e("####", "type:" + type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The downloaded file takes the URL's slot, so the order of images is
                            // kept.
                            val index = images.indexOf(task.url)
                            if (index >= 0) {
                                images.removeAt(index)
                                images.add(index, "file://" + f!!.absolutePath)
                            }
                        }
                        // The last task to end rebuilds the grid with the whole list, including
                        // the local files that replaced the URLs.
                        if (pendingDownloads == 0) {
                            inputCard.imageGrid.clearImages()
                            inputCard.addImages(images)
                        }
                    }

                    override fun taskStart(task: DownloadTask) {}
                })
            // When no entry needed downloading the counter is still zero, so the grid is filled at
            // once; otherwise a toast shows while the downloads run.
            if (pendingDownloads == 0) {
                inputCard.imageGrid.clearImages()
                inputCard.addImages(images)
            } else {
                ToastUtils.showText(getString(R.string.download_image))
            }
        }
    }

    /**
     * On API 33 and above the only permission is READ_MEDIA_IMAGES; below that it is read and
     * write external storage. An explanation dialog is shown while permissions are resolved.
     */
    private fun addImages(uriList: List<String>) {
        val api = Build.VERSION.SDK_INT
        val permissions =
            if (api >= 33) arrayOf<String>(Manifest.permission.READ_MEDIA_IMAGES) else arrayOf<String>(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        val topPopupDialog = TopPopupDialog(
            this,
            "相册权限使用说明",
            "用于在编辑笔记时添加图片，以及将笔记中的图片保存到相册"
        )
        if (!isFinishing && !isDestroyed) {
            topPopupDialog.show()
        }

        val always = Hawk.get<Boolean>("KEY_INAPP_IMAGE_PICKER", false)
        // On API 33 and above, unless KEY_INAPP_IMAGE_PICKER was set by onActivityResult, images
        // are added with no permission request.
        if ((api >= 33) && !always) {
            topPopupDialog.dismiss()
            inputCard.addImages(uriList)
        } else {
            PermissionX.init(this)
                .permissions(*permissions)
                .request { allGranted, granted, deniedForever ->
                    topPopupDialog.dismiss()
                    // Images are added if any requested permission was granted, not only when all
                    // were.
                    if (granted != null && !granted.isEmpty()) {
                        inputCard.addImages(uriList)
                    } else {
                        ToastUtils.show(R.string.permission_denied)
                    }
                }
        }

        // In every branch the keyboard is shown again 100 ms later, after the dialog and
        // permission flow have started.
        mainHandler.postDelayed({ KeyboardUtils.showKeyboard(inputCard.editText) }, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For requests 8001 and 8007, URIs come from clipData for multiple items, else from the
        // single data URI, else from MainActivity.pendingCameraUri. addImages runs even when the
        // list is empty.
        if ((requestCode == 8001 || requestCode == 8007) && resultCode == Activity.RESULT_OK) {
            val images: MutableList<String> = ArrayList()
            if (data != null) {
                val clipData = data.clipData
                if (clipData != null) {
                    val count = clipData.getItemCount()
                    for (i in 0..<count) {
                        val item = clipData.getItemAt(i)
                        val imageUri = item.getUri().toString()
                        images.add(imageUri)
                    }
                } else {
                    val uri = data.data
                    if (uri != null) {
                        images.add(uri.toString())
                    } else {
                        val source = MainActivity.pendingCameraUri
                        if (source != null) {
                            images.add(source.toString())
                        } else {
                            // With a data intent holding no URI and no pending camera URI, this
                            // flag is stored, and later addImages calls on API 33 and above then
                            // go through the permission request.
                            Hawk.put<Boolean?>("KEY_INAPP_IMAGE_PICKER", true)
                        }
                    }
                }
            } else {
                // A null data intent falls back to the camera URI only for request 8007.
                if (requestCode == 8007) {
                    val source = MainActivity.pendingCameraUri
                    if (source != null) {
                        images.add(source.toString())
                    }
                }
            }
            addImages(images)
        } else if (requestCode == 8002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val indexes = data.getIntegerArrayListExtra("removeIndexs")
                // The removeIndexs list from the result intent is passed straight to the card.
                inputCard.removeImages(indexes)
            }
        } else if (requestCode == 8006) {
            // A successful result clears the editor; a cancelled one restores the text returned in
            // memo_text.
            if (resultCode == Activity.RESULT_OK) {
                inputCard.editText.setText("")
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    val latest = data.getStringExtra("memo_text")
                    inputCard.editText.setText(latest)
                    inputCard.editText.setSelection(inputCard.editText.text.length)
                }
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }



    /**
     * Text at the last autosave or draft load; the timer saves only when the editor differs from
     * it.
     */
    private var lastText: String = ""

    /**
     * Timer runs its task on a background thread, so the task posts its work to the UI thread
     * before reading the editor.
     */
    private val draftTimer = Timer()
    private val draftSaveTask: TimerTask = object : TimerTask() {
        override fun run() {
            this@InputActivity.runOnUiThread(Runnable {
                try {
                    if (this@InputActivity.deployed){
                        return@Runnable
                    }
                    val currentText: String =inputCard.editText.text.toString()
                    // Comparison uses plain text only, so a change to images alone does not
                    // trigger a save here.
                    if (this@InputActivity.lastText != currentText) {
                        inputCard.saveDraft(false)
                        this@InputActivity.lastText = currentText
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
        }
    }

    private fun startDraftAutoSave() {
        // The first run happens at once (delay 0), then every 2000 ms until deploy or onDestroy
        // cancels the timer.
        draftTimer.schedule(this.draftSaveTask, 0, 2000)
    }

    /**
     * Follows applyTagFromMain but uses MainActivity.currentSubTag as the tag to match and the
     * event's tag as the replacement. Unlike applyTagFromMain, it does not update initialContent
     * or move the cursor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: SearchEvent) {
        //标签页的默认标签
        val defaultQuery = event.tag
        if (!TextUtils.isEmpty(MainActivity.currentSubTag)
            && inputCard.editText.text.toString().contains("#" + MainActivity.currentSubTag)
        ) {
            var content = inputCard.richEditor.editor.toHtml(false)
            var currentQuery = MainActivity.currentSubTag
            // '|' would act as regex alternation, so it is swapped for a placeholder until the end
            if (currentQuery.contains("|")) {
                currentQuery = currentQuery.replace("\\|".toRegex(), "\uFEFF")
                content = content.replace("\\|".toRegex(), "\uFEFF")
            }
            var query2 = currentQuery
            if (query2.contains("&")) {
                query2 = query2.replace("&".toRegex(), "&amp;")
            }

            if (TextUtils.isEmpty(
                    inputCard.editText.text.toString().replace("#" + MainActivity.currentSubTag, "")
                        .replace("<p>", "")
                        .replace("</p>", "")
                        .replace("<br>", "")
                        .replace("\n", "")
                        .replace(" ", "")
                        .replace("\u200B", "")
                )
            ) {
                if (TextUtils.isEmpty(defaultQuery)) {
                    content = content.replace("<p>#$query2</p>", "")
                    content = content.replace("#$query2", "")
                    if (content == "<br>" || content == "<p></p><p></p>" || content == "<p></p>") {
                        content = ""
                    }
                } else {
                    //子标签的输入框默认标签
                    content = content.replace("#$query2", "#$defaultQuery")
                }
            }
            content = content.replace("\uFEFF".toRegex(), "\\|")
            inputCard.richEditor.editor.setHtml((content),false)
            inputCard.saveDraft(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further autosave runs once the activity is gone; the timer thread would otherwise
        // keep scheduling UI work.
        draftTimer.cancel()
    }

    override fun onStop() {
        super.onStop()
        // Saves whenever the activity stops, independently of the two-second timer.
        inputCard.saveDraft(false)
    }
}
