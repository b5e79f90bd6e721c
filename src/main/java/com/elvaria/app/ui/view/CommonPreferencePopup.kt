/*
 * Shows a single-choice list in a popup window whose width is the caller's width, or wrap-content
 * when FILL_PARENT is passed, and whose height wraps the list. The constructor builds and measures
 * the content, marks the current selection in the adapter and dims the activity window, and the
 * dismiss listener undoes the dim. toggle shows the popup next to an anchor, or closes it if it is
 * already showing. Tapping a row reports its index to the base class listener and then dismisses.
 */
package com.elvaria.app.ui.view

import com.elvaria.app.ui.adapter.PreferenceAdapter
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.util.AnimationUtil
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.WindowUtils

// 单选列表 Popup
class CommonPreferencePopup(
    private val activity: Activity,
    private val selectedIndex: Int,
    items: List<String>,
    private val width: Int
) : BasePopupWindow(activity) {

    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.common_preference_view, null)
    private val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_view)!!

    // 选中后通知基类中的监听器并关闭
    private val adapter: PreferenceAdapter = PreferenceAdapter(items) { index ->
        itemListener?.onItemSelected(index)
        dismiss()
    }

    var contentHeight: Int
    var contentWidth: Int

    init {
        // FILL_PARENT is mapped to WRAP_CONTENT, so only an explicit width is kept as given.
        val layoutWidth = if (width != ViewGroup.LayoutParams.FILL_PARENT) width else ViewGroup.LayoutParams.WRAP_CONTENT
        val layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        setWidth(layoutWidth)
        setHeight(layoutHeight)
        setContentView(contentView)
        setBackgroundDrawable(ColorDrawable(0x00000000))
        setOutsideTouchable(true)

        setupList()

        // 计算内容大小（测量 contentView）
        contentView.measure(0, 0)
        contentHeight = contentView.measuredHeight
        contentWidth = contentView.measuredWidth

        // 变暗并在关闭时恢复
        WindowUtils.setWindowAlpha(activity, AnimationUtil.dimAlpha)
        setOnDismissListener { restoreAlpha() }
    }

    private fun restoreAlpha() {
        WindowUtils.setWindowAlpha(activity, 1.0f)
    }

    fun toggle(anchor: View) {
        if (!isShowing()) {
            val anchorLocation = IntArray(2)
            anchor.getLocationOnScreen(anchorLocation)
            // Puts the popup's horizontal center on the anchor's right edge: an anchor at x=100
            // with width 40 and contentWidth 200 gives 100 + 40 − 100 = 40.
            val xOffset = anchorLocation[0] + anchor.width - contentWidth / 2
            // Puts the popup's top 15 dp above the anchor's bottom edge, so the two overlap
            // slightly: an anchor at y=500 with height 60 gives 560 minus 15 dp.
            val yOffset = anchorLocation[1] + anchor.height - DeviceUtil2.dpToPx(15)
            showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset)
        } else {
            dismiss()
        }
    }

    private fun setupList() {
        adapter.setSelectedIndex(selectedIndex)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }
}
