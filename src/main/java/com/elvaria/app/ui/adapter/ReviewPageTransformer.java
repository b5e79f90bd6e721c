package com.elvaria.app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer of the review pagers (daily review, tag insight), used after a
 * MarginPageTransformer in a CompositePageTransformer: the page in the middle is shown at full
 * size and the neighbouring pages peek in slightly smaller and faded.
 */
public class ReviewPageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
