/*
 * Stacks a bold user-name line above a MonthStatView. setMonthStat reads the current user's name
 * at the moment it is called, so a later name change shows only after another call.
 */
package com.elvaria.app.ui.view.stat

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.elvaria.app.data.MonthStat
import com.elvaria.app.data.User

/**
 * The month card of the stat share picture: the user's name above the month's heat map and totals.
 */
class MonthStatShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
  private val userNameText = TextView(context)
  private val monthStatView = MonthStatView(context)

  init {
    orientation = VERTICAL
    val padding = (16 * resources.displayMetrics.density).toInt()
    // The name line has no bottom padding, so it sits directly on the month view, which pads
    // itself.
    userNameText.setPadding(padding, padding, padding, 0)
    userNameText.textSize = 15f
    userNameText.setTypeface(null, Typeface.BOLD)
    addView(userNameText)
    addView(monthStatView)
  }

  fun setMonthStat(monthStat: MonthStat) {
    // When no user is signed in, the name is empty but the line keeps its top padding.
    userNameText.text = User.getCurrent()?.name ?: ""
    // Assigning to monthStat runs the month view's setter, which rebuilds its text and grid.
    monthStatView.monthStat = monthStat
  }
}
