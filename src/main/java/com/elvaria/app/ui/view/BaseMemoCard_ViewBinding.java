package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.elvaria.app.R;

import l1.b_2;

/**
 * Wires the memo card's views by id onto the card's fields, so those fields must keep these names
 * and types.
 */
public class BaseMemoCard_ViewBinding implements Unbinder {
  public BaseMemoCard target;

  public View moreView;

  public BaseMemoCard_ViewBinding(BaseMemoCard target, View source) {
    this.target = target;

    target.memoView = l1.c_2.e(source, R.id.memo_view, "field 'memoView'", MemoView.class);
    target.date = l1.c_2.e(source, R.id.date, "field 'date'", TextView.class);
    target.cloud = l1.c_2.e(source, R.id.cloud, "field 'cloud'", TextView.class);
    target.nineGridImageView = l1.c_2.e(source, R.id.nine_grid_image_view, "field 'nineGridImageView'", RecyclerView.class);
    View view;
    // more is both a field and the click target for moreActionClick().
    view = l1.c_2.d(source, R.id.more, "field 'more' and method 'moreActionClick'");
    target.more = view;
    moreView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.moreActionClick();
      }
    });
    target.cardHeader = l1.c_2.d(source, R.id.card_header, "field 'cardHeader'");
    target.container = l1.c_2.d(source, R.id.container, "field 'container'");
    target.btnExpand = l1.c_2.e(source, R.id.btn_expand, "field 'btnExpand'", TextView.class);
    target.root = l1.c_2.d(source, R.id.root, "field 'root'");
    // The last five fields use a different lookup call than the ones above; keep that split when
    // moving views between groups.
    target.newAudioView = l1.c_2.c(source, R.id.audio_view, "field 'newAudioView'", NewAudioView.class);
    target.swipeViewBottom = l1.c_2.c(source, R.id.ll_swipe_view, "field 'swipeViewBottom'", LinearLayout.class);
    target.polishingPlaceHolder = l1.c_2.c(source, R.id.iv_polish_place_holder, "field 'polishingPlaceHolder'", ImageView.class);
    target.polishingIv = l1.c_2.c(source, R.id.iv_polish, "field 'polishingIv'", LottieAnimationView.class);
    target.polishLayout = l1.c_2.c(source, R.id.ll_polish, "field 'polishLayout'", LinearLayout.class);
  }
}
