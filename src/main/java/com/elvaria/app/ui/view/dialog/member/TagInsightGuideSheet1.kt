/*
 * A singleton usable as a function of one Boolean; invoking it does nothing.
 */
package com.elvaria.app.ui.view.dialog.member

internal object TagInsightGuideSheet1 : (Boolean) -> Unit {
    override fun invoke(complete: Boolean) {

    }

}
