/*
 * Fills a BaseMemoCard's view fields from its inflated layout and sends taps on the more view to
 * moreActionClick. The fields up to root use required lookups, so their ids must exist in the
 * layout. The last five use optional lookups and stay null when the layout lacks those ids, so
 * code that uses them has to allow for null.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseMemoCard_ViewBinding implements Unbinder {
  public BaseMemoCard target;

  public View moreView;

  public BaseMemoCard_ViewBinding(BaseMemoCard target, View source) {
    this.target = target;

    target.memoView = Utils.findRequiredViewAsType(source, R.id.memo_view, "field 'memoView'", MemoView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.cloud = Utils.findRequiredViewAsType(source, R.id.cloud, "field 'cloud'", TextView.class);
    target.nineGridImageView = Utils.findRequiredViewAsType(source, R.id.nine_grid_image_view, "field 'nineGridImageView'", RecyclerView.class);
    View view;
    // One lookup fills the more field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'moreActionClick'");
    target.more = view;
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreActionClick();
      }
    });
    target.cardHeader = Utils.findRequiredView(source, R.id.card_header, "field 'cardHeader'");
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.btnExpand = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'btnExpand'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // An optional lookup returns null for a missing id but still throws if the view it finds has
    // the wrong type.
    target.newAudioView = Utils.findOptionalViewAsType(source, R.id.audio_view, "field 'newAudioView'", NewAudioView.class);
    target.swipeViewBottom = Utils.findOptionalViewAsType(source, R.id.ll_swipe_view, "field 'swipeViewBottom'", LinearLayout.class);
    target.polishingPlaceHolder = Utils.findOptionalViewAsType(source, R.id.iv_polish_place_holder, "field 'polishingPlaceHolder'", ImageView.class);
    target.polishingIv = Utils.findOptionalViewAsType(source, R.id.iv_polish, "field 'polishingIv'", LottieAnimationView.class);
    target.polishLayout = Utils.findOptionalViewAsType(source, R.id.ll_polish, "field 'polishLayout'", LinearLayout.class);
  }
  @Override public void unbind() {}
}
