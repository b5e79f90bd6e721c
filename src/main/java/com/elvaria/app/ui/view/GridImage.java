/*
 * A RelativeLayout showing one image cell with a mask and a progress label. It inflates one of
 * three layouts chosen by layoutStyle. loadImage points the SimpleDraweeView at a URI through a
 * Fresco controller, with a ResizingImageListener given this view and the image's layout params.
 * It then keeps the image square and sets a center-cropped placeholder.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvaria.app.App;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import app.ui.callback3.ResizingImageListener;

public class GridImage extends RelativeLayout {

  @BindView(com.elvaria.app.R.id.image)
  public SimpleDraweeView image;
  /**
   * Defaults to 1 and must hold its final value before initView runs, because it picks the layout.
   */
  public int layoutStyle = 1;

  @BindView(2131362181)
  public View mask;
  @BindView(2131362278)
  public TextView progressText;

  public GridImage(Context context) {
    super(context);
    initView();
  }

  /**
   * The only constructor that sets layoutStyle, and it does so before initView.
   */
  public GridImage(Context context, int layoutStyle) {
    super(context);
    this.layoutStyle = layoutStyle;
    initView();
  }

  public GridImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GridImage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public final void initView() {
    // A value other than 1, 2 or 3 inflates nothing, and the required-view lookups in bind then
    // throw.
    if(layoutStyle == 1){
      LayoutInflater.from(getContext()).inflate(2131558580, this);
    } else if (layoutStyle == 2) {
      LayoutInflater.from(getContext()).inflate(2131558581, this);
    } else if (layoutStyle == 3) {
      LayoutInflater.from(getContext()).inflate(2131558579, this);
    }
    ButterKnife.bind(this, this);
  }

  public void loadImage(String filePath) {
    ViewGroup.LayoutParams params = image.getLayoutParams();
    // The listener receives the current layout params of the drawee.
    ResizingImageListener listener = new ResizingImageListener(this, params);
    Uri uri = Uri.parse(filePath);
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
    builder.setControllerListener(listener);
    builder.setUri(uri);
    AbstractDraweeController controller = builder.build();
    image.setController(controller);
    // A ratio of 1 keeps the drawee square.
    image.setAspectRatio(1);
    // The placeholder drawable comes from App.context's resources, not from this view's context.
    image.getHierarchy().setPlaceholderImage(App.context.getResources().getDrawable(2131231095), ScalingUtils.ScaleType.CENTER_CROP);
  }
}
