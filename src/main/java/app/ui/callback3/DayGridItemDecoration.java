/*
 * Adds 3 dp of spacing between the rows of a twelve-column grid: every row except row 0 gets top
 * spacing, and every row except row 6 gets bottom spacing, so the outer edges get none.
 */
package app.ui.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.memo.AppUtils;

public class DayGridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);

        int row = parent.getChildAdapterPosition(view) / 12;

        if (row != 0) {
            outRect.top = AppUtils.dpToPx(3);
        }
        if (row != 6) {
            outRect.bottom = AppUtils.dpToPx(3);
        }
    }
}
