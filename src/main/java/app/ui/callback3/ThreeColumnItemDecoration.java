/*
 * Spaces a three-column grid whose row 2 is treated as the last row: rows are 3 dp apart, with no
 * spacing on the outer top and bottom.
 */
package app.ui.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.memo.AppUtils;

public class ThreeColumnItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);

        int index = parent.getChildAdapterPosition(view);
        int row = index / 3;
        if (row != 2) {
            outRect.bottom = AppUtils.dpToPx(3);
        } else {
            outRect.bottom = 0;
        }

        if (row != 0) {
            outRect.top = AppUtils.dpToPx(3);
        } else {
            outRect.top = AppUtils.dpToPx(0);
        }


        // Left/right insets per column are 0/4, 2/2 and 4/0 dp, so each cell loses 4 dp in total,
        // the cells keep equal widths, and neighbours end up 6 dp apart. Example: index 7 is row
        // 2, column 1, giving a 3 dp top, a 0 bottom and 2 dp on each side.
        int column = index % 3;

        switch (column) {
            case 0:
                outRect.left = 0;
                break;
            case 1:
                outRect.left = AppUtils.dpToPx(2);
                break;
            case 2:
                outRect.left = AppUtils.dpToPx(4);
                break;
        }

        switch (column) {
            case 0:
                outRect.right = AppUtils.dpToPx(4);
                break;
            case 1:
                outRect.right = AppUtils.dpToPx(2);
                break;
            case 2:
                outRect.right = 0;
                break;
        }
    }
}
