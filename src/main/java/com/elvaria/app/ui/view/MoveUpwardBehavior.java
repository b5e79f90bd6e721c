package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * 上移效果
 */
@Keep
public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    public MoveUpwardBehavior() {
    }

    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only snackbars move the child; other siblings are ignored.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Capped at 0 so the child only ever moves up.
        float translationY = Math.min(0.0F, ViewCompat.getTranslationY(dependency) - dependency.getHeight());
        ViewCompat.animate(child).cancel();
        ViewCompat.setTranslationY(child, translationY);
        // Top padding matches the upward shift, e.g. an offset of -120 gives padding 120.
        child.setPadding(0, -Math.round(translationY), 0, 0);
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // Clears the padding added while the snackbar was shown.
        child.setPadding(0, 0, 0, 0);
        ViewCompat.animate(child).translationY(0.0F).start();
    }
}
