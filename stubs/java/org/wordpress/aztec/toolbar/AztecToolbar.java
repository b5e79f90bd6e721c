// Stand-in for Aztec's org.wordpress.aztec.toolbar.AztecToolbar (WordPress Aztec editor, a customised fork; not
// served on Maven Central): a row with one button per ToolbarAction. A tap toggles that format in the editor. As
// the editor's selection moves, the buttons show the formats applied there, and the fork's highlight callback
// gets the same list.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.ITextFormat;

import java.util.ArrayList;

public class AztecToolbar extends LinearLayout {

    /** Fork-only: receives the formats applied at the editor's selection each time the selection changes. */
    public interface OnHighLightStyleActionCallback {
        void onHighLightStyleAction(ArrayList<ITextFormat> formats);
    }

    private AztecText editor;
    private IAztecToolbarClickListener toolbarListener;
    private OnHighLightStyleActionCallback highLightStyleActionCallback;

    public AztecToolbar(Context context) {
        super(context);
        init();
    }

    public AztecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AztecToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (ToolbarAction action : ToolbarAction.values()) {
            TextView button = new TextView(getContext());
            button.setId(action.getButtonId());
            button.setText(action.label);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setAlpha(0.5f);
            button.setOnClickListener(v -> onAction(action));
            addView(button);
        }
    }

    public void setEditor(AztecText editor) {
        this.editor = editor;
    }

    public void setToolbarListener(IAztecToolbarClickListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }

    public void setOnHighLightStyleActionCallback(OnHighLightStyleActionCallback callback) {
        this.highLightStyleActionCallback = callback;
    }

    /** Called by the editor when its selection changes. */
    public void onSelectionChanged(int selStart, int selEnd) {
        if (editor == null) {
            return;
        }
        ArrayList<ITextFormat> applied = editor.getAppliedStyles(selStart, selEnd);
        highlight(applied);
        if (highLightStyleActionCallback != null) {
            highLightStyleActionCallback.onHighLightStyleAction(applied);
        }
    }

    private void onAction(ToolbarAction action) {
        if (editor == null) {
            return;
        }
        editor.toggleFormatting(action.textFormat);
        highlight(editor.getAppliedStyles(editor.getSelectionStart(), editor.getSelectionEnd()));
        if (toolbarListener != null) {
            toolbarListener.onToolbarFormatButtonClicked(action.textFormat, false);
        }
    }

    private void highlight(ArrayList<ITextFormat> applied) {
        for (ToolbarAction action : ToolbarAction.values()) {
            boolean on = applied.contains(action.textFormat);
            TextView button = findViewById(action.getButtonId());
            button.setSelected(on);
            button.setAlpha(on ? 1f : 0.5f);
        }
    }
}
