package com.elvaria.app.data

import androidx.annotation.Keep

/**
 * onboard tasks
 */
@Keep
data class OnBoardTask(
    val type: Int,
    val wording: String,
    val pro_days: Int,
    val completed: Boolean
)
