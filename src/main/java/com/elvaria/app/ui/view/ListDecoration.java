/*
 * Reserves one pixel under every row in getItemOffsets and paints that pixel in onDraw, so the
 * line sits in space the rows leave free.
 */
package com.elvaria.app.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel light divider under each row of a vertical list.
 */
public class ListDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();

    public ListDecoration() {
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so neighbouring rows are pushed apart by exactly the line
        // drawn between them.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line spans the list's padded width from each child's bottom edge; onDraw runs
            // before the children draw, so it lies beneath them.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
