package com.elvaria.app.ui.view.stat

import java.text.NumberFormat
import java.util.Locale

/**
 * A count as the stat cards print it: digits grouped by the locale (12345 gives "12,345").
 */
fun formatCount(count: Long): String {
  return NumberFormat.getIntegerInstance(Locale.getDefault()).format(count)
}
