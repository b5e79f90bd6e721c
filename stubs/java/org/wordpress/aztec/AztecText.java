// Stand-in for Aztec's org.wordpress.aztec.AztecText (WordPress Aztec editor, a customised fork the app was built
// with; neither it nor upstream Aztec is served on Maven Central). A rich-text EditText that shows and edits the
// memo HTML (AztecParser says which elements): fromHtml/toHtml, bold/italic/underline/strike and bullet or numbered
// lists toggled from the AztecToolbar, undo/redo through History, taps on links and #tag chips, and the fork's
// additions the app uses: global click/long-click hooks, a custom long-click listener, the tag chip text size and
// the highlighting of #tags while typing.
package org.wordpress.aztec;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import org.wordpress.aztec.toolbar.AztecToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AztecText extends AppCompatEditText {

    /** Fork-only hook: every AztecText reports a tap that is not on a link here (the app posts a click event). */
    public static View.OnClickListener globalClickListener;

    /**
     * Fork-only hook: a read-only (non-focusable) AztecText without its own custom long-click listener reports
     * long presses here.
     */
    public static View.OnClickListener globalLongClickListener;

    /** Fork-only: while true, #tags typed into the editor are shown in the tag colour. */
    public boolean tagHighlightEnabled;

    public interface OnLinkTappedListener {
        void onLinkTapped(View widget, String url);
    }

    /** Told of Enter and Backspace; returning true consumes the key. */
    public interface OnAztecKeyListener {
        default boolean onEnterKey() {
            return false;
        }

        default boolean onBackspaceKey() {
            return false;
        }
    }

    private static final int HISTORY_SIZE = 20;
    private static final Pattern TAG_PATTERN = Pattern.compile("#[^\\s#<]+");
    private static final ITextFormat[] INLINE_FORMATS = {
            AztecTextFormat.FORMAT_BOLD, AztecTextFormat.FORMAT_ITALIC,
            AztecTextFormat.FORMAT_UNDERLINE, AztecTextFormat.FORMAT_STRIKETHROUGH};

    /** Colours #tags while typing; never written to HTML. */
    private static final class TagHighlightSpan extends ForegroundColorSpan {
        TagHighlightSpan(int color) {
            super(color);
        }
    }

    private History history;
    private AztecParser.TagStyle tagStyle;
    /** Inline formats that typed text gets: those at the cursor, or as toggled there. */
    private List<ITextFormat> typingStyles;
    private AztecToolbar formatToolbar;
    private OnLinkTappedListener onLinkTappedListener;
    private OnAztecKeyListener onAztecKeyListener;
    private View.OnLongClickListener customLongClickListener;
    private boolean linkTapEnabled;
    private boolean focusOnVisible = true;
    /** The link under the last finger lift, taken by performClick. */
    private String tappedUrl;
    /** The HTML of the text as it is now, the state an edit is undone to. */
    private String currentHtml = "";
    /** > 0 while this class changes the text itself, so its own watcher stands aside. */
    private int selfChange;
    private boolean ready;

    public AztecText(Context context) {
        super(context);
        init();
    }

    public AztecText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AztecText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        history = new History(HISTORY_SIZE);
        typingStyles = new ArrayList<>();
        tagStyle = new AztecParser.TagStyle();
        tagStyle.radius = dp(4);
        addTextChangedListener(new EditWatcher());
        ready = true;
        currentHtml = toHtml(false);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- content

    /** Shows `source` (memo HTML). The undo history starts afresh from it. */
    public void fromHtml(String source, boolean isInit) {
        setContent(source);
        history.clear();
    }

    /** The text as memo HTML: "" when blank (only spaces and line breaks), otherwise one <p> per line and <ul>/<ol> for list lines. */
    /** Never null, as Aztec (Kotlin) declares it. */
    @Override
    @androidx.annotation.NonNull
    public Editable getText() {
        return super.getText();
    }

    /** Fork-only name of fromHtml. */
    public void setHtml(String source, boolean isInit) {
        fromHtml(source, isInit);
    }

    public String toHtml(boolean withCursorTag) {
        // This stand-in writes no cursor marker.
        return AztecParser.toHtml(getText());
    }

    private void setContent(String html) {
        selfChange++;
        try {
            setText(AztecParser.fromHtml(html == null ? "" : html, tagStyle, (int) dp(24)));
            if (tagHighlightEnabled) {
                highlightTags(getText());
            }
        } finally {
            selfChange--;
        }
        currentHtml = toHtml(false);
    }

    public History getHistory() {
        return history;
    }

    public void undo() {
        if (!history.undoValid()) {
            return;
        }
        setContent(history.undo(currentHtml));
        setSelection(length());
        history.notifyUndo();
    }

    public void redo() {
        if (!history.redoValid()) {
            return;
        }
        setContent(history.redo(currentHtml));
        setSelection(length());
        history.notifyRedo();
    }

    // ---------------------------------------------------------------- formatting

    public void setToolbar(AztecToolbar toolbar) {
        formatToolbar = toolbar;
    }

    /**
     * Turns a format on or off for the selection: inline formats over the selected text (with no selection, for
     * the text typed next), list formats for the selected lines.
     */
    public void toggleFormatting(ITextFormat format) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0) {
            return;
        }
        if (format == AztecTextFormat.FORMAT_UNORDERED_LIST || format == AztecTextFormat.FORMAT_ORDERED_LIST) {
            toggleList(format == AztecTextFormat.FORMAT_ORDERED_LIST, start, end);
        } else if (isInline(format)) {
            if (start == end) {
                if (!typingStyles.remove(format)) {
                    typingStyles.add(format);
                }
            } else {
                AztecParser.applyInline(getText(), format, start, end,
                        !AztecParser.hasInline(getText(), format, start, end));
                recordEdit();
            }
        }
    }

    /** The formats at [selStart, selEnd): with no selection, those typed text would get there. */
    public ArrayList<ITextFormat> getAppliedStyles(int selStart, int selEnd) {
        ArrayList<ITextFormat> applied = new ArrayList<>();
        Editable text = getText();
        if (text == null || selStart < 0) {
            return applied;
        }
        for (ITextFormat format : INLINE_FORMATS) {
            boolean on = selStart == selEnd ? typingStyles.contains(format)
                    : AztecParser.hasInline(text, format, selStart, selEnd);
            if (on) {
                applied.add(format);
            }
        }
        int lineStart = AztecParser.lineStart(text, selStart);
        AztecParser.ListItemSpan item = AztecParser.listItemAt(text, lineStart, AztecParser.lineEnd(text, lineStart));
        if (item != null) {
            applied.add(item.ordered ? AztecTextFormat.FORMAT_ORDERED_LIST : AztecTextFormat.FORMAT_UNORDERED_LIST);
        }
        if (text.getSpans(selStart, selEnd, URLSpan.class).length > 0) {
            applied.add(AztecTextFormat.FORMAT_LINK);
        }
        return applied;
    }

    private static boolean isInline(ITextFormat format) {
        for (ITextFormat inline : INLINE_FORMATS) {
            if (inline == format) {
                return true;
            }
        }
        return false;
    }

    private void toggleList(boolean ordered, int selStart, int selEnd) {
        Editable text = getText();
        int from = AztecParser.lineStart(text, selStart);
        int to = AztecParser.lineEnd(text, selEnd);
        boolean allInList = true;
        int line = from;
        while (true) {
            int lineEnd = AztecParser.lineEnd(text, line);
            AztecParser.ListItemSpan item = AztecParser.listItemAt(text, line, lineEnd);
            if (item == null || item.ordered != ordered) {
                allInList = false;
            }
            if (lineEnd >= to) {
                break;
            }
            line = lineEnd + 1;
        }
        removeList(text, from, to);
        if (!allInList) {
            text.setSpan(new AztecParser.ListItemSpan(ordered, (int) dp(24)), from, to, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        recordEdit();
    }

    /** Takes the lines [from, to] out of any list, keeping the list on the lines around them. */
    private void removeList(Editable text, int from, int to) {
        for (AztecParser.ListItemSpan span : text.getSpans(from, to, AztecParser.ListItemSpan.class)) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            if (e < from || s > to || (e == from && from != to && s != e)) {
                continue;
            }
            text.removeSpan(span);
            if (s < from - 1) {
                text.setSpan(new AztecParser.ListItemSpan(span.ordered, span.getLeadingMargin(true)), s, from - 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (e > to + 1) {
                text.setSpan(new AztecParser.ListItemSpan(span.ordered, span.getLeadingMargin(true)), to + 1, e,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /** Formatting changed the text's spans only: that is an edit too, for the history. */
    private void recordEdit() {
        String html = toHtml(false);
        if (!html.equals(currentHtml)) {
            history.record(currentHtml);
            currentHtml = html;
        }
    }

    private void highlightTags(Editable text) {
        for (TagHighlightSpan span : text.getSpans(0, text.length(), TagHighlightSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = TAG_PATTERN.matcher(text);
        while (matcher.find()) {
            text.setSpan(new TagHighlightSpan(tagStyle.textColor), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (!ready) {
            return;
        }
        typingStyles.clear();
        Editable text = getText();
        if (text != null && selStart > 0) {
            for (ITextFormat format : INLINE_FORMATS) {
                if (AztecParser.hasInline(text, format, selStart - 1, selStart)) {
                    typingStyles.add(format);
                }
            }
        }
        if (formatToolbar != null) {
            formatToolbar.onSelectionChanged(selStart, selEnd);
        }
    }

    /** Applies the typing styles to inserted text, ends a list on Enter in an empty item, and keeps the history. */
    private final class EditWatcher implements TextWatcher {
        private List<ITextFormat> insertStyles = new ArrayList<>();
        private int insertStart;
        private int insertCount;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (selfChange == 0) {
                insertStyles = new ArrayList<>(typingStyles);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            insertStart = start;
            insertCount = count;
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (selfChange > 0 || !ready) {
                return;
            }
            selfChange++;
            try {
                if (insertCount == 1 && text.charAt(insertStart) == '\n' && onEnter(text, insertStart)) {
                    text.delete(insertStart, insertStart + 1);
                } else if (insertCount > 0) {
                    for (ITextFormat format : INLINE_FORMATS) {
                        AztecParser.applyInline(text, format, insertStart, insertStart + insertCount,
                                insertStyles.contains(format));
                    }
                }
                if (tagHighlightEnabled) {
                    highlightTags(text);
                }
            } finally {
                selfChange--;
            }
            recordEdit();
        }

        /** Returns true when the newline typed at `at` is to be taken out again. */
        private boolean onEnter(Editable text, int at) {
            if (onAztecKeyListener != null && onAztecKeyListener.onEnterKey()) {
                return true;
            }
            int lineStart = AztecParser.lineStart(text, at);
            if (lineStart == at && AztecParser.listItemAt(text, lineStart, at) != null) {
                // Enter in an empty list item ends the list there.
                removeList(text, lineStart, Math.min(at + 1, text.length()));
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && onAztecKeyListener != null && onAztecKeyListener.onBackspaceKey()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setAztecKeyListener(OnAztecKeyListener listener) {
        onAztecKeyListener = listener;
    }

    // ---------------------------------------------------------------- taps

    public void setOnLinkTappedListener(OnLinkTappedListener listener) {
        onLinkTappedListener = listener;
    }

    /** While enabled, a tap on a link or a #tag goes to the OnLinkTappedListener instead of the editor. */
    public void setLinkTapEnabled(boolean enabled) {
        linkTapEnabled = enabled;
    }

    /** Fork-only: a long press goes to this listener instead of the editor's own handling. */
    public void setOnCustomLongClickListener(View.OnLongClickListener listener) {
        customLongClickListener = listener;
        setLongClickable(true);
    }

    private View.OnTouchListener touchListener;

    /** Fork-only: sees every touch before the editor handles it. */
    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tappedUrl = linkTapEnabled ? urlAt(event.getX(), event.getY()) : null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        String url = tappedUrl;
        tappedUrl = null;
        if (url != null && onLinkTappedListener != null) {
            onLinkTappedListener.onLinkTapped(this, url);
            return true;
        }
        if (globalClickListener != null) {
            globalClickListener.onClick(this);
        }
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        tappedUrl = null;
        if (customLongClickListener != null) {
            return customLongClickListener.onLongClick(this);
        }
        if (!isFocusable() && globalLongClickListener != null) {
            globalLongClickListener.onClick(this);
            return true;
        }
        return super.performLongClick();
    }

    /** The url of the link or #tag at view coordinates (x, y), or null. */
    private String urlAt(float x, float y) {
        Layout layout = getLayout();
        Editable text = getText();
        if (layout == null || text == null) {
            return null;
        }
        int px = (int) x - getTotalPaddingLeft() + getScrollX();
        int py = (int) y - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(py);
        if (px < layout.getLineLeft(line) || px > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, px);
        // The character under the finger: the one before the nearest caret position when the finger is left of it.
        int index = offset > 0 && px < layout.getPrimaryHorizontal(offset) ? offset - 1 : offset;
        for (ClickableSpan span : text.getSpans(index, index + 1, ClickableSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (start <= index && index < end) {
                if (span instanceof URLSpan) {
                    return ((URLSpan) span).getURL();
                } else if (span instanceof AztecParser.TagLinkSpan) {
                    return ((AztecParser.TagLinkSpan) span).url;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- appearance

    /** Fork-only: the text size of #tag chips, in px. */
    public void setTagTextSize(int size) {
        tagStyle.textSize = size;
        if (length() > 0) {
            // Chips are measured when the text is laid out: lay it out again with the new size.
            selfChange++;
            try {
                setText(getText());
            } finally {
                selfChange--;
            }
        }
    }

    /** While true (the default), the editor takes the focus whenever it becomes visible. */
    public void setFocusOnVisible(boolean focus) {
        focusOnVisible = focus;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (ready && focusOnVisible && visibility == VISIBLE && isShown() && isFocusable()) {
            requestFocus();
        }
    }
}
