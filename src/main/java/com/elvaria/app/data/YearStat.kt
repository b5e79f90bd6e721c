/*
 * Holds one year's word count and a list of MonthStat entries, and sums those entries either into
 * year totals or into twelve-slot monthly series. Each monthly method groups entries by the number
 * after the first dash in MonthStat.month and adds duplicates together. It then walks months 1 to
 * 12, so months with no entries appear as 0.
 */
package com.elvaria.app.data

import java.io.Serializable

data class YearStat(
    val year: String,
    val wordCount: Long,
    val memoStatList: List<MonthStat>,
) : Serializable {

    /**
     * Sums dayCount over every entry; an empty list gives 0.
     */
    fun getDayCount(): Int {
        var total = 0
        memoStatList.forEach { total += it.dayCount }
        return total
    }
    /**
     * Sums memoCount the same way; this total is not related to the wordCount field.
     */
    fun getMemoCount(): Int {
        var total = 0
        memoStatList.forEach { total += it.memoCount }
        return total
    }

    fun getMonthCountList(): List<Long> {
        val monthCountMap = HashMap<Int, Int>()
        memoStatList.forEach {
            // Takes the second dash-separated part, so a value whose second part is "04" gives 4.
            // A value with no dash, or with non-numeric text there, throws.
            val month = it.month.split("-")[1].toInt()
            if (monthCountMap.containsKey(month)) {
                // A second entry for the same month is added to the first rather than replacing
                // it.
                monthCountMap[month] = monthCountMap[month]!! + it.memoCount
            } else {
                monthCountMap[month] = it.memoCount
            }
        }
        val monthCountList = ArrayList<Int>()
        // The fixed loop always yields 12 values with January at index 0; parsed months outside 1
        // to 12 are left out.
        for (month in 1..12) {
            if (monthCountMap.containsKey(month)) {
                monthCountList.add(monthCountMap[month]!!)
            } else {
                monthCountList.add(0)
            }
        }

        // Widens each Int total to Long to fit the declared return type.
        val res = ArrayList<Long>()
        monthCountList.forEach {
            res.add(it.toLong())
        }
        return res
    }

    /**
     * Uses the same grouping but keeps Long sums throughout, so no widening pass is needed.
     */
    fun getMonthWordCountList(): List<Long> {
        val monthCountMap = HashMap<Int, Long>()
        memoStatList.forEach {
            val month = it.month.split("-")[1].toInt()
            if (monthCountMap.containsKey(month)) {
                monthCountMap[month] = monthCountMap[month]!! + it.wordCount
            } else {
                monthCountMap[month] = it.wordCount
            }
        }
        val monthCountList = ArrayList<Long>()
        for (month in 1..12) {
            if (monthCountMap.containsKey(month)) {
                monthCountList.add(monthCountMap[month]!!)
            } else {
                monthCountList.add(0)
            }
        }
        return monthCountList
    }

    /**
     * Uses the same grouping on dayCount, so a month's value is the sum of its entries' day
     * counts.
     */
    fun getMonthDayCountList(): List<Long> {
        val monthDayCountMap = HashMap<Int, Int>()
        memoStatList.forEach {
            val month = it.month.split("-")[1].toInt()
            if (monthDayCountMap.containsKey(month)) {
                monthDayCountMap[month] = monthDayCountMap[month]!! + it.dayCount
            } else {
                monthDayCountMap[month] = it.dayCount
            }
        }
        val monthCountList = ArrayList<Int>()
        for (month in 1..12) {
            if (monthDayCountMap.containsKey(month)) {
                monthCountList.add(monthDayCountMap[month]!!)
            } else {
                monthCountList.add(0)
            }
        }

        val res = ArrayList<Long>()
        monthCountList.forEach {
            res.add(it.toLong())
        }
        return res
    }

}
