package app.memo;

import org.wordpress.aztec.ITextFormat;

/**
 * The editors' toolbar listener. The toolbar formats the text itself, so a format click needs nothing more.
 */
public class ServiceProvider implements org.wordpress.aztec.toolbar.IAztecToolbarClickListener {
    @Override
    public void onToolbarFormatButtonClicked(ITextFormat format, boolean isKeyboardShortcut) {
    }
}
