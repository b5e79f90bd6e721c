/*
 * Clickable span that carries a content string alongside its text range.
 */
package org.wordpress.aztec.spans

import android.text.style.ClickableSpan
import android.view.View

class TagClickableSpan(val  content: String) : ClickableSpan() {
    override fun onClick(widget: View) {
    }
}
