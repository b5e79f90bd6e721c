package app.ui.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.memo.AppUtils;

public class TopSpacingDecoration extends RecyclerView.l_2 {
    @Override
    public void a(Rect rect, View view, RecyclerView parent, RecyclerView.x state) {
        ((RecyclerView.n_2) view.getLayoutParams()).a();
        rect.set(0, 0, 0, 0);

        if (parent.c(view) == 0)
            return;
        rect.top = AppUtils.dpToPx(6);
    }
}
