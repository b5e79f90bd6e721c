/*
 * Holds one app-wide coroutine scope and starts blocks on it, either on the IO dispatcher or the
 * main thread.
 */
package com.elvaria.app.util.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AppScope {
    /**
     * SupervisorJob means one failing block does not cancel the scope or its other jobs.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + AppCoroutineContext.get())

    fun launchOnIO(block: (CoroutineScope.() -> Unit)) {
        scope.launch(Dispatchers.IO) { block() }
    }

    fun launchOnUI(block: (CoroutineScope.() -> Unit)) {
        scope.launch(Dispatchers.Main) { block() }
    }
}
