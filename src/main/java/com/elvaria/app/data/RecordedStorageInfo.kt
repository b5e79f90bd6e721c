/*
 * Carries usage and limit counters and turns three of the pairs into two-colour labels of the form
 * usage/max followed by a unit. Each label getter fills a SpannableStringBuilder, colours the
 * usage number with accent_02 and the rest with white, and returns an immutable SpannedString
 * copy. isWeekLimit compares only the free counters.
 */
package com.elvaria.app.data

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.elvaria.app.App
import com.elvaria.app.R

data class RecordedStorageInfo(
    val prompt_num_usage: Int,
    val prompt_num_max: Int,
    val duration_usage: Int,
    val duration_max: Int,
    val prompt_free_num_usage: Int,
    val prompt_free_num_max: Int,
    val once_recording_duration: Int,
) {

    // Ai精灵 tips
    val aiLimitShow: SpannedString
        get() {
            // The label is rebuilt on every read, so colours are resolved again and the text
            // always matches the current field values.
            val spanBuilder = SpannableStringBuilder()
            val pinkSpan = ForegroundColorSpan(App.f().getColor(R.color.accent_02))
            val countStart = spanBuilder.length
            spanBuilder.append(prompt_num_usage.toString())
            // The span covers only the usage digits; SPAN_INCLUSIVE_EXCLUSIVE lets text inserted
            // at its start take the colour, but not text appended after it.
            spanBuilder.setSpan(pinkSpan, countStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val whiteSpan = ForegroundColorSpan(App.f().getColor(R.color.white))
            val countMaxStart = spanBuilder.length
            spanBuilder.append("/$prompt_num_max 次")
            spanBuilder.setSpan(whiteSpan, countMaxStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // Copying into a SpannedString gives callers text that can no longer be edited.
            return SpannedString(spanBuilder)
        }

    // 语音录音 tips
    val voiceLimitShow: SpannedString
        get() {
            val spanBuilder = SpannableStringBuilder()
            val pinkSpan = ForegroundColorSpan(App.f().getColor(R.color.accent_02))
            val countStart = spanBuilder.length
            // Integer division by 60 drops any remainder, e.g. 150 shows as 2 and 59 shows as 0.
            spanBuilder.append((duration_usage / 60).toString())
            spanBuilder.setSpan(pinkSpan, countStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val whiteSpan = ForegroundColorSpan(App.f().getColor(R.color.white))
            val countMaxStart = spanBuilder.length
            // The maximum is divided the same way, so 150 and 179 both show as 2.
            spanBuilder.append("/${duration_max/60} 分")
            spanBuilder.setSpan(whiteSpan, countMaxStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            return SpannedString(spanBuilder)
        }

    // 语音录音，超限 tips:普通用户
    fun isWeekLimit(): Boolean {
        // Equal counts already count as reached, and a maximum of 0 makes this true even with no
        // usage.
        return prompt_free_num_usage >= prompt_free_num_max
    }

    val voiceLimitShowNoPro: SpannedString
        get() {
            val spanBuilder = SpannableStringBuilder()
            val pinkSpan = ForegroundColorSpan(App.f().getColor(R.color.accent_02))
            val countStart = spanBuilder.length
            spanBuilder.append(prompt_free_num_usage.toString())
            spanBuilder.setSpan(pinkSpan, countStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val whiteSpan = ForegroundColorSpan(App.f().getColor(R.color.white))
            val countMaxStart = spanBuilder.length
            spanBuilder.append("/$prompt_free_num_max 次")
            spanBuilder.setSpan(whiteSpan, countMaxStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            return SpannedString(spanBuilder)
        }

}
