/*
 * Footer view holding a progress bar: every constructor inflates its layout into itself and binds
 * the bar, and setHidden switches the footer between visible and gone.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;

public class LoadingFooterView extends RelativeLayout {

    @BindView(R.id.progress_bar) public ProgressBar progressBar;

    public LoadingFooterView(Context context) {
        super(context);
        inflateLayout();
    }

    public LoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public LoadingFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * Final, so subclasses cannot change what the constructors inflate.
     */
    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(2131558590, this);
        ButterKnife.bind(this, this);
    }

    public void setHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so a hidden footer takes no space in its parent's layout.
        setVisibility(hidden ? GONE : VISIBLE);
    }
}
