/*
 * Serves as a base for screens that open memos in dialogs and start InputActivity. The onResume
 * and onPause overrides keep two flags saying whether the screen is in front. The
 * openInputWithText and openBridgeInput methods pass their content to InputActivity, each marked
 * by an "action" extra. handleMemoEvent chooses between a related-notes dialog, which only pro
 * users may open, and a single-memo dialog. In both cases a memo missing from the event is fetched
 * by its slug.
 */
package com.elvaria.app.ui.activity

import android.content.Intent
import android.util.Log
import com.elvaria.app.R
import com.elvaria.app.data.Memo
import com.elvaria.app.data.User
import com.elvaria.app.ui.view.dialog.MemoDialog
import com.elvaria.app.ui.view.dialog.MemoRelatedDialog
import com.elvaria.app.ui.view.dialog.member.ProFeatureDialog
import com.elvaria.app.ui.view.snack.SnackBarBuilder
import com.elvaria.app.util.Analytics
import app.memo.MemoRepository
import com.elvaria.app.event.AddTextEvent
import com.elvaria.app.event.AnnotateOpenEvent

open class BaseMemoActivity : BaseEventActivity() {
    var memoDialog: MemoDialog? = null
    var relatedDialog: MemoRelatedDialog? = null
    /** between onResume and onPause */
    var isActive = false
    /** The same flag, under the name the Java screens read it by */
    @JvmField var isForeground = false

    override fun onResume() {
        super.onResume()
        isActive = true
        isForeground = true
    }

    override fun onPause() {
        super.onPause()
        isActive = false
        isForeground = false
    }

    /** Keeps the content clear of the system bars: their insets become the view's padding. */
    fun initWindowInsets(view: android.view.View) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            // The insets are returned as they came in rather than consumed, so child views still
            // receive them.
            insets
        }
    }

    fun openInputWithText(addTextEvent: AddTextEvent) {
        val intent = Intent(this, InputActivity::class.java)
        // InputActivity is told which payload to expect through this "action" value; here only
        // "text" is sent.
        intent.putExtra("action", "action_add_text")
        intent.putExtra("text", addTextEvent.text)
        startActivity(intent)
    }

    fun openBridgeInput(text: String?, audio: String?, images: ArrayList<String?>?) {
        val intent = Intent(this, InputActivity::class.java)
        intent.putExtra("action", "action_bridge")
        intent.putExtra("text", text)
        intent.putExtra("audio", audio)
        intent.putStringArrayListExtra("images", images)
        startActivity(intent)
    }

    /**
     * Any mode other than 0 or 3 opens the related dialog. Modes 0 and 3 open a MemoDialog, but
     * only when a user is logged in. Example: mode 1 from a pro user, with memo null and a slug
     * that resolves, and source 2, gives fromRelated false, RbRelatedDialogTheme, and the
     * home-page analytics event.
     */
    fun handleMemoEvent(annotateOpenEvent: AnnotateOpenEvent) {
        if (annotateOpenEvent.mode != 0 && annotateOpenEvent.mode != 3) {
            // Non-pro users get the upgrade dialog, and no memo lookup happens.
            if (!User.isProUser()) {
                ProFeatureDialog("相关笔记", this).show()
                return
            }
            var memo: Memo? = annotateOpenEvent.memo
            if (memo == null) {
                memo = MemoRepository.getInstance().getMemoBySlug(annotateOpenEvent.slug)
            }
            // If the slug lookup also finds nothing, this path returns silently, with no message.
            if (memo == null) {
                return
            }
            // Source 0 alone counts as opening from the related list. That value sets both the
            // dialog theme and the flag passed to the dialog.
            val fromRelated: Boolean = annotateOpenEvent.source == 0
            val theme: Int = if (fromRelated) R.style.MemoRelatedDialogTheme else R.style.RbRelatedDialogTheme
            relatedDialog = MemoRelatedDialog(this, memo, fromRelated, theme).also { it.show() }
            Log.e("BaseMemoActivity", "show related from: ${annotateOpenEvent.source}")
            // Sources outside 0 to 3 still show the dialog but record no page event.
            when (annotateOpenEvent.source) {
                0 -> Analytics.trackPage("相关笔记_Memo卡片_左滑进入相关笔记")
                1 -> Analytics.trackPage("笔记详情_Memo卡片_左滑进入相关笔记")
                2 -> Analytics.trackPage("主页_Memo卡片_左滑进入相关笔记")
                3 -> Analytics.trackPage("搜索页_Memo卡片_左滑进入相关笔记")
            }
        } else if (User.getCurrent() != null) {
            if (annotateOpenEvent.memo == null) {
                // The memo found by slug is written back onto the event, so anything else that
                // reads the same event later sees it.
                annotateOpenEvent.memo = MemoRepository.getInstance().getMemoBySlug(annotateOpenEvent.slug)
            }
            val memo: Memo? = annotateOpenEvent.memo
            if (memo == null) {
                SnackBarBuilder().show(this, "笔记不存在")
                return
            }
            memoDialog = MemoDialog(this, memo).also {
                if (annotateOpenEvent.mode == 3) {
                    // Only mode 3 calls onShow once the dialog appears. The listener reads the
                    // memoDialog field, which already holds this dialog because the field is
                    // assigned before show is called.
                    it.setOnShowListener { dialogInterface -> memoDialog?.onShow() }
                }
            }
            memoDialog?.show()
        }
    }
}
