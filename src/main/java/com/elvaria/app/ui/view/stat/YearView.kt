/*
 * Lists one YearStatView per year in a container and offers an entry that opens a web page for
 * signed-in users.
 */
package com.elvaria.app.ui.view.stat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.elvaria.app.data.User
import com.elvaria.app.data.YearStat
import com.elvaria.app.util.IntentUtil
import com.elvaria.app.databinding.YearViewBinding

class YearView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
  RelativeLayout(context, attrs, defStyleAttr) {
  val binding = YearViewBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    binding.mineEntry.setOnClickListener {
      // With no current user, the click does nothing.
      if (User.getCurrent() != null) {
        IntentUtil.openUrl(context, "https://v.notes.example/mine?source=stat", true)
      }
    }
  }

  fun setYearStatList(yearStatList: List<YearStat>) {
    // Old year views are removed first, so each call rebuilds the container in list order; an
    // empty list leaves the container empty.
    binding.yearContainer.removeAllViews()
    yearStatList.forEach {
      val yearStatView = YearStatView(context)
      yearStatView.setYearStat(it)
      binding.yearContainer.addView(yearStatView)
    }
  }
}
