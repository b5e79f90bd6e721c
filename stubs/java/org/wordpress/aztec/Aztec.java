// Stand-in for Aztec's org.wordpress.aztec.Aztec (WordPress Aztec editor fork, not served on Maven Central): ties a
// visual editor to its format toolbar and the app's toolbar listener.
package org.wordpress.aztec;

import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener;

public class Aztec {
    private final AztecText visualEditor;

    private Aztec(AztecText visualEditor, AztecToolbar toolbar, IAztecToolbarClickListener toolbarClickListener) {
        this.visualEditor = visualEditor;
        toolbar.setEditor(visualEditor);
        toolbar.setToolbarListener(toolbarClickListener);
        visualEditor.setToolbar(toolbar);
    }

    public static Aztec with(AztecText visualEditor, AztecToolbar toolbar,
                             IAztecToolbarClickListener toolbarClickListener) {
        return new Aztec(visualEditor, toolbar, toolbarClickListener);
    }

    public AztecText getEditor() {
        return visualEditor;
    }

    public AztecText getVisualEditor() {
        return visualEditor;
    }

    public Aztec setHistoryListener(IHistoryListener historyListener) {
        visualEditor.getHistory().setHistoryListener(historyListener);
        return this;
    }
}
