/*
 * Mirrors the editor's active formats onto the input card's bold and bullet-list buttons whenever
 * the Aztec toolbar reports the highlighted styles.
 */
package app.ui.callback3;

import com.elvaria.app.ui.view.InputCardView;

import java.util.ArrayList;

import org.wordpress.aztec.toolbar.AztecToolbar;

import org.wordpress.aztec.ITextFormat;

public class ToolbarFormatListener implements AztecToolbar.OnHighLightStyleActionCallback {
    public final InputCardView cardView;

    @Override
    public void onHighLightStyleAction(ArrayList<ITextFormat> menuNames) {
        // Both buttons are cleared first, so a format that is no longer active turns its button
        // off; formats are matched by name.
        cardView.btnBold.setSelected(false);
        cardView.btnLi.setSelected(false);
        for (ITextFormat n : menuNames) {
            if (n.getName().equals("FORMAT_BOLD")) {
                cardView.btnBold.setSelected(true);
            } else if (n.getName().equals("FORMAT_UNORDERED_LIST")) {
                cardView.btnLi.setSelected(true);

            }
        }
    }

    public ToolbarFormatListener(InputCardView cardView) {
        this.cardView = cardView;
    }
}
