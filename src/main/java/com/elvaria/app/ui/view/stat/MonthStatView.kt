package com.elvaria.app.ui.view.stat

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.elvaria.app.data.MonthStat
import java.util.Calendar

/**
 * One month of the stat list: the month with its memo and word totals, then a heat map of its days
 * (a week per row, Monday first) shaded by the day's memo count. Tapping a day with memos hands its
 * date ("yyyy-MM-dd") to dateClick.
 */
class MonthStatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
  private val titleText = TextView(context)
  private val summaryText = TextView(context)
  private val dayGrid = GridLayout(context)
  private val density = resources.displayMetrics.density

  var dateClick: (date: String) -> Unit = {}

  var monthStat: MonthStat? = null
    set(value) {
      field = value
      bindData()
    }

  init {
    orientation = VERTICAL
    val padding = (16 * density).toInt()
    setPadding(padding, padding / 2, padding, padding / 2)
    titleText.textSize = 16f
    titleText.setTypeface(null, Typeface.BOLD)
    summaryText.textSize = 13f
    dayGrid.columnCount = 7
    addView(titleText)
    addView(summaryText)
    addView(dayGrid)
  }

  private fun bindData() {
    val stat = monthStat ?: return
    titleText.text = stat.month
    summaryText.text = "${stat.memoCount} memos · ${formatCount(stat.wordCount)} words"
    dayGrid.removeAllViews()
    // "2023-05" gives the year and month; anything else leaves the grid empty.
    val parts = stat.month.split("-")
    val year = parts.getOrNull(0)?.toIntOrNull() ?: return
    val month = parts.getOrNull(1)?.toIntOrNull() ?: return
    val calendar = Calendar.getInstance()
    calendar.set(year, month - 1, 1)
    val leading = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
    val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    val counts = HashMap<String, Int>()
    // a day's stat reads "yyyy/MM/dd" (Stat.DailyMemoStat); the grid and dateClick use "yyyy-MM-dd"
    stat.memoStatList.forEach { val day = it.date.replace('/', '-'); counts[day] = (counts[day] ?: 0) + it.count }
    val most = maxOf(stat.dayMostMemoCount, 1)
    val size = (28 * density).toInt()
    val margin = (2 * density).toInt()
    for (i in 0 until leading + days) {
      val cell = TextView(context)
      cell.layoutParams = GridLayout.LayoutParams().apply {
        width = size
        height = size
        setMargins(margin, margin, margin, margin)
      }
      if (i >= leading) {
        val day = i - leading + 1
        val date = String.format("%04d-%02d-%02d", year, month, day)
        val count = counts[date] ?: 0
        cell.text = "$day"
        cell.textSize = 10f
        cell.gravity = Gravity.CENTER
        val shade = GradientDrawable()
        shade.cornerRadius = 4 * density
        shade.setColor(if (count == 0) Color.parseColor("#F0F0F0")
            else Color.argb(80 + 175 * count / most, 0x3F, 0xAE, 0x6A))
        cell.background = shade
        if (count > 0) {
          cell.setOnClickListener { dateClick(date) }
        }
      }
      dayGrid.addView(cell)
    }
  }
}
