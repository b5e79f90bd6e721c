// Stand-in for Aztec's org.wordpress.aztec.toolbar.IAztecToolbarClickListener (WordPress Aztec editor fork, not
// served on Maven Central). In the fork the app implements it with no methods, so the one callback has a default.
package org.wordpress.aztec.toolbar;

import org.wordpress.aztec.ITextFormat;

public interface IAztecToolbarClickListener {
    /** A format button of the toolbar was used on the editor. */
    default void onToolbarFormatButtonClicked(ITextFormat format, boolean isKeyboardShortcut) {
    }
}
