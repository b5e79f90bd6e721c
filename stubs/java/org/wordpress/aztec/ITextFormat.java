// Stand-in for Aztec's org.wordpress.aztec.ITextFormat (WordPress Aztec editor, a customised fork the app was built
// with; neither it nor upstream Aztec is served on Maven Central): a text format, named like the enum member.
package org.wordpress.aztec;

public interface ITextFormat {
    String getName();
}
