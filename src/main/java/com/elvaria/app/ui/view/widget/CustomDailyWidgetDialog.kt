/*
 * A dialog for picking the style of the daily widget, showing a live preview built from the stored
 * style index and a horizontal list of eight style thumbnails. Tapping a thumbnail writes its
 * position to MMKVConstants.DAILY_WIDGET_STYLE, moves the check mark and rebuilds the preview. A
 * tap that picks a new style is flagged, so dismissing then shows a toast, and every dismissal
 * asks DeviceUtil to refresh widgets. After each preview build, a prompt leading to
 * AddWidgetActivity may open when no widget has been added.
 */
package com.elvaria.app.ui.view.widget

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.ui.activity.AddWidgetActivity
import com.elvaria.app.ui.view.AppDialog
import com.elvaria.app.ui.view.dialog.ConfirmDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DateUtils
import com.elvaria.app.util.DeviceUtil
import com.elvaria.app.util.Utility
import com.elvaria.app.util.ext.RecyclerViewExt
import com.elvaria.app.databinding.DialogCustomDailyWidgetBinding
import app.memo.ToastUtils
import java.util.Date

class CustomDailyWidgetDialog(val mContext: Context, theme: Int = 2132017600) : AppDialog(mContext, theme) {

    /**
     * One list entry: a drawable resource id for the thumbnail, and whether it is the currently
     * selected style.
     */
    data class ShowWidget(val id: Int, var checked: Boolean)

    private val pageName = "页面访问_自定义小部件"
    private val binding = DialogCustomDailyWidgetBinding.inflate(layoutInflater)
    /**
     * Array position equals the stored style index; each checked flag is computed once from the
     * stored style when the dialog is built, and the adapter keeps the flags in step afterwards.
     */
    private val styleItems: Array<ShowWidget> = arrayOf(
        ShowWidget(2131231029, MMKVConstants.DAILY_WIDGET_STYLE == 0),
        ShowWidget(2131231031, MMKVConstants.DAILY_WIDGET_STYLE == 1),
        ShowWidget(2131231033, MMKVConstants.DAILY_WIDGET_STYLE == 2),
        ShowWidget(R.drawable.widget_style_preview_3, MMKVConstants.DAILY_WIDGET_STYLE == 3),
        ShowWidget(2131231036, MMKVConstants.DAILY_WIDGET_STYLE == 4),
        ShowWidget(2131231038, MMKVConstants.DAILY_WIDGET_STYLE == 5),
        ShowWidget(2131231040, MMKVConstants.DAILY_WIDGET_STYLE == 6),
        ShowWidget(2131231042, MMKVConstants.DAILY_WIDGET_STYLE == 7)
    )
    /**
     * Set only when a tap picks a style different from the stored one, and read on dismiss.
     */
    private var styleChanged: Boolean = false


    /**
     * initWidgetStyle runs before the list is set up, so the preview matches the stored style
     * before the dialog is shown.
     */
    init {
        setContentView(binding.root)
        findViewById<View>(R.id.mainPanel)?.setBackgroundResource(2131100837)
        binding.closeButton.setOnClickListener(::onCloseClicked)
        initWidgetStyle()
        initStyleRv()
        binding.addWidgetButton.setOnClickListener(::onAddWidgetClicked)
        setOnDismissListener(::onDialogDismissed)
        Analytics.trackPage(pageName)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onAddWidgetClicked(view: View) {
        mContext.startActivity(Intent(mContext, AddWidgetActivity::class.java))
    }

    /**
     * Widgets are refreshed on every dismissal, whether or not the style changed.
     */
    private fun onDialogDismissed(d: DialogInterface) {
        if (styleChanged) {
            ToastUtils.showToast(context.getString(R.string.widget_style_changed))
        }
        DeviceUtil.refreshWidgets()
    }

    private fun initStyleRv() {
        binding.styleRv.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            RecyclerViewExt.addSpacing(this, Utility.dp2px(5), 0)
            adapter = StyleAdapter()
        }
    }

    /**
     * Rebuilds the preview from the stored style index, which also indexes the WidgetColorStyles
     * list; it runs again after each thumbnail tap.
     */
    private fun initWidgetStyle() {
        val styles = WidgetColorStyles.getStyles()
        val style = styles[MMKVConstants.DAILY_WIDGET_STYLE]

        binding.memoView.apply {
            dateText.text = DateUtils.format(Date(), "yyyy-MM-dd")
            dateText.setTextColor(mContext.getColor(style.textColorRes()))
            val tip = SpannableString(context.getString(R.string.widget_style_tip))
            val tipColor = mContext.getColor(style.accentColorRes())
            // Keeps the accent's RGB with alpha 102 of 255, about 40% opacity, for the tip's
            // leading characters.
            val translucentColor = Color.argb(102, Color.red(tipColor), Color.green(tipColor), Color.blue(tipColor))
            // The span covers the first 10 characters, so the tip string must be at least that
            // long.
            tip.setSpan(ForegroundColorSpan(translucentColor), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            contentText.text = tip
            contentText.setTextColor(tipColor)
        }

        // Style 4 uses a bitmap with 16dp rounded corners instead of the style's background
        // resource; the thumbnail list also special-cases position 4.
        if (MMKVConstants.DAILY_WIDGET_STYLE == 4) {
            val roundedBitmap = RoundedBitmapDrawableFactory.create(context.resources, BitmapFactory.decodeResource(context.resources, 2131231651)).apply {
                cornerRadius = Utility.dp2px(16).toFloat()
            }
            binding.widgetLayout.background = roundedBitmap
        } else {
            binding.widgetLayout.setBackgroundResource(style.backgroundRes())
        }

        // The extra decoration layouts appear only for styles 6 and 7.
        binding.memoView.style6TopLayout.visibility = if (MMKVConstants.DAILY_WIDGET_STYLE == 6) View.VISIBLE else View.GONE
        binding.memoView.style6LayoutLeft.visibility = if (MMKVConstants.DAILY_WIDGET_STYLE == 6) View.VISIBLE else View.GONE
        binding.memoView.style7BottomLayout.visibility = if (MMKVConstants.DAILY_WIDGET_STYLE == 7) View.VISIBLE else View.GONE

        // The hint is posted to run after the current pass, and because initWidgetStyle runs on
        // every tap, the check repeats each time a style is picked.
        binding.root.post(::showAddWidgetHint)
    }

    private fun showAddWidgetHint() {
        // The prompt is skipped once a widget has been added.
        if (DeviceUtil.hasAddedWidget(mContext)) {
            return
        }
        ConfirmDialog(mContext)
            .setDismissible(false)
            .setTitleText(mContext.getString(R.string.add_widget))
            .setMessage(mContext.getString(R.string.add_daily_widget_first))
            .setConfirmText(mContext.getString(R.string.how_add_widgets))
            .setConfirmAction {
                dismiss()
                mContext.startActivity(Intent(mContext, AddWidgetActivity::class.java))
            }
            .show()
        Analytics.trackEvent(pageName, "未添加弹窗")
    }

    inner class StyleViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    inner class StyleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Decoded once per adapter and reused for position 4 on every bind, with a smaller 9dp
         * corner radius than the preview.
         */
        private val previewDrawable: RoundedBitmapDrawable

        init {
            previewDrawable = RoundedBitmapDrawableFactory.create(context.resources, BitmapFactory.decodeResource(context.resources, 2131231651)).apply {
                cornerRadius = Utility.dp2px(9).toFloat()
            }
        }

        override fun getItemCount(): Int {
            return styleItems.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val styleHolder = holder as StyleViewHolder
            val image = styleHolder.view.findViewById<ImageView>(R.id.imgStyle)
            if (position == 4) {
                image.setImageDrawable(previewDrawable)
            } else {
                image.setImageResource(styleItems[position].id)
            }
            styleHolder.view.setOnClickListener { _ ->
                if (MMKVConstants.DAILY_WIDGET_STYLE != position) {
                    styleChanged = true
                }
                MMKVConstants.DAILY_WIDGET_STYLE = position
                // Exactly one entry stays checked; notifyDataSetChanged rebinds all rows so the
                // old check mark disappears.
                styleItems.forEach { item -> item.checked = false }
                styleItems[position].checked = true
                notifyDataSetChanged()
                initWidgetStyle()
            }
            val styleStatusImage = styleHolder.view.findViewById<ImageView>(R.id.styleStatusImage)
            // The check mark shows only for the entry whose flag is set.
            styleStatusImage.visibility = if (styleItems[position].checked) View.VISIBLE else View.GONE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = LayoutInflater.from(context).inflate(R.layout.item_widget_style, parent, false)
            return StyleViewHolder(layout)
        }
    }

}
