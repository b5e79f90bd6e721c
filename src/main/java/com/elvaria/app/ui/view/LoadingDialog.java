package com.elvaria.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Window;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvaria.app.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);

        // A window feature must be requested before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(2131558750);

        // set dialog title
        this.setTitle("loading");

        // Set whether touching outside of the dialog will close it
        this.setCanceledOnTouchOutside(true);
        // Set whether pressing the back button will dismiss the dialog
        this.setCancelable(true);

        // With the decor background removed, only the layout's own drawing is visible.
        this.getWindow().getDecorView().setBackground(null);

        SimpleDraweeView simpleDraweeView = this.findViewById(R.id.crop_image);
        // The loading image is addressed by a "res" scheme URI built from its drawable resource
        // id.
        Uri gifUri = new Uri.Builder().scheme("res").path(String.valueOf(2131231696)).build();

        simpleDraweeView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(gifUri).setAutoPlayAnimations(true).build());
    }
}
