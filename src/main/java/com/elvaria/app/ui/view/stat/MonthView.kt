/*
 * Shows monthly statistics as a vertical list in a RecyclerView, one MonthStatView per month
 * followed by a single footer row. Callers push data with setMonthStatList, register a date
 * handler with setOnDateClick and scroll to a month with setDate. The view and its adapter share
 * one ArrayList, so the view changes that list in place and then notifies the adapter. Throughout
 * the code, a MonthStat whose month is "-1" marks the footer.
 */
package com.elvaria.app.ui.view.stat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.R
import com.elvaria.app.data.MonthStat
import com.elvaria.app.data.User
import com.elvaria.app.util.IntentUtil
import com.elvaria.app.databinding.MonthViewBinding

class MonthView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
  val binding = MonthViewBinding.inflate(LayoutInflater.from(context), this, true)
  private val monthStatList = ArrayList<MonthStat>()
  /**
   * The lambda reads the onDateClick property when a click arrives, so a handler set later through
   * setOnDateClick still takes effect.
   */
  private val adapter = MonthViewAdapter(monthStatList) { onDateClick(it) }
  private var date = ""
  private var onDateClick = { date: String -> }

  init {
    binding.recyclerView.layoutManager = LinearLayoutManager(context)
    binding.recyclerView.adapter = adapter
  }

  /**
   * Both the argument and each stat month are split on "-", and their first two parts are compared
   * as year and month numbers; only the first match is scrolled to. If no earlier row matches, the
   * loop reaches the footer, whose "-1" splits into an empty year that fails toInt. The catch then
   * prints the exception and no scroll happens, which is also what happens for a malformed date.
   */
  fun setDate(currentDate: String) {
    date = currentDate
    try {
      val arr = currentDate.split("-")
      val currentYear = arr[0].toInt()
      val currentMonth = arr[1].toInt()
      monthStatList.forEachIndexed { index, stat ->
        val arr2 = stat.month.split("-")
        val year = arr2[0].toInt()
        val month = arr2[1].toInt()
        if (currentMonth == month && currentYear == year) {
          binding.recyclerView.scrollToPosition(index)
          return
        }
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  /**
   * Clearing and refilling the list, rather than replacing it, keeps the adapter's reference
   * valid. The footer entry is appended after every refill, so exactly one footer sits at the end.
   */
  fun setMonthStatList(monthStatList: List<MonthStat>) {
    this.monthStatList.clear()
    this.monthStatList.addAll(monthStatList)
    // 追加一条特殊数据，为了占位文本的
    this.monthStatList.add(MonthStat("-1", 0, 0, ArrayList()))
    adapter.notifyDataSetChanged()
  }

  fun setOnDateClick(onDateClick: (String) -> Unit) {
    this.onDateClick = onDateClick
  }

  class MonthViewAdapter(private val monthStatList: ArrayList<MonthStat>, private val onDateClick: (date: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val statViewType = 0
    private val footerViewType = 1

    class MonthStatViewHolder(itemView: MonthStatView) : RecyclerView.ViewHolder(itemView)

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView)

    override fun getItemCount(): Int {
      return monthStatList.size
    }

    /**
     * The "-1" sentinel month gives the footer type; any other month gives a stat row.
     */
    override fun getItemViewType(position: Int): Int {
      val item = monthStatList[position]
      return if (item.month == "-1") {
        footerViewType
      } else {
        statViewType
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if (monthStatList[position].month == "-1") {
        // A footer click opens a web page only when a current user exists. A stat row gets its
        // MonthStat and forwards date clicks to the view's handler.
        holder.itemView.setOnClickListener { onMineClick(holder, it) }
      } else {
        val monthStatView = holder.itemView as MonthStatView
        monthStatView.monthStat = monthStatList[position]
        monthStatView.dateClick = { date ->
          onDateClick(date)
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return if (viewType == statViewType) {
        MonthStatViewHolder(
            MonthStatView(
                parent.context))
      } else {
        FooterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.stat_footer, parent, false))
      }
    }

    private fun onMineClick(holder: RecyclerView.ViewHolder, view: View) {
      if (User.getCurrent() != null) {
        IntentUtil.openUrl(holder.itemView.context, "https://v.notes.example/mine?source=stat", true)
      }
    }
  }
}
