/*
 * Summarizes one month. The word counts are stored, while the memo figures are recomputed from
 * memoStatList on every read.
 */
package com.elvaria.app.data

import java.io.Serializable

data class MonthStat(
    val month: String,
    val wordCount: Long,
    val dayMostWordCount: Long,
    val memoStatList: List<Stat.DailyMemoStat>
) : Serializable {
    /**
     * Gives the largest daily count, or 0 when the list is empty; for example, counts 2, 5, 3 give
     * 5.
     */
    val dayMostMemoCount: Int
        get() {
            var mostCount = 0
            memoStatList.forEach {
                if (it.count > mostCount) {
                    mostCount = it.count
                }
            }

            return mostCount
        }

    /**
     * Gives the sum of the daily counts; for example, counts 2, 5, 3 give 10.
     */
    val memoCount: Int
        get() {
            var sum = 0
            memoStatList.forEach {
                sum += it.count
            }

            return sum
        }

    /**
     * Counts list entries, so duplicate days would each be counted.
     */
    val dayCount: Int
        get() {
            return memoStatList.size
        }
}
