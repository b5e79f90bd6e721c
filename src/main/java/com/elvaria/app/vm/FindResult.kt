/*
 * One decoded stream event: its type, loose content and stop flag, all nullable.
 */
package com.elvaria.app.vm

import androidx.annotation.Keep

@Keep
data class FindResult(val type: String?, val content: Any?, val stop: Boolean?)
