/*
 * Binds the share card's views to ShareCardActivity fields and wires the back, save and four share
 * buttons. Each save or share click first calls hideControls. It then posts its task, built with
 * the activity, to a Handler on the clicking thread's looper, so the task runs in a later message
 * rather than inside the click. The iget task is also delayed by 5 ms. unbind is empty, so fields
 * and listeners stay on the activity.
 */
package com.elvaria.app.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.MemoView;
import com.elvaria.app.ui.view.SmallContributionGraphView;

import app.ui.callback.IgetTask;
import app.ui.callback.MomentShareTask;
import app.ui.callback.MoreShareTask;
import app.ui.callback.ShareCardTask;
import app.ui.callback.WechatShareTask;

public class ShareCardActivity_ViewBinding implements Unbinder {
  public ShareCardActivity_ViewBinding(final ShareCardActivity target, View source) {
    target.memoView = Utils.findRequiredViewAsType(source, R.id.memo_view, "field 'memoView'", MemoView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, com.elvaria.app.R.id.info, "field 'info'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    // card is looked up so that binding fails if the view is missing, but it is kept only as a
    // local and never stored on the activity.
    LinearLayout card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", LinearLayout.class);
    target.contributionGraph = Utils.findRequiredViewAsType(source, R.id.contribution_graph, "field 'contributionGraph'", SmallContributionGraphView.class);
    target.btnHideStat = Utils.findRequiredViewAsType(source, R.id.btn_hide_stat, "field 'btnHideStat'", TextView.class);
    target.cardButton = Utils.findRequiredView(source, R.id.card_button, "field 'cardButton'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.fill = Utils.findRequiredView(source, R.id.fill, "field 'fill'");
    target.nineGridImageView = Utils.findRequiredViewAsType(source, R.id.nine_grid_image_view, "field 'nineGridImageView'", LinearLayout.class);
    Utils.findRequiredView(source, R.id.back, "method 'onBack'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // finishAfterTransition lets an activity return transition play before closing, unlike
            // the plain finish used by the settings back button.
            androidx.core.app.ActivityCompat.finishAfterTransition(target);
          }
        });
    Utils.findRequiredView(source, R.id.save, "method 'save'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.hideControls();
            // hideControls has already run synchronously, so the posted task starts with the
            // filler and toggle gone.
            new Handler().post(new ShareCardTask(target));
          }
        });
    Utils.findRequiredView(source, R.id.iget, "method 'iget'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.hideControls();
            // This task alone is posted with a 5 ms delay instead of to the next message.
            new Handler().postDelayed(new IgetTask(target), 5L);
          }
        });
    Utils.findRequiredView(source, R.id.share_wechat, "method 'shareWechat'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.hideControls();
            new Handler().post(new WechatShareTask(target));
          }
        });
    Utils.findRequiredView(source, R.id.share_moment, "method 'shareMoment'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.hideControls();
            new Handler().post(new MomentShareTask(target));
          }
        });
    Utils.findRequiredView(source, R.id.share_more, "method 'shareMore'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.hideControls();
            new Handler().post(new MoreShareTask(target));
          }
        });
  }
  @Override public void unbind() {}
}
