/*
 * Adds a 6 dp gap above every item except the one at adapter position 0, so the first item sits at
 * the top with no gap.
 */
package app.ui.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.memo.AppUtils;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        rect.set(0, 0, 0, 0);

        if (parent.getChildAdapterPosition(view) == 0)
            return;
        rect.top = AppUtils.dpToPx(6);
    }
}
