/*
 * A Fresco controller listener that, once the final image is set, gives a GridImage the view's
 * width and the height that keeps the image's proportions. Submit and failure events change
 * nothing.
 */
package app.ui.callback3;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.elvaria.app.ui.view.GridImage;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import app.memo.AppUtils;

public class ResizingImageListener extends BaseControllerListener {
    public final GridImage gridImage;
    public final ViewGroup.LayoutParams params;

    @Override
    public void onSubmit(String id, Object imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        ImageInfo info = (ImageInfo) imageInfo;
        // A null info leaves the layout as it is.
        if (info != null) {
            int w = info.getWidth();
            int h = info.getHeight();

            int screenWidth = gridImage.image.getWidth();
            // Before layout the view's width is 0, so the screen width less 72 dp is used instead.
            if (screenWidth == 0) screenWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(72);

            // An aspect ratio of 0 turns off the drawee's own ratio sizing, so the explicit height
            // set below takes effect.
            gridImage.image.setAspectRatio(0);
            params.width = screenWidth;
            // Example: an image 300 wide and 600 high with width 900 gives a height of 1800. If the
            // image width is 0, the float result is infinite and the cast gives Integer.MAX_VALUE.
            params.height = (int) (h * screenWidth / (float) w);

            gridImage.image.setLayoutParams(params);
        }
    }

    public ResizingImageListener(GridImage gridImage, ViewGroup.LayoutParams params) {
        this.gridImage = gridImage;
        this.params = params;
    }
}
