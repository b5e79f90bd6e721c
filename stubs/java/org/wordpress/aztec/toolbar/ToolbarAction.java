// Stand-in for Aztec's org.wordpress.aztec.toolbar.ToolbarAction (WordPress Aztec editor fork, not served on Maven
// Central): the toolbar's format buttons. The ids are made at run time (this stand-in has no resources).
package org.wordpress.aztec.toolbar;

import android.view.View;

import org.wordpress.aztec.AztecTextFormat;
import org.wordpress.aztec.ITextFormat;

public enum ToolbarAction {
    BOLD(AztecTextFormat.FORMAT_BOLD, "B"),
    LIST(AztecTextFormat.FORMAT_UNORDERED_LIST, "\u2022");

    private final int buttonId;
    final ITextFormat textFormat;
    final String label;

    ToolbarAction(ITextFormat textFormat, String label) {
        this.buttonId = View.generateViewId();
        this.textFormat = textFormat;
        this.label = label;
    }

    /** The id of this action's button inside the AztecToolbar. */
    public int getButtonId() {
        return buttonId;
    }
}
