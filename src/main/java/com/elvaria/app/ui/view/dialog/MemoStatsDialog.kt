/*
 * Shows memo statistics in a bottom-anchored dialog with two ViewPager pages: a month view and a
 * year view, each with a matching tab. loadStats reads the month stats from MemoRepository and
 * hands them straight to MonthView. It then groups them by the text before the first "-" of each
 * month string and sums their word counts into YearStat entries for YearView. Tab clicks and page
 * swipes both go through selectTab, so the tab styling and the current page stay in step. Tapping
 * a date in the month view posts a SearchEvent, closes the dialog and calls any listener
 * registered with setOnDateClick.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elvaria.app.data.MonthStat
import com.elvaria.app.data.User
import com.elvaria.app.data.YearStat
import com.elvaria.app.ui.view.stat.MonthView
import com.elvaria.app.ui.view.stat.YearView
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.DeviceUtil2
import com.elvaria.app.util.DeviceUtils2
import com.elvaria.app.util.IntentUtil
import app.memo.MemoRepository
import com.elvaria.app.databinding.MemoStatsBinding
import com.elvaria.app.event.SearchEvent
import org.greenrobot.eventbus.EventBus

class MemoStatsDialog(
        private val mContext: Context,
        private val currentDate: String,
        themeResId: Int
) : Dialog(mContext, themeResId) {

    private val binding = MemoStatsBinding.inflate(layoutInflater)
    /**
     * Each view is created once and reused: the pager adapter adds these same instances instead of
     * inflating new ones.
     */
    private val monthView = MonthView(mContext)
    private val yearView = YearView(mContext)
    private val mode = 1
    /**
     * The default is an empty lambda, so the date-click handler can call it without a null check.
     */
    private var dateClickListener: (date: String) -> Unit = {}

    init {
        setContentView(binding.root)
        // The window spans the full screen width, cut to 60% on large screens (a 1200 px width
        // becomes 720), and is the screen height minus 10 dp, anchored to the bottom.
        var window = window
        if (window != null) {
            var layoutParams = window.attributes
            layoutParams.width = DeviceUtils2.getScreenWidth(mContext)
            if (DeviceUtil2.isLargeScreen(mContext)) {
                layoutParams.width = (layoutParams.width * 0.6).toInt()
            }
            layoutParams.height = DeviceUtils2.getScreenHeight(window.context) - DeviceUtil2.dpToPx(10)
            layoutParams.gravity = Gravity.BOTTOM
            window.setAttributes(layoutParams);
        }
        if (DeviceUtil2.isLargeScreen(mContext)) {
            binding.root.setBackgroundResource(2131230923)
        } else {
            binding.root.setBackgroundResource(2131230925)
        }
        // Listeners and the pager adapter are set up before the stats are loaded into the two
        // views.
        bindListeners()
        loadStats()
    }

    private fun loadStats() {
        // 显示数据
        val repo = MemoRepository.getInstance()
        val monthStats = repo.getMonthStats()

        monthView.setMonthStatList(monthStats)
        monthView.setDate(currentDate)


        // Month stats are grouped by year key in a HashMap, so the order of years comes only from
        // the sort further down.
        val monthStatMap = HashMap<String, ArrayList<MonthStat>>()

        monthStats.forEach { monthStat ->
            val year = monthStat.month.split("-")[0]
            if (monthStatMap.containsKey(year)) {
                monthStatMap[year]?.add(monthStat)
            } else {
                monthStatMap[year] = arrayListOf(monthStat)
            }
        }

        val yearStatList: ArrayList<YearStat> = ArrayList()
        monthStatMap.entries.forEach { entries ->
            val year = entries.key
            val monthStatList = entries.value
            // The yearly total is a Long sum of the month word counts; months of 120 and 80 words
            // give 200.
            var yearCount = 0L
            if (monthStatList.size > 1) {
                // Within a year, months are sorted by ascending month number.
                monthStatList.sortWith(MonthStatComparator())
            }
            for (monthStat in monthStatList) {
                yearCount += monthStat.wordCount
            }
            val yearStat = YearStat(year, yearCount, monthStatList)
            yearStatList.add(yearStat)
        }

        if (yearStatList.size > 1) {
            // Years are sorted newest first, because the map gives no ordering of its own.
            yearStatList.sortWith(YearStatComparator())
        }
        yearView.setYearStatList(yearStatList)
    }

    private fun bindListeners() {
        with(binding) {
            closeBtn.setOnClickListener(::onCloseClicked)
            mineBtn.setOnClickListener(::onMineClicked)
            viewPager.adapter = StatPagerAdapter()
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    this@MemoStatsDialog.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            monthTab.setOnClickListener(::onMonthTabClicked)
            yearTab.setOnClickListener(::onYearTabClicked)
        }
        // The order here is: post the search event, log analytics, dismiss, and only then call the
        // external listener with the same date string.
        monthView.setOnDateClick { date ->
            val searchEvent = SearchEvent()
            searchEvent.setDate(date)
            EventBus.getDefault().post(searchEvent)
            Analytics.track("热力图统计.方格")
            dismiss()
            dateClickListener(date)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onMineClicked(view: View) {
        // The button does nothing when there is no current user.
        if (User.current != null) {
            IntentUtil.openUrl(mContext, "https://v.notes.example/mine?source=stat", true)
        }
    }

    private fun onMonthTabClicked(view: View) {
        selectTab(0)
    }

    private fun onYearTabClicked(view: View) {
        selectTab(1)
    }

    private fun onPageSelected(position: Int) {
        selectTab(position)
    }

    /**
     * Tab 0 is the month page; any other value selects the year page. The month legend is shown
     * only on the month page.
     */
    private fun selectTab(tab: Int) {
        with(binding) {
            if (tab == 0) {
                monthTab.setTypeface(null, Typeface.BOLD)
                monthTab.setBackgroundResource(2131231132)
                yearTab.setTypeface(null, Typeface.NORMAL)
                yearTab.background = null
                viewPager.currentItem = 0
                monthLegend.visibility = View.VISIBLE
            } else {
                monthTab.setTypeface(null, Typeface.NORMAL)
                monthTab.background = null
                yearTab.setTypeface(null, Typeface.BOLD)
                yearTab.setBackgroundResource(2131231132)
                viewPager.currentItem = 1
                monthLegend.visibility = View.GONE
            }
        }
    }

    fun setOnDateClick(onDateClick: (date: String) -> Unit) {
        this.dateClickListener = onDateClick
    }

    /**
     * Serves exactly two pages: position 0 is monthView and any other position is yearView. Each
     * is added to the container when instantiated and removed when destroyed.
     */
    inner class StatPagerAdapter : PagerAdapter() {
        override fun destroyItem(
                container: ViewGroup,
                position: Int,
                obj: Any
        ) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(
                container: ViewGroup,
                position: Int
        ): Any {
            val view = if (position == 0) monthView else yearView
            view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // An identity check is enough here, because instantiateItem returns the view itself as
            // the page key.
            return view == obj
        }

        override fun getCount(): Int {
            return 2
        }
    }

    /**
     * Parses each year as an Int and negates the comparison, so larger years sort first. A year
     * string that is not a number throws NumberFormatException.
     */
    class YearStatComparator : Comparator<YearStat> {
        override fun compare(o1: YearStat, o2: YearStat): Int {
            val year1 = o1.year.toInt()
            val year2 = o2.year.toInt()
            return -year1.compareTo(year2)
        }
    }

    class MonthStatComparator : Comparator<MonthStat> {
        override fun compare(o1: MonthStat, o2: MonthStat): Int {
            // Takes the part after the first "-" as the month number. A month string with no "-"
            // throws IndexOutOfBoundsException here.
            val month1 = o1.month.split("-")[1]
            val month2 = o2.month.split("-")[1]
            return month1.toInt().compareTo(month2.toInt())
        }
    }
}
