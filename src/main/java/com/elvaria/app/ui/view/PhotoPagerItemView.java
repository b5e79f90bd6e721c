/*
 * Container for one photo pager page: its inflated layout supplies a zoomable image view, a drawee
 * view for GIFs and a progress bar, all bound by ButterKnife.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvaria.app.R;

public class PhotoPagerItemView extends RelativeLayout {
    /**
     * The three public views are filled during initView, so they are set once any constructor
     * returns.
     */
    @BindView(R.id.image)
    public SubsamplingScaleImageView image;

    @BindView(R.id.gif)
    public SimpleDraweeView gif;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;


    public PhotoPagerItemView(Context context) {
        super(context);
        initView();
    }

    public PhotoPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhotoPagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates into this view itself and then binds, so the binding finds the child views under
     * this layout.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(2131558599, this);
        ButterKnife.bind(this, this);
    }
}
