/*
 * Renders one year's statistics as a shareable card with the current user's name and the year. It
 * has three sections, for memo count, word count and day count, and each section shows a figure, a
 * matching summary and a monthly bar chart. Data arrives only through setYearStat, which stores
 * the YearStat and rebinds every field.
 */
package com.elvaria.app.ui.view.stat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.elvaria.app.data.User
import com.elvaria.app.data.YearStat
import com.elvaria.app.databinding.YearStatShareViewBinding

class YearStatShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
  RelativeLayout(context, attrs, defStyleAttr) {
  private val binding = YearStatShareViewBinding.inflate(LayoutInflater.from(context), this, true)
  private var yearStat: YearStat? = null

  init {
    // Nothing is stored yet at construction, so this call returns at the null check; the real
    // binding happens in setYearStat.
    bindData()
  }

  fun setYearStat(yearStat: YearStat) {
    this.yearStat = yearStat
    bindData()
  }

  private fun bindData() {
    val yearStat = yearStat ?: return
    binding.userNameText.text = User.getCurrent().name
    binding.yearText.text = yearStat.year
    binding.memoCountText.text = yearStat.getMemoCount().toString()
    binding.memoCountSummary.text = yearStat.getMemoCount().toString()
    // Each chart gets its monthly values and two colours, and invalidate then forces a redraw with
    // the new data.
    binding.memoBarChart.setBarData(yearStat.getMonthCountList())
    binding.memoBarChart.setColors(context.getColor(2131100627), context.getColor(2131100626))
    binding.memoBarChart.invalidate()

    // The word count goes through formatCount for both the figure and the summary, while the memo
    // and day counts are shown as plain numbers.
    binding.wordCountText.text = formatCount(yearStat.wordCount)
    binding.wordCountSummary.text = formatCount(yearStat.wordCount)
    binding.wordBarChart.setBarData(yearStat.getMonthWordCountList())
    binding.wordBarChart.setColors(context.getColor(2131100892), context.getColor(2131100891))
    binding.wordBarChart.invalidate()

    binding.dayCountText.text = "${yearStat.getDayCount()}"
    binding.dayCountSummary.text = "${yearStat.getDayCount()}"
    binding.dayBarChart.setBarData(yearStat.getMonthDayCountList())
    binding.dayBarChart.setColors(context.getColor(2131099837), context.getColor(2131099836))
    binding.dayBarChart.invalidate()
  }
}
