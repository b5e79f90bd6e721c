/*
 * Fresco subscriber that shows the holder's fixed drawable resource in its
 * SubsamplingScaleImageView whenever a pipeline result arrives; the fetched image itself is not
 * used.
 */
package app.memo;

import com.davemorrissey.labs.subscaleview.ImageSource;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.common.references.CloseableReference;

public final class ResourceImageSubscriber extends BaseBitmapDataSubscriber {

  public final Object imageHolder;

  public ResourceImageSubscriber(Object imageHolder) {
    this.imageHolder = imageHolder;
  }

  @Override
  public void onNewResultImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
    // imageHolder must be an ImageRequestHolder; any other type throws ClassCastException here.
    ImageRequestHolder holder = (ImageRequestHolder) imageHolder;
    holder.imageView.setImage(ImageSource.resource(holder.drawableRes));
  }

  // Fresco's subscriber also declares these; the whole result is taken above, whatever it holds.
  @Override
  protected void onNewResultImpl(android.graphics.Bitmap bitmap) {
  }

  /**
   * On failure the view keeps whatever it already shows.
   */
  @Override
  protected void onFailureImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
  }

}
