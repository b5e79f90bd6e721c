/*
 * Binds the share screen: a nested binding for the toolbar, an image container, user name text,
 * four MemoView instances, a ShareBarView and an overlay view. inflate builds the tree from
 * R.layout.related_share and passes its root to bind. bind looks up nine ids in order and throws a
 * NullPointerException naming the first missing one. The toolbar is found as a plain View and
 * handed to LayoutShareToolbarBinding.bind, so its field holds that class's binding instead of a
 * view.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.MemoView;
import com.elvaria.app.ui.view.ShareBarView;

/**
 * View binding for res/layout/related_share.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class RelatedShareBinding {
  /**
   * The root must be a FrameLayout; bind casts the given view to it.
   */
  private final FrameLayout rootView;

  /**
   * Not a view but another binding object, created from the view found under R.id.title_bar.
   */
  public final LayoutShareToolbarBinding titleBar;

  public final LinearLayout shareImageContainer;

  public final TextView userName;

  public final MemoView shareMemoView;

  /**
   * shareMemoView through shareMemoView3 come from four separate lookups with distinct ids, and
   * each one must exist on its own.
   */
  public final MemoView shareMemoView1;

  public final MemoView shareMemoView2;

  public final MemoView shareMemoView3;

  public final ShareBarView shareBar;

  public final View shareOverlay;

  private RelatedShareBinding(FrameLayout rootView, LayoutShareToolbarBinding titleBar, LinearLayout shareImageContainer, TextView userName, MemoView shareMemoView, MemoView shareMemoView1, MemoView shareMemoView2, MemoView shareMemoView3, ShareBarView shareBar, View shareOverlay) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.shareImageContainer = shareImageContainer;
    this.userName = userName;
    this.shareMemoView = shareMemoView;
    this.shareMemoView1 = shareMemoView1;
    this.shareMemoView2 = shareMemoView2;
    this.shareMemoView3 = shareMemoView3;
    this.shareBar = shareBar;
    this.shareOverlay = shareOverlay;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static RelatedShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RelatedShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always sees the FrameLayout root; attachToParent true with
    // a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.related_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelatedShareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      // Kept as a plain View because it is only passed on to the nested bind, which runs at
      // construction after all nine lookups here have succeeded.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.share_image_container;
      LinearLayout shareImageContainer = rootView.findViewById(id);
      if (shareImageContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.share_memo_view;
      MemoView shareMemoView = rootView.findViewById(id);
      if (shareMemoView == null) {
        break missingId;
      }

      id = R.id.share_memo_view1;
      MemoView shareMemoView1 = rootView.findViewById(id);
      if (shareMemoView1 == null) {
        break missingId;
      }

      id = R.id.share_memo_view2;
      MemoView shareMemoView2 = rootView.findViewById(id);
      if (shareMemoView2 == null) {
        break missingId;
      }

      id = R.id.share_memo_view3;
      MemoView shareMemoView3 = rootView.findViewById(id);
      if (shareMemoView3 == null) {
        break missingId;
      }

      id = R.id.share_bar;
      ShareBarView shareBar = rootView.findViewById(id);
      if (shareBar == null) {
        break missingId;
      }

      id = R.id.share_overlay;
      View shareOverlay = rootView.findViewById(id);
      if (shareOverlay == null) {
        break missingId;
      }

      // All outer views are confirmed before LayoutShareToolbarBinding.bind is called on the
      // toolbar view.
      return new RelatedShareBinding((FrameLayout) rootView, LayoutShareToolbarBinding.bind(titleBar), shareImageContainer, userName, shareMemoView, shareMemoView1, shareMemoView2, shareMemoView3, shareBar, shareOverlay);
    }
    // Example: if share_memo_view2 is absent while the earlier views exist, id equals
    // R.id.share_memo_view2 and the message ends with id/share_memo_view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
