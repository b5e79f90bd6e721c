// Part of the stand-in for the WordPress Aztec editor fork (not served on Maven Central), used by AztecText: turns
// the memo HTML the app stores into styled text and back. Each paragraph (<p>, a heading, a <div> ...) or list item
// becomes one line; <br> and newlines in the text break lines. Read and written: <b>/<strong>, <i>/<em>, <u>,
// <s>/<strike>/<del>, <a href>, <ul>/<ol> with <li>, and the app's <tag> (#tag chips) and <keyword> (search
// hits). Other elements keep their text only. Written back, each line is a <p>, or an <li> inside <ul>/<ol>.
package org.wordpress.aztec;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Converts between the stored HTML and Android styled text, and supplies the span helpers the
 * editor works with. fromHtml runs a single pass of a Reader over the HTML. The Reader keeps
 * stacks of open inline elements, lists and list items, and collects the resulting spans. It sets
 * those spans on the text only after the whole input is read, and closes any elements still open
 * at the end. toHtml walks the text one newline-separated line at a time: consecutive lines
 * covered by a list span share one ul or ol, and other lines become p elements. Inside each line,
 * inline elements are nested by cutting the line at every span boundary and reopening only the
 * spans that change. applyInline and hasInline add, remove and test the plain bold, italic,
 * underline and strikethrough spans that both directions of the conversion recognise.
 */
final class AztecParser {

    private static final Set<String> BLOCKS = new HashSet<>(Arrays.asList(
            "p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "blockquote", "pre", "section", "article",
            "header", "footer", "figure", "figcaption", "hr", "table", "tr"));
    private static final Set<String> VOID = new HashSet<>(Arrays.asList(
            "br", "hr", "img", "input", "meta", "link", "col", "area", "base", "wbr", "source"));

    private AztecParser() {
    }

    // ---------------------------------------------------------------- spans

    /** Drawing style of the #tag chips; the AztecText owns one and may change its text size. */
    static final class TagStyle {
        int backgroundColor = 0x1F3F7EF3;
        int textColor = 0xFF3F7EF3;
        float radius;
        /** Text size of a chip in px; 0 uses the editor's own size. */
        float textSize;
    }

    /** One or more lines of a list (each line is one item). */
    static final class ListItemSpan implements LeadingMarginSpan {
        final boolean ordered;
        private final int margin;

        ListItemSpan(boolean ordered, int margin) {
            this.ordered = ordered;
            this.margin = margin;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            return margin;
        }

        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                      CharSequence text, int start, int end, boolean first, Layout layout) {
            if (!first || !(text instanceof Spanned) || lineStart(text, start) != start) {
                return;
            }
            Paint.Style style = p.getStyle();
            int color = p.getColor();
            if (ordered) {
                String number = numberOf((Spanned) text, start) + ".";
                float width = p.measureText(number);
                float left = dir > 0 ? x + margin - width - margin / 4f : x - margin + margin / 4f;
                c.drawText(number, left, baseline, p);
            } else {
                float radius = Math.max(2f, p.getTextSize() / 8f);
                p.setStyle(Paint.Style.FILL);
                float cx = x + dir * (margin / 2f);
                float cy = (top + bottom) / 2f;
                if (layout != null) {
                    int line = layout.getLineForOffset(start);
                    cy = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
                }
                c.drawCircle(cx, cy, radius, p);
            }
            p.setStyle(style);
            p.setColor(color);
        }

        /** 1 for the first line of a run of ordered-list lines, 2 for the next, and so on. */
        private static int numberOf(Spanned text, int lineStart) {
            int number = 1;
            int pos = lineStart;
            while (pos > 0) {
                int previous = lineStart(text, pos - 1);
                ListItemSpan item = listItemAt(text, previous, pos - 1);
                if (item == null || !item.ordered) {
                    break;
                }
                number++;
                pos = previous;
            }
            return number;
        }
    }

    /** Draws a #tag as a chip: its text, in the tag colour and size, on a rounded background. */
    static final class TagSpan extends ReplacementSpan {
        private final TagStyle style;

        TagSpan(TagStyle style) {
            this.style = style;
        }

        private Paint chipPaint(Paint paint) {
            Paint chip = new Paint(paint);
            if (style.textSize > 0) {
                chip.setTextSize(style.textSize);
            }
            return chip;
        }

        private float padding(Paint chip) {
            return style.radius > 0 ? style.radius : chip.getTextSize() / 3f;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                // The chip keeps the line as high as the line's own text.
                paint.getFontMetricsInt(fm);
            }
            Paint chip = chipPaint(paint);
            return Math.round(chip.measureText(text, start, end) + 2 * padding(chip));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Paint chip = chipPaint(paint);
            float pad = padding(chip);
            float width = chip.measureText(text, start, end) + 2 * pad;
            Paint.FontMetrics lineMetrics = paint.getFontMetrics();
            // The chip is centred on the line's own text, so a smaller tag size sits in the middle of the line.
            float centre = y + (lineMetrics.ascent + lineMetrics.descent) / 2f;
            Paint.FontMetrics metrics = chip.getFontMetrics();
            float half = (metrics.descent - metrics.ascent) / 2f + pad / 3f;
            chip.setColor(style.backgroundColor);
            chip.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(new RectF(x, centre - half, x + width, centre + half), pad, pad, chip);
            chip.setColor(style.textColor);
            float baseline = centre - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, start, end, x + pad, baseline, chip);
        }
    }

    /** Makes a #tag tappable; its url is the tag text, "#" included. */
    static final class TagLinkSpan extends ClickableSpan {
        final String url;

        TagLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // AztecText reports taps on tags to its OnLinkTappedListener.
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The chip (TagSpan) draws the tag.
        }
    }

    /** A search hit, drawn white on the highlight colour. */
    static final class KeywordSpan extends CharacterStyle {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.bgColor = 0xFFF29093;
            tp.setColor(0xFFFFFFFF);
        }
    }

    // ---------------------------------------------------------------- helpers on styled text

    static int lineStart(CharSequence text, int offset) {
        int i = Math.min(offset, text.length()) - 1;
        while (i >= 0 && text.charAt(i) != '\n') {
            i--;
        }
        return i + 1;
    }

    static int lineEnd(CharSequence text, int offset) {
        int i = Math.max(offset, 0);
        while (i < text.length() && text.charAt(i) != '\n') {
            i++;
        }
        return i;
    }

    /**
     * The list span that the line [start, end) belongs to, or null: a list span overlapping the line (it is then
     * drawn with a bullet). An empty line that a list span reaches (it grows as the user types Enter) belongs to it.
     */
    static ListItemSpan listItemAt(Spanned text, int start, int end) {
        for (ListItemSpan span : text.getSpans(start, end, ListItemSpan.class)) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            if (start == end ? s <= start && e >= start : s < end && e > start) {
                return span;
            }
        }
        return null;
    }

    /** Whether `span` is the plain span the given inline format is written with. */
    static boolean isFormatSpan(Object span, ITextFormat format) {
        if (format == AztecTextFormat.FORMAT_BOLD) {
            return span.getClass() == StyleSpan.class && ((StyleSpan) span).getStyle() == android.graphics.Typeface.BOLD;
        } else if (format == AztecTextFormat.FORMAT_ITALIC) {
            return span.getClass() == StyleSpan.class && ((StyleSpan) span).getStyle() == android.graphics.Typeface.ITALIC;
        } else if (format == AztecTextFormat.FORMAT_UNDERLINE) {
            return span.getClass() == UnderlineSpan.class;
        } else if (format == AztecTextFormat.FORMAT_STRIKETHROUGH) {
            return span.getClass() == StrikethroughSpan.class;
        } else if (format == AztecTextFormat.FORMAT_LINK) {
            return span.getClass() == URLSpan.class;
        }
        return false;
    }

    static Object newFormatSpan(ITextFormat format) {
        if (format == AztecTextFormat.FORMAT_BOLD) {
            return new StyleSpan(android.graphics.Typeface.BOLD);
        } else if (format == AztecTextFormat.FORMAT_ITALIC) {
            return new StyleSpan(android.graphics.Typeface.ITALIC);
        } else if (format == AztecTextFormat.FORMAT_UNDERLINE) {
            return new UnderlineSpan();
        } else if (format == AztecTextFormat.FORMAT_STRIKETHROUGH) {
            return new StrikethroughSpan();
        }
        throw new IllegalArgumentException("Not an inline format: " + format.getName());
    }

    /** Applies (on) or removes (off) an inline format over [start, end), merging or splitting its spans. */
    static void applyInline(Editable text, ITextFormat format, int start, int end, boolean on) {
        if (start >= end) {
            return;
        }
        int from = start;
        int to = end;
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!isFormatSpan(span, format)) {
                continue;
            }
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            if (on) {
                from = Math.min(from, s);
                to = Math.max(to, e);
                text.removeSpan(span);
            } else if (s < end && e > start) {
                text.removeSpan(span);
                if (s < start) {
                    text.setSpan(newFormatSpan(format), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (e > end) {
                    text.setSpan(newFormatSpan(format), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (on) {
            text.setSpan(newFormatSpan(format), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Whether every character of [start, end) carries the inline format. */
    static boolean hasInline(Spanned text, ITextFormat format, int start, int end) {
        if (start >= end) {
            return false;
        }
        boolean[] covered = new boolean[end - start];
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!isFormatSpan(span, format)) {
                continue;
            }
            int s = Math.max(start, text.getSpanStart(span));
            int e = Math.min(end, text.getSpanEnd(span));
            for (int i = s; i < e; i++) {
                covered[i - start] = true;
            }
        }
        for (boolean c : covered) {
            if (!c) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- HTML -> styled text

    static SpannableStringBuilder fromHtml(String html, TagStyle tagStyle, int listMargin) {
        return new Reader(tagStyle, listMargin).read(html);
    }

    private static final class Open {
        final String kind;
        final int start;
        final String href;

        Open(String kind, int start, String href) {
            this.kind = kind;
            this.start = start;
            this.href = href;
        }
    }

    private static final class Reader {
        private final TagStyle tagStyle;
        private final int listMargin;
        private final SpannableStringBuilder out = new SpannableStringBuilder();
        private final Deque<Open> inline = new ArrayDeque<>();
        private final Deque<Boolean> lists = new ArrayDeque<>();
        private final Deque<Integer> items = new ArrayDeque<>();
        private final List<Object[]> spans = new ArrayList<>();
        /** The current line is finished: the next content or block starts a new line. */
        private boolean pendingBreak;

        Reader(TagStyle tagStyle, int listMargin) {
            this.tagStyle = tagStyle;
            this.listMargin = listMargin;
        }

        SpannableStringBuilder read(String html) {
            int i = 0;
            int n = html.length();
            while (i < n) {
                char c = html.charAt(i);
                if (c == '<' && i + 1 < n && startsTag(html.charAt(i + 1))) {
                    if (html.startsWith("<!--", i)) {
                        int close = html.indexOf("-->", i + 4);
                        i = close < 0 ? n : close + 3;
                        continue;
                    }
                    int close = tagEnd(html, i + 1);
                    if (close < 0) {
                        text(html.substring(i));
                        break;
                    }
                    tag(html.substring(i + 1, close));
                    i = close + 1;
                } else {
                    int next = i + 1;
                    while (next < n && !(html.charAt(next) == '<' && next + 1 < n && startsTag(html.charAt(next + 1)))) {
                        next++;
                    }
                    text(decode(html.substring(i, next)));
                    i = next;
                }
            }
            // Elements left open at the end still apply up to it.
            while (!inline.isEmpty()) {
                addInline(inline.pop());
            }
            while (!items.isEmpty()) {
                end("li");
            }
            for (Object[] span : spans) {
                out.setSpan(span[0], (Integer) span[1], (Integer) span[2], (Integer) span[3]);
            }
            return out;
        }

        private static boolean startsTag(char c) {
            return Character.isLetter(c) || c == '/' || c == '!' || c == '?';
        }

        /** Index of the '>' closing the tag opened before `from`, skipping quoted attribute values. */
        private static int tagEnd(String html, int from) {
            char quote = 0;
            for (int i = from; i < html.length(); i++) {
                char c = html.charAt(i);
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '"' || c == '\'') {
                    quote = c;
                } else if (c == '>') {
                    return i;
                }
            }
            return -1;
        }

        private void tag(String inner) {
            if (inner.startsWith("!") || inner.startsWith("?")) {
                return;
            }
            boolean closing = inner.startsWith("/");
            if (closing) {
                inner = inner.substring(1);
            }
            inner = inner.trim();
            boolean selfClosing = inner.endsWith("/");
            if (selfClosing) {
                inner = inner.substring(0, inner.length() - 1);
            }
            int nameEnd = 0;
            while (nameEnd < inner.length() && !Character.isWhitespace(inner.charAt(nameEnd))) {
                nameEnd++;
            }
            String name = inner.substring(0, nameEnd).toLowerCase(Locale.ROOT);
            if (closing) {
                end(name);
            } else {
                start(name, inner.substring(nameEnd));
                if (selfClosing || VOID.contains(name)) {
                    end(name);
                }
            }
        }

        private void start(String name, String attributes) {
            switch (name) {
                case "br":
                    flushBreak();
                    out.append('\n');
                    return;
                case "ul":
                case "ol":
                    blockStart();
                    lists.push("ol".equals(name));
                    return;
                case "li":
                    blockStart();
                    items.push(out.length());
                    return;
                case "b":
                case "strong":
                case "i":
                case "em":
                case "u":
                case "ins":
                case "s":
                case "strike":
                case "del":
                case "tag":
                case "keyword":
                    flushBreak();
                    inline.push(new Open(kindOf(name), out.length(), null));
                    return;
                case "a":
                    flushBreak();
                    inline.push(new Open("a", out.length(), attribute(attributes, "href")));
                    return;
                default:
                    if (BLOCKS.contains(name)) {
                        blockStart();
                    }
            }
        }

        private void end(String name) {
            switch (name) {
                case "ul":
                case "ol":
                    if (!lists.isEmpty()) {
                        lists.pop();
                    }
                    pendingBreak = true;
                    return;
                case "li":
                    if (!items.isEmpty()) {
                        boolean ordered = !lists.isEmpty() && lists.peek();
                        spans.add(new Object[]{new ListItemSpan(ordered, listMargin), items.pop(), out.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE});
                    }
                    pendingBreak = true;
                    return;
                case "br":
                    return;
                default:
                    if (BLOCKS.contains(name)) {
                        pendingBreak = true;
                        return;
                    }
            }
            String kind = kindOf(name);
            for (Open open : inline) {
                if (open.kind.equals(kind)) {
                    inline.remove(open);
                    addInline(open);
                    return;
                }
            }
        }

        private static String kindOf(String name) {
            switch (name) {
                case "strong":
                    return "b";
                case "em":
                    return "i";
                case "ins":
                    return "u";
                case "strike":
                case "del":
                    return "s";
                default:
                    return name;
            }
        }

        private void addInline(Open open) {
            int end = out.length();
            if (open.start >= end) {
                return;
            }
            switch (open.kind) {
                case "b":
                    add(newFormatSpan(AztecTextFormat.FORMAT_BOLD), open.start, end);
                    break;
                case "i":
                    add(newFormatSpan(AztecTextFormat.FORMAT_ITALIC), open.start, end);
                    break;
                case "u":
                    add(newFormatSpan(AztecTextFormat.FORMAT_UNDERLINE), open.start, end);
                    break;
                case "s":
                    add(newFormatSpan(AztecTextFormat.FORMAT_STRIKETHROUGH), open.start, end);
                    break;
                case "a":
                    if (open.href != null) {
                        add(new URLSpan(open.href), open.start, end);
                    }
                    break;
                case "tag":
                    String tag = out.subSequence(open.start, end).toString().trim();
                    add(new TagSpan(tagStyle), open.start, end);
                    add(new TagLinkSpan(tag.startsWith("#") ? tag : "#" + tag), open.start, end);
                    break;
                case "keyword":
                    add(new KeywordSpan(), open.start, end);
                    break;
                default:
                    break;
            }
        }

        private void add(Object span, int start, int end) {
            spans.add(new Object[]{span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE});
        }

        private boolean atLineStart() {
            return pendingBreak || out.length() == 0 || out.charAt(out.length() - 1) == '\n';
        }

        private void flushBreak() {
            if (pendingBreak) {
                out.append('\n');
                pendingBreak = false;
            }
        }

        private void blockStart() {
            if (pendingBreak) {
                flushBreak();
            } else if (!atLineStart()) {
                out.append('\n');
            }
        }

        private void text(String text) {
            text = text.replace("\r\n", "\n").replace('\r', '\n');
            if (text.trim().isEmpty() && atLineStart()) {
                // Layout whitespace between blocks ("</p>\n<p>") is not content.
                return;
            }
            for (int i = 0; i < text.length(); i++) {
                flushBreak();
                out.append(text.charAt(i));
            }
        }

        private static String attribute(String attributes, String name) {
            int i = 0;
            int n = attributes.length();
            while (i < n) {
                while (i < n && Character.isWhitespace(attributes.charAt(i))) {
                    i++;
                }
                int keyStart = i;
                while (i < n && attributes.charAt(i) != '=' && !Character.isWhitespace(attributes.charAt(i))) {
                    i++;
                }
                String key = attributes.substring(keyStart, i);
                while (i < n && Character.isWhitespace(attributes.charAt(i))) {
                    i++;
                }
                String value = "";
                if (i < n && attributes.charAt(i) == '=') {
                    i++;
                    while (i < n && Character.isWhitespace(attributes.charAt(i))) {
                        i++;
                    }
                    if (i < n && (attributes.charAt(i) == '"' || attributes.charAt(i) == '\'')) {
                        char quote = attributes.charAt(i++);
                        int valueStart = i;
                        while (i < n && attributes.charAt(i) != quote) {
                            i++;
                        }
                        value = attributes.substring(valueStart, i);
                        i++;
                    } else {
                        int valueStart = i;
                        while (i < n && !Character.isWhitespace(attributes.charAt(i))) {
                            i++;
                        }
                        value = attributes.substring(valueStart, i);
                    }
                }
                if (key.equalsIgnoreCase(name)) {
                    return decode(value);
                }
                if (i == keyStart) {
                    i++;
                }
            }
            return null;
        }
    }

    static String decode(String text) {
        if (text.indexOf('&') < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int semi = c == '&' ? text.indexOf(';', i) : -1;
            if (semi > i + 1 && semi - i <= 10) {
                String entity = text.substring(i + 1, semi);
                int codePoint = -1;
                switch (entity) {
                    case "amp":
                        codePoint = '&';
                        break;
                    case "lt":
                        codePoint = '<';
                        break;
                    case "gt":
                        codePoint = '>';
                        break;
                    case "quot":
                        codePoint = '"';
                        break;
                    case "apos":
                        codePoint = '\'';
                        break;
                    case "nbsp":
                        codePoint = 0xA0;
                        break;
                    default:
                        try {
                            if (entity.startsWith("#x") || entity.startsWith("#X")) {
                                codePoint = Integer.parseInt(entity.substring(2), 16);
                            } else if (entity.startsWith("#")) {
                                codePoint = Integer.parseInt(entity.substring(1));
                            }
                        } catch (NumberFormatException e) {
                            codePoint = -1;
                        }
                }
                if (codePoint >= 0 && Character.isValidCodePoint(codePoint)) {
                    sb.appendCodePoint(codePoint);
                    i = semi + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- styled text -> HTML

    static String toHtml(Spanned text) {
        String plain = text.toString();
        if (plain.trim().isEmpty()) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        Boolean openList = null;
        int lineStart = 0;
        while (true) {
            int lineEnd = lineEnd(plain, lineStart);
            ListItemSpan item = listItemAt(text, lineStart, lineEnd);
            if (item != null) {
                if (openList == null || openList != item.ordered) {
                    closeList(html, openList);
                    html.append(item.ordered ? "<ol>" : "<ul>");
                    openList = item.ordered;
                }
                html.append("<li>");
                inlineHtml(text, lineStart, lineEnd, html);
                html.append("</li>");
            } else {
                closeList(html, openList);
                openList = null;
                html.append("<p>");
                inlineHtml(text, lineStart, lineEnd, html);
                html.append("</p>");
            }
            if (lineEnd >= plain.length()) {
                break;
            }
            lineStart = lineEnd + 1;
        }
        closeList(html, openList);
        return html.toString();
    }

    private static void closeList(StringBuilder html, Boolean openList) {
        if (openList != null) {
            html.append(openList ? "</ol>" : "</ul>");
        }
    }

    /** The element a span is written as, or null when it is not written. */
    private static String elementOf(Spanned text, Object span) {
        if ((text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
            return null;
        }
        if (span instanceof TagLinkSpan) {
            return "tag";
        } else if (span instanceof KeywordSpan) {
            return "keyword";
        } else if (isFormatSpan(span, AztecTextFormat.FORMAT_BOLD)) {
            return "b";
        } else if (isFormatSpan(span, AztecTextFormat.FORMAT_ITALIC)) {
            return "i";
        } else if (isFormatSpan(span, AztecTextFormat.FORMAT_UNDERLINE)) {
            return "u";
        } else if (isFormatSpan(span, AztecTextFormat.FORMAT_STRIKETHROUGH)) {
            return "s";
        } else if (isFormatSpan(span, AztecTextFormat.FORMAT_LINK)) {
            return "a";
        }
        return null;
    }

    /** Writes [start, end) with its inline elements properly nested. */
    private static void inlineHtml(Spanned text, int start, int end, StringBuilder html) {
        List<Object> written = new ArrayList<>();
        for (Object span : text.getSpans(start, end, Object.class)) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            if (elementOf(text, span) != null && s < end && e > start) {
                written.add(span);
            }
        }
        // Outer elements first: the earlier start, then the later end.
        written.sort((a, b) -> {
            int byStart = Integer.compare(Math.max(start, text.getSpanStart(a)), Math.max(start, text.getSpanStart(b)));
            return byStart != 0 ? byStart
                    : Integer.compare(Math.min(end, text.getSpanEnd(b)), Math.min(end, text.getSpanEnd(a)));
        });
        List<Integer> cuts = new ArrayList<>();
        cuts.add(start);
        cuts.add(end);
        for (Object span : written) {
            cuts.add(Math.max(start, text.getSpanStart(span)));
            cuts.add(Math.min(end, text.getSpanEnd(span)));
        }
        cuts.sort(Integer::compare);
        List<Object> open = new ArrayList<>();
        int previous = -1;
        for (int cut : cuts) {
            if (cut == previous || cut >= end) {
                previous = cut;
                continue;
            }
            previous = cut;
            int next = end;
            for (int c : cuts) {
                if (c > cut) {
                    next = c;
                    break;
                }
            }
            List<Object> active = new ArrayList<>();
            for (Object span : written) {
                if (text.getSpanStart(span) <= cut && text.getSpanEnd(span) >= next) {
                    active.add(span);
                }
            }
            int keep = 0;
            while (keep < open.size() && active.contains(open.get(keep))) {
                keep++;
            }
            for (int i = open.size() - 1; i >= keep; i--) {
                html.append("</").append(elementOf(text, open.remove(i))).append('>');
            }
            for (Object span : active) {
                if (!open.contains(span)) {
                    String element = elementOf(text, span);
                    html.append('<').append(element);
                    if (span instanceof URLSpan) {
                        html.append(" href=\"").append(escape(((URLSpan) span).getURL(), true)).append('"');
                    }
                    html.append('>');
                    open.add(span);
                }
            }
            html.append(escape(text.subSequence(cut, next).toString(), false));
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            html.append("</").append(elementOf(text, open.get(i))).append('>');
        }
    }

    private static String escape(String text, boolean attribute) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append(attribute ? "&quot;" : "\"");
                    break;
                case 0xA0:
                    sb.append("&nbsp;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
