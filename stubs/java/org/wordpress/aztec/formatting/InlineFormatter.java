// Stand-in for Aztec's org.wordpress.aztec.formatting.InlineFormatter (WordPress Aztec editor, a customised fork the
// app was built with; neither it nor upstream Aztec is served on Maven Central). Only its drawing styles are used:
// the #tag chip style (AztecTagSpan) and the search-hit style (AztecKeywordSpan), colours as ARGB ints, sizes in px.
package org.wordpress.aztec.formatting;

public class InlineFormatter {

    /** How a search hit is drawn: its text colour on a background colour. */
    public static class KeywordStyle {
        private final int keyBackgroundColor;
        private final int keyColor;

        public KeywordStyle(int keyBackgroundColor, int keyColor) {
            this.keyBackgroundColor = keyBackgroundColor;
            this.keyColor = keyColor;
        }

        public int getKeyBackgroundColor() {
            return keyBackgroundColor;
        }

        public int getKeyColor() {
            return keyColor;
        }
    }

    /** How a #tag chip is drawn: text colour and size on a background with rounded corners of the given radius. */
    public static class TagStyle {
        private final int tagBackgroundColor;
        private final int tagColor;
        private final float tagTextSize;
        private final float tagRadius;

        public TagStyle(int tagBackgroundColor, int tagColor, float tagTextSize, float tagRadius) {
            this.tagBackgroundColor = tagBackgroundColor;
            this.tagColor = tagColor;
            this.tagTextSize = tagTextSize;
            this.tagRadius = tagRadius;
        }

        public int getTagBackgroundColor() {
            return tagBackgroundColor;
        }

        public int getTagColor() {
            return tagColor;
        }

        public float getTagTextSize() {
            return tagTextSize;
        }

        public float getTagRadius() {
            return tagRadius;
        }
    }
}
