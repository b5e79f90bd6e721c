// Stand-in for Aztec's org.wordpress.aztec.spans.IAztecInlineSpan (WordPress Aztec editor, a customised fork the app
// was built with; neither it nor upstream Aztec is served on Maven Central): a span that stands for an inline HTML
// element, named by TAG ("tag", "keyword" ...), with that element's attributes. Kotlin, as its implementers override
// TAG and attributes as properties.
package org.wordpress.aztec.spans

import org.wordpress.aztec.AztecAttributes

interface IAztecInlineSpan {
    val TAG: String
    var attributes: AztecAttributes
}
