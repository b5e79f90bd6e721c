/*
 * Shows a list of CommonPreference items in a popup whose width is the caller's width, or
 * wrap-content for FILL_PARENT, and whose height wraps the list. The constructor builds and
 * measures the content and dims the activity window, and the dismiss listener restores it. toggle
 * shows the popup at the anchor, or closes it when it is already showing. Each tap passes the
 * row's position and selection flag to the listener given to setListener and then dismisses, so at
 * most one change is reported each time the popup opens.
 */
package com.elvaria.app.ui.view

import com.elvaria.app.ui.adapter.MultiChoiceAdapter
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.ui.adapter.CommonPreference
import com.elvaria.app.util.AnimationUtil
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.WindowUtils

/**
 * 多选 Popup
 */
class MultiSelectCommonPreferencePopup(
    private val activity: Activity,
    items: List<CommonPreference>,
    private val width: Int
) : BasePopupWindow(activity) {

    /**
     * May stay null; a tap then only closes the popup.
     */
    private var listener: SelectionListener? = null

    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.common_preference_view, null)
    private val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_view)!!

    private val adapter: MultiChoiceAdapter = MultiChoiceAdapter(items, false) { position, selected ->
        listener?.onSelectionChanged(position, selected)
        dismiss()
    }

    private var contentHeight: Int
    private var contentWidth: Int

    init {
        val layoutWidth = if (width != ViewGroup.LayoutParams.FILL_PARENT) width else ViewGroup.LayoutParams.WRAP_CONTENT
        setWidth(layoutWidth)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(contentView)
        setBackgroundDrawable(ColorDrawable(0x00000000))
        setOutsideTouchable(true)
        setupList()

        // Specs of 0 mean UNSPECIFIED, which gives the natural size; only contentWidth is read
        // later, by toggle.
        contentView.measure(0, 0)
        contentHeight = contentView.measuredHeight
        contentWidth = contentView.measuredWidth

        WindowUtils.setWindowAlpha(activity, AnimationUtil.dimAlpha)
        setOnDismissListener { restoreAlpha() }
    }

    private fun restoreAlpha() {
        WindowUtils.setWindowAlpha(activity, 1.0f)
    }

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    /**
     * Has a single method, so callers can pass a lambda.
     */
    fun interface SelectionListener {
        fun onSelectionChanged(position: Int, selected: Boolean)
    }

    fun toggle(anchor: View) {
        if (!isShowing()) {
            val anchorLocation = IntArray(2)
            anchor.getLocationOnScreen(anchorLocation)
            // Centers the popup on the anchor's right edge and puts its top 15 dp above the
            // anchor's bottom: an anchor at (100, 500) sized 40×60 with contentWidth 200 gives x =
            // 40 and y = 560 minus 15 dp.
            val xOffset = anchorLocation[0] + anchor.width - contentWidth / 2
            val yOffset = anchorLocation[1] + anchor.height - DeviceUtil2.dpToPx(15)
            showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset)
        } else {
            dismiss()
        }
    }

    /**
     * No selected index is passed to the adapter here.
     */
    private fun setupList() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }
}
