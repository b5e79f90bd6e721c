package com.elvaria.app.util.ext

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * The context every AppScope launch starts from: an uncaught failure in a block is logged instead of
 * crashing the app.
 */
object AppCoroutineContext {
    private const val TAG = "AppScope"

    private val handler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "coroutine failed", throwable)
    }

    @JvmStatic
    fun get(): CoroutineContext = handler
}
