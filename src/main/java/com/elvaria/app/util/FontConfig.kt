package com.elvaria.app.util

/**
 * Whether the cards show their numbers (dates, link counts) in the Barlow face the cards load.
 */
object FontConfig {
    var isEnabled = true
}
