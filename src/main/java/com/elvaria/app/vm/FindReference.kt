/*
 * Pairs a referenced item's id with its relevance as a Double.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep

@Keep
data class FindReference(val id: String, val relevance: Double)
