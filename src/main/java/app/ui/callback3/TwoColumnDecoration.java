/*
 * Spaces a two-column grid: 3 dp above and below each item, 3 dp on the left of right-column items
 * and 3 dp on the right of left-column items. Neighbouring cells end up 6 dp apart, and the outer
 * side edges get nothing. Position 4 is in the left column (4 % 2 = 0), so horizontally it gets
 * only the right gap.
 */
package app.ui.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.memo.AppUtils;

public class TwoColumnDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {

        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        rect.set(0, 0, 0, 0);
        int pos = parent.getChildAdapterPosition(view);
        rect.top = AppUtils.dpToPx(3);
        int cnt = 2;
        if ((pos % cnt) != 0)
            rect.left = AppUtils.dpToPx(3);
        if ((pos % cnt) != (cnt - 1))
            rect.right = AppUtils.dpToPx(3);
        rect.bottom = AppUtils.dpToPx(3);
    }
}
