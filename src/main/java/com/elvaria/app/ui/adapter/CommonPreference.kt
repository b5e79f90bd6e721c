/*
 * Pairs a preference name with display labels and a mutable selection flag.
 */
package com.elvaria.app.ui.adapter

import androidx.annotation.Keep

@Keep
data class CommonPreference(
    val preferenceName: String,
    val showName: String,
    val hideName: String = "",
    var selected: Boolean
)
