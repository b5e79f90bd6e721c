/*
 * Builds a title-less, cancellable dialog that plays an animated loading drawable through Fresco.
 */
package app.ui.callback3;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Window;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvaria.app.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setTitle("loading");
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Clearing the decor view's background leaves only the layout's own drawing visible.
        getWindow().getDecorView().setBackground(null);

        SimpleDraweeView imageView = this.findViewById(R.id.crop_image);
        // Fresco loads app resources through a res: URI whose path is the resource id; with
        // autoplay on, the animation starts as soon as it decodes.
        Uri resourceUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_loading)).build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(resourceUri);
        builder.setAutoPlayAnimations(true);
        imageView.setController(builder.build());
    }
}
