package com.elvaria.app.ui.callback;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.WelcomeActivity;

/**
 * Keeps the welcome pager's dots in step with the page: the dot of the shown page is highlighted,
 * the others are plain.
 */
public class WelcomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WelcomeActivity activity;

    public WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.indicators.size(); i++) {
            View indicator = activity.indicators.get(i);
            indicator.setBackgroundResource(i == position ? R.drawable.bg_welcome_dot_active : R.drawable.bg_welcome_dot_inactive);
        }
    }
}
