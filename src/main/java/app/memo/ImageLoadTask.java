/*
 * Shows a locally cached copy of the holder's image URI in its SubsamplingScaleImageView, oriented
 * by EXIF; when ToastUtils.getCachedFile gives null or a missing file, the view is left unchanged.
 */
package app.memo;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class ImageLoadTask implements Runnable {

  public final ImageRequestHolder params;

  public ImageLoadTask(ImageRequestHolder params) {
    this.params = params;
  }
  @Override
  public void run() {
    File file = ToastUtils.getCachedFile(params.context, params.imageUri);
    if (file != null && file.exists()) {
      params.imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
      params.imageView.setImage(ImageSource.uri(file.getAbsolutePath()));
    }
  }
}
