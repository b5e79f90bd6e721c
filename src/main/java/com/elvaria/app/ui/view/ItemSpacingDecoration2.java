/*
 * Gives each list item a fixed bottom gap and nothing on the other sides.
 */
package com.elvaria.app.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.util.DeviceUtil2;

/**
 * A gap below every card of a vertical memo list.
 */
public class ItemSpacingDecoration2 extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last card gets the gap too, so the list ends with 8 dp of space below it.
        outRect.bottom = DeviceUtil2.dp2px(8);
    }
}
