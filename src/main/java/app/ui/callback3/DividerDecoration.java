/*
 * Puts a 1 px gap above every item except the one at adapter position 1, so position 0 also gets
 * the gap.
 */
package app.ui.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        rect.set(0, 0, 0, 0);
        if (parent.getChildAdapterPosition(view) == 1)
            return;
        rect.top = 1;
    }
}
