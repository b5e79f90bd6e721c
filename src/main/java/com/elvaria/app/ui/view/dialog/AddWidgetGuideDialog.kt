/*
 * Bottom-anchored guide dialog that, depending on guideType, either asks the platform to pin the
 * DayBigWidget to the home screen or opens AddWidgetActivity. It registers with the default
 * EventBus when constructed and unregisters in its dismiss listener. An AddWidgetEvent arriving in
 * that window marks the widget as added, refreshes the action button and closes the dialog. After
 * a pin request, a main-thread Handler waits SHOW_NOTE_DELAY and then shows AddWidgetNoteDialog
 * unless that event came first. Construction, the action tap and the close are each reported to
 * Analytics under a label chosen by guideType.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.elvaria.app.R
import com.elvaria.app.ui.activity.AddWidgetActivity
import com.elvaria.app.ui.view.LoadingDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.DeviceUtils2
import com.elvaria.app.util.ext.WidgetShortcutHelper
import com.elvaria.app.widget.miui.DayBigWidget
import com.elvaria.app.event.AddWidgetEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout test compares with GUIDE_TYPE_GENERAL, so any other value loads the why layout. The
 * analytics and action branches compare with GUIDE_TYPE_TODAY_REVIEW, so any other value takes the
 * general path there.
 */
class AddWidgetGuideDialog(private val activity: Activity, private val guideType: Int) :
    Dialog(activity, R.style.dialog_shadow_bg_transparent) {

    /**
     * Created on first access, which happens in the pin callback, in showNoteDialog or in
     * onAddWidget.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(activity) }
    /**
     * Set by onAddWidget and cleared at each pin request; showNoteDialog reads it to decide
     * whether the note is still needed.
     */
    private var widgetAdded = false
    /**
     * Bound to the main looper, so the delayed note check always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var actionButton: Button? = null

    init {
        // The matching unregister is in onGuideDismissed, so onAddWidget receives events only
        // between construction and dismissal.
        EventBus.getDefault().register(this)
        val view = LayoutInflater.from(activity).inflate(
            if (guideType == GUIDE_TYPE_GENERAL) R.layout.dialog_add_widget_guide else R.layout.dialog_add_widget_why, null
        )
        setContentView(view)

        val layoutParams = window?.attributes
        val screenWidth = DeviceUtils2.screenWidth(activity)
        // Tablets get 60% of the screen width, for example a 1600 px screen gives a 960 px dialog;
        // phones use the full width.
        layoutParams?.width = if (DeviceUtil2.isTablet(activity)) (screenWidth * 0.6).toInt() else screenWidth
        layoutParams?.gravity = Gravity.BOTTOM
        window?.attributes = layoutParams
        setCanceledOnTouchOutside(true)

        view.findViewById<ImageView>(2131362228).setOnClickListener(::dismissOnClick)
        actionButton = view.findViewById(2131362243)
        actionButton?.setOnClickListener(::onActionClick)

        setOnDismissListener(::onGuideDismissed)

        // The display is tracked at construction, not when show is called.
        if (guideType == GUIDE_TYPE_TODAY_REVIEW) {
            Analytics.trackAction("每日回顾小部件引导", "展示")
        } else {
            Analytics.trackAction("全局小部件引导", "展示")
        }
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun onActionClick(v: View) {
        if (guideType == GUIDE_TYPE_TODAY_REVIEW) {
            Analytics.trackAction("每日回顾小部件引导", "添加")
            WidgetShortcutHelper.requestPinWidget(activity, DayBigWidget::class.java) {
                // Cleared so that an event from an earlier request does not suppress the note for
                // this new one.
                widgetAdded = false
                // The loading indicator appears only on ROMs flagged by one of these checks, and
                // is not shown a second time while it is already visible.
                if ((DeviceUtils2.isRomWithSlowPin() || DeviceUtils2.isRomWithPinPrompt() || DeviceUtils2.isRomWithPinPermission())
                    && !loadingDialog.isShowing
                ) {
                    loadingDialog.show()
                }
                // Runs SHOW_NOTE_DELAY later even if this dialog has been dismissed by then, so
                // showNoteDialog checks the activity state itself.
                // A repeated tap replaces the pending check rather than queuing another one.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ showNoteDialog() }, SHOW_NOTE_DELAY)
            }
        } else {
            Analytics.trackAction("全局小部件引导", "查看")
            // context is the activity passed to the constructor, so the new screen starts from
            // that activity's task.
            context.startActivity(Intent(context, AddWidgetActivity::class.java))
            dismiss()
        }
    }

    private fun onGuideDismissed(dialog: DialogInterface) {
        EventBus.getDefault().unregister(this)
        if (guideType == GUIDE_TYPE_TODAY_REVIEW) {
            Analytics.trackAction("每日回顾小部件引导", "关闭")
        } else {
            Analytics.trackAction("全局小部件引导", "关闭")
        }
    }

    // Shows the note dialog if no widget was added before the delay ran out
    private fun showNoteDialog() {
        if (!widgetAdded && !activity.isFinishing && !activity.isDestroyed) {
            // The loading indicator is hidden before the note opens, so the two are not left on
            // screen together on this path.
            loadingDialog.dismiss()
            AddWidgetNoteDialog(activity).show()
        }
    }

    /**
     * MAIN delivery is required because the handler below touches views and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddWidget(event: AddWidgetEvent) {
        widgetAdded = true
        // The loading dialog is dismissed only while its activity window is still alive.
        if (!activity.isDestroyed && !activity.isFinishing) {
            loadingDialog.dismiss()
        }
        // The button follows whether the widget is actually pinned, not just the event: if pinned
        // it is disabled and gets the disabled drawable, colour and "already added" label.
        val pinned = WidgetShortcutHelper.hasPinnedWidget(activity, DayBigWidget::class.java)
        actionButton?.isEnabled = !pinned
        actionButton?.background = activity.getDrawable(if (pinned) R.drawable.bg_btn_un_enable else R.drawable.bg_btn_enable)
        actionButton?.setTextColor(activity.getColor(if (pinned) 2131099931 else 2131100842))
        actionButton?.text = activity.getString(if (pinned) R.string.widget_already_added else R.string.add_to_home_screen)
        // Dismissing here triggers onGuideDismissed, which unregisters from EventBus and records
        // the close.
        dismiss()
    }

    companion object {
        const val GUIDE_TYPE_TODAY_REVIEW = 0
        const val GUIDE_TYPE_GENERAL = 1
        /**
         * 10,000 ms, that is 10 seconds between the pin request and the note check.
         */
        private const val SHOW_NOTE_DELAY = 10000L
    }
}
