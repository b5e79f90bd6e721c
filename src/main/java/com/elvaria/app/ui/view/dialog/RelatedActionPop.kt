/*
 * A popup window offering share, help, and a collapsible list of two related-memo filter modes.
 * The chosen mode's index is saved in Hawk under KEY_RELATED_MEMO_FILTER_MODE and read back on
 * construction, so the label and highlighted row show the last choice. Picking a row saves the
 * index, updates the label, reports the index through onFilterModeChange and closes the popup.
 */
package com.elvaria.app.ui.view.dialog

import com.elvaria.app.ui.adapter.PreferenceAdapter
import android.app.Activity
import com.elvaria.app.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvaria.app.ui.activity.WebActivity
import com.elvaria.app.ui.view.BasePopupWindow
import com.orhanobut.hawk.Hawk
import com.elvaria.app.databinding.RelatedActionPopBinding

class RelatedActionPop(private val activity: Activity,
                       private val onFilterModeChange: (mode: Int) -> Unit,
                       private val onShare: () -> Unit) : BasePopupWindow(activity) {

    private val binding = RelatedActionPopBinding.inflate(LayoutInflater.from(activity))
    /**
     * The adapter is assigned in init, not at its declaration, because its click lambda uses
     * members of this popup.
     */
    private val adapter: PreferenceAdapter
    private var selectedMode = 0
    /**
     * The position in this list is the mode value itself: the first entry is 0 and the second is
     * 1. This is the value stored in Hawk and passed to onFilterModeChange.
     */
    private val filterModes = listOf(
        activity.getString(R.string.related_filter_all),
        activity.getString(R.string.related_filter_unlinked)
    )

    init {
        setContentView(binding.contentLayout)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The popup is focusable and accepts outside touches, so it takes input focus while open.
        isFocusable = true
        isOutsideTouchable = true
        adapter = PreferenceAdapter(filterModes) { index ->
            Hawk.put("KEY_RELATED_MEMO_FILTER_MODE", index)
            selectedMode = index
            updateLabel()
            onFilterModeChange(selectedMode)
            dismiss()
            dismiss()
        }
        // initialize runs after the adapter exists, because it selects a row and attaches the
        // adapter to the list.
        initialize()
    }

    private fun initialize() {
        // The saved index defaults to 0. updateLabel indexes filterModes with it, so only 0 or 1
        // give a valid label.
        selectedMode = Hawk.get("KEY_RELATED_MEMO_FILTER_MODE", 0)
        adapter.setSelectedIndex(selectedMode)
        binding.preferenceRv.layoutManager = LinearLayoutManager(binding.preferenceRv.context)
        binding.preferenceRv.adapter = adapter
        updateLabel()
        binding.shareBtn.setOnClickListener { onShareClicked(it) }
        binding.feedbackBtn.setOnClickListener { onHelpClicked(it) }
        binding.filterModeBtn.setOnClickListener { toggleList(it) }
    }

    private fun onShareClicked(view: View) {
        onShare()
        dismiss()
    }

    private fun onHelpClicked(view: View) {
        // The popup closes before WebActivity is started.
        dismiss()
        WebActivity.start(activity, "https://team.example/share/base/form/FORM_ID", false)
    }

    private fun toggleList(view: View) {
        // The filter button only shows or hides the mode list; the selected mode itself changes
        // only through the adapter callback.
        binding.preferenceRv.visibility = if (binding.preferenceRv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun updateLabel() {
        binding.filterModeTv.text = filterModes[selectedMode]
    }
}
