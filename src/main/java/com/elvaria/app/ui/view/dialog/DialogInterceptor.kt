package com.elvaria.app.ui.view.dialog

/**
 * One step of a DialogChain: shows its dialog (or not) and calls chain.proceed() to let the next
 * step run.
 */
interface DialogInterceptor {
    fun intercept(chain: DialogChain)
}
