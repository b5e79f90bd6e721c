/*
 * Shows one year's statistics inside the on-screen list: the year, three styled cards for memo,
 * word and day counts, and a share button. Each card has a figure and a monthly bar chart.
 * setYearStat stores the data and rebinds everything. The share button opens ShareStatActivity
 * with the YearStat and animates this view into it as a shared element.
 */
package com.elvaria.app.ui.view.stat

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.elvaria.app.data.YearStat
import com.elvaria.app.ui.activity.ShareStatActivity
import com.elvaria.app.ui.view.BaseMemoCard
import com.elvaria.app.util.ext.applyCardStyle
import com.elvaria.app.databinding.YearStatViewBinding

class YearStatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
  private val binding = YearStatViewBinding.inflate(LayoutInflater.from(context), this, true)
  private var yearStat: YearStat? = null

  init {
    // Returns straight away at the null check until setYearStat supplies data.
    bindData()
  }

  fun setYearStat(yearStat: YearStat) {
    this.yearStat = yearStat
    bindData()
  }

  private fun bindData() {
    val yearStat = yearStat ?: return
    binding.yearText.text = yearStat.year
    binding.memoCountLayout.applyCardStyle(12f, 2131099717)
    binding.memoCountText.text = "${yearStat.getMemoCount()}"
    binding.memoBarChart.setBarData(yearStat.getMonthCountList())
    binding.memoBarChart.setColors(context.getColor(2131100627), context.getColor(2131100626))
    binding.memoBarChart.invalidate()

    binding.wordCountLayout.applyCardStyle(12f, 2131099717)
    binding.wordCountText.text = formatCount(yearStat.wordCount)
    binding.wordBarChart.setBarData(yearStat.getMonthWordCountList())
    binding.wordBarChart.setColors(context.getColor(2131100892), context.getColor(2131100891))
    binding.wordBarChart.invalidate()

    binding.dayCountLayout.applyCardStyle(12f, 2131099717)
    binding.dayCountText.text = "${yearStat.getDayCount()}"
    binding.dayBarChart.setBarData(yearStat.getMonthDayCountList())
    binding.dayBarChart.setColors(context.getColor(2131099837), context.getColor(2131099836))
    binding.dayBarChart.invalidate()

    // Each bind replaces the previous listener, so a click always sends the YearStat captured by
    // the latest bind.
    binding.shareButton.setOnClickListener {
      val intent = Intent(context, ShareStatActivity::class.java)
      intent.putExtra("share_type", "year_stat")
      // Passing YearStat through putExtra requires it to be Parcelable or Serializable.
      intent.putExtra("year_stat", yearStat)

      val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
          BaseMemoCard.getActivity(context),  // Context of the activity.
          this,  // The view which starts the transition.
          "year_stat"
      )
      // Set the shared element transition name to the transition view.
      ViewCompat.setTransitionName(this, "year_stat")
      ActivityCompat.startActivity(context, intent, transitionActivityOptions.toBundle())
    }
  }
}
