/*
 * Binds the pager, root and anchor views of the image pager screen and wires three debounced
 * buttons. Edit starts a UCrop session for the current page, and delete asks for confirmation
 * before handing the choice to ImageDeleteListener. Back calls finish, so any removed indexes are
 * still returned to the caller. unbind does nothing.
 */
package com.elvaria.app.ui.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.yalantis.ucrop.UCrop;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ui.callback.ImageDeleteListener;

import java.io.File;

public class EditImagePagerActivity_ViewBinding implements Unbinder {

    public EditImagePagerActivity_ViewBinding(final EditImagePagerActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'",
                ViewPager.class);
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity's urls and the adapter's copy hold the same order, so the current
                // page index picks the URL that is on screen.
                String url = target.urls.get(target.viewPager.getCurrentItem());
                // The crop output is written to a new JPEG in the cache directory, named after the
                // current time in milliseconds.
                File destFile = new File(target.getCacheDir(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setStatusBarColor(target.getResources().getColor(R.color.app));
                // Results are capped at 2000 by 2000 pixels, and start(target) returns the result
                // to the activity's onActivityResult.
                UCrop.of(Uri.parse(url), Uri.fromFile(destFile))
                        .withMaxResultSize(2000, 2000)
                        .withOptions(options)
                        .start(target);
                // Set right after starting the crop; the result only arrives in a later callback,
                // so editingUrl is in place by then.
                target.editingUrl = url;
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Cancel has a null listener, so it only closes the dialog and leaves the image in
                // place.
                new AlertDialog.Builder(target).setTitle(R.string.delete_img)
                        .setPositiveButton(R.string.delete_img_confirm, new ImageDeleteListener(target))
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
