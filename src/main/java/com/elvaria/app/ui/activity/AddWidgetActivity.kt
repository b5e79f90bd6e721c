/*
 * Lists home-screen widget types, each with a button that asks the launcher to pin its widget
 * provider. A button turns disabled and marked as added when WidgetShortcutHelper reports that
 * provider as present. After a pin request, widgetAdded is cleared and a 5-second timer starts.
 * The timer shows a note dialog unless an AddWidgetEvent arrives first and sets the flag. Buttons
 * are refreshed on resume and on that event.
 */
package com.elvaria.app.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import com.elvaria.app.R
import com.elvaria.app.ui.view.LoadingDialog
import com.elvaria.app.ui.view.dialog.AddWidgetNoteDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtils2
import com.elvaria.app.util.ext.WidgetShortcutHelper
import com.elvaria.app.widget.miui.DayBigWidget
import com.elvaria.app.widget.miui.DaySmallWidget
import com.elvaria.app.widget.MonthCountGridWidget
import com.elvaria.app.widget.QuickAddWidget
import com.elvaria.app.widget.QuickVoiceWidget
import com.elvaria.app.widget.TopBigWidget
import com.elvaria.app.widget.TopSmallWidget
import com.elvaria.app.widget.WeekCountGridWidget
import com.elvaria.app.databinding.AddWidgetBinding
import com.elvaria.app.event.AddWidgetEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddWidgetActivity : BaseEventActivity() {
    /**
     * Used as the page-view event and as the name of the success property event.
     */
    private val pageName = "页面访问_添加小部件"

    private val binding by lazy {
        AddWidgetBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so the dialog is created only when a pin request or an event first needs it.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    /**
     * Runs on the main thread. Setting widgetAdded stops any pending timer from showing the
     * failure dialog. The dismiss is skipped once the activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddWidget(event: AddWidgetEvent) {
        Analytics.logProperties(pageName, mapOf("添加到桌面" to "成功"))
        widgetAdded = true
        if (!isDestroyed && !isFinishing) {
            loadingDialog.dismiss()
        }
        refreshWidgetButtons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        wrapContentWithMemosIcon(binding.root)
        with(binding) {
            toolbar.also { header ->
                header.backButton.setOnClickListener { onBackPressed() }
                header.titleText.text = getString(R.string.widget_entryTitle)
            }
            // 适配所有小部件图片大小
            adjustImageWidths()
            helpButton.setOnClickListener {
                AboutActivity.openWebPage(
                    this@AddWidgetActivity,
                    " https://help.example/membership/widgets.html",
                    false
                )
            }
            // pv打点
        }
        Analytics.logEvent(pageName)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here picks up widgets that were added or removed while the user was away from
        // this screen.
        refreshWidgetButtons()
    }

    private fun refreshWidgetButtons() {
        // Each button is paired with the widget provider class it pins and checks.
        val buttons = listOf(
            binding.quickAddButton to QuickAddWidget::class.java,
            binding.quickVoiceButton to QuickVoiceWidget::class.java,
            binding.dayBigButton to DayBigWidget::class.java,
            binding.daySmallButton to DaySmallWidget::class.java,
            binding.monthGridButton to MonthCountGridWidget::class.java,
            binding.weekGridButton to WeekCountGridWidget::class.java,
            binding.topBigButton to TopBigWidget::class.java,
            binding.topSmallButton to TopSmallWidget::class.java
        )
        buttons.forEach { (btn, provider) ->
            val added = WidgetShortcutHelper.isWidgetAdded(this, provider)
            // An added widget disables its button, so its click listener gets no taps until the
            // widget is removed and the buttons are refreshed.
            btn.isEnabled = !added
            btn.background = getDrawable(
                if (added) R.drawable.bg_add_widget_button_disabled else R.drawable.bg_add_widget_button
            )
            btn.setTextColor(
                getColor(if (added) R.color.widget_disable_color else R.color.primary4)
            )
            btn.text = getString(if (!added) R.string.btn_add_widget else R.string.widget_added)
            // Each refresh replaces the previous listener, so a button keeps only one listener.
            btn.setOnClickListener {
                WidgetShortcutHelper.requestPinWidget(this, provider) {
                    widgetAdded = false
                    // The loading dialog is shown only on the three vendors DeviceUtils2 checks;
                    // on other devices only the timer runs.
                    if (DeviceUtils2.isXiaomi() || DeviceUtils2.isVivo() || DeviceUtils2.isOppo()) {
                        if (!loadingDialog.isShowing) {
                            loadingDialog.show()
                        }
                    }
                    // After 5000 ms with no AddWidgetEvent and a live activity, the loading dialog
                    // is replaced by AddWidgetNoteDialog. Each tap posts its own timer.
                    handler.postDelayed({
                        if (!widgetAdded && !isFinishing && !isDestroyed) {
                            loadingDialog.dismiss()
                            val addFailDialog = AddWidgetNoteDialog(this)
                            addFailDialog.show()
                        }
                    }, 5000)
                }
            }
        }
    }

    /**
     * 适配所有小部件图片大小
     */
    private fun adjustImageWidths() {
        val screenWidth = DeviceUtils2.getScreenWidth(this)
        // For example, a 1080 px screen gives 928.8, which toInt turns into 928 px for each
        // preview.
        val targetWidth = screenWidth * 0.86 // 86%
        listOf(binding.firstPreview, binding.secondPreview, binding.thirdPreview).forEach { img ->
            val layoutParams =
                img.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = targetWidth.toInt()
            img.layoutParams = layoutParams
        }
    }

    /**
     * Shared between the pin timer and onAddWidget. It is reset on every pin request and set only
     * by the event.
     */
    private var widgetAdded = false

    private val handler = Handler(Looper.getMainLooper())
}
