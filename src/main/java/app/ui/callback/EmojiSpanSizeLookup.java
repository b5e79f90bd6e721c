/*
 * Grid span lookup for the emoji list: items of view type 1 take 9 spans, a full row when the grid
 * has 9 columns, and every other item takes 1.
 */
package app.ui.callback;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elvaria.app.ui.activity.EmojiActivity;

public class EmojiSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final EmojiActivity activity;

    public EmojiSpanSizeLookup(EmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getItemViewType(position) == 1 ? 9 : 1;
    }
}
