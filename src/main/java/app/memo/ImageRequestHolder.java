/*
 * Immutable bundle of what an image load needs, shared by ImageLoadTask (context, imageUri,
 * imageView) and ResourceImageSubscriber (imageView, drawableRes).
 */
package app.memo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;


public final class ImageRequestHolder {

  public final Handler uiHandler;

  public final Context context;

  public final Uri imageUri;

  public final SubsamplingScaleImageView imageView;

  /**
   * Drawable resource id that ResourceImageSubscriber puts into imageView once a pipeline result
   * arrives.
   */
  public final int drawableRes;

  public ImageRequestHolder(Handler uiHandler,
                     Context context,
                     Uri fileUri,
                     SubsamplingScaleImageView imageView,
                     int drawableRes) {
    this.uiHandler = uiHandler;
    this.context = context;
    this.imageUri = fileUri;
    this.imageView = imageView;
    this.drawableRes = drawableRes;
  }

}
