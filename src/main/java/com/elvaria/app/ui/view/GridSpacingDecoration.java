package com.elvaria.app.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.util.DeviceUtil2;

/**
 * Even gaps between the images of a memo's grid: three columns, or two for four images; wider on a tablet.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int columns;

    public GridSpacingDecoration(boolean isTablet, int count) {
        spacing = DeviceUtil2.dp2px(isTablet ? 6 : 4);
        columns = count == 4 ? 2 : 3;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        outRect.left = column * spacing / columns;
        outRect.right = spacing - (column + 1) * spacing / columns;
        if (position >= columns) {
            outRect.top = spacing;
        }
    }
}
