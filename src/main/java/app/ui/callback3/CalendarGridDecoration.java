/*
 * Adds 1 dp gaps between the cells of a 7-column grid: a top gap on every row except the first,
 * and a right gap on every column except the last. Position 13 is in row 1, column 6, so it gets
 * only the top gap.
 */
package app.ui.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.memo.AppUtils;

public class CalendarGridDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        rect.set(0, 0, 0, 0);

        int pos = parent.getChildAdapterPosition(view);

        if ((pos / 7) != 0)
            rect.top = AppUtils.dpToPx(1);

        if ((pos % 7) == 6)
            return;
        rect.right = AppUtils.dpToPx(1);
    }
}
