// Stand-in for Aztec's org.wordpress.aztec.toolbar.IAztecToolbarClickListener (WordPress Aztec editor fork, not
// served on Maven Central): the one callback that the stand-in toolbar makes.
package org.wordpress.aztec.toolbar;

import org.wordpress.aztec.ITextFormat;

public interface IAztecToolbarClickListener {
    /** A format button of the toolbar was used on the editor. */
    void onToolbarFormatButtonClicked(ITextFormat format, boolean isKeyboardShortcut);
}
