// Stand-in for Aztec's org.wordpress.aztec.AztecAttributes (WordPress Aztec editor, a customised fork the app was built
// with; neither it nor upstream Aztec is served on Maven Central): the HTML attributes of the element a span stands
// for (an AztecTagSpan's <tag ...>, an AztecKeywordSpan's <keyword ...>); a new one holds none.
package org.wordpress.aztec;

import org.xml.sax.helpers.AttributesImpl;

public class AztecAttributes extends AttributesImpl {

    public AztecAttributes() {
        super();
    }
}
