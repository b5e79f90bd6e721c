package app.ui.callback3;

import com.elvaria.app.ui.view.InputCardView;

import java.util.ArrayList;

import org.wordpress.aztec.toolbar.AztecToolbar;

import app.res.v;

/**
 * Mirrors the editor's active formats onto the bold and list buttons.
 */
public class ToolbarFormatListener implements AztecToolbar.a {
    public final InputCardView cardView;

    @Override
    public void a(ArrayList<v> menuNames) {
        // Both buttons are cleared first. A format missing from the list must show as unselected.
        cardView.btnBold.setSelected(false);
        cardView.btnLi.setSelected(false);
        for (v n : menuNames) {
            // The names compared here must match the toolbar's format name strings exactly.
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
