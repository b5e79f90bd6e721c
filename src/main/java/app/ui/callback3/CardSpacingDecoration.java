/*
 * Gives each RecyclerView item an 8 dp margin on every side, except that adapter position 0 gets a
 * 12 dp left margin.
 */
package app.ui.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.memo.AppUtils;

public class CardSpacingDecoration extends RecyclerView.ItemDecoration {


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        // For a view being removed, getChildAdapterPosition returns NO_POSITION (-1), which takes
        // the 8 dp branch.
        int index = parent.getChildAdapterPosition(view);
        if (index == 0) {
            outRect.left = AppUtils.dpToPx(12);
        } else {
            outRect.left = AppUtils.dpToPx(8);
        }
        outRect.right = AppUtils.dpToPx(8);
        outRect.bottom = AppUtils.dpToPx(8);
        outRect.top = AppUtils.dpToPx(8);
    }
}
