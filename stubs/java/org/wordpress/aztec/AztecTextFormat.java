// Stand-in for Aztec's org.wordpress.aztec.AztecTextFormat (WordPress Aztec editor fork, not served on Maven
// Central): the formats this stand-in's editor reads, writes and reports as applied.
package org.wordpress.aztec;

public enum AztecTextFormat implements ITextFormat {
    FORMAT_BOLD,
    FORMAT_ITALIC,
    FORMAT_UNDERLINE,
    FORMAT_STRIKETHROUGH,
    FORMAT_UNORDERED_LIST,
    FORMAT_ORDERED_LIST,
    FORMAT_LINK;

    @Override
    public String getName() {
        return name();
    }
}
