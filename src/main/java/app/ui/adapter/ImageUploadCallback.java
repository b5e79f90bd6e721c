/*
 * Forwards FileUploader events to an ImageGridAdapter. Each failure, progress update or finished
 * upload is passed on with its md5, and the adapter finds the matching files, updates them and
 * redraws the grid.
 */
package app.ui.adapter;

import com.elvaria.app.data.StoreFile;

import app.memo.FileUploader;

public class ImageUploadCallback implements FileUploader.UploadCallback {
    public final ImageGridAdapter imageAdapter;

    @Override
    public void onFailed(String str) {
        this.imageAdapter.markFailed(str);
    }

    @Override
    public void onProgress(String str, float f) {
        this.imageAdapter.updateProgress(str, f);
    }

    @Override
    public void onSuccess(String str, StoreFile storeFile) {
        this.imageAdapter.updateUploaded(str, storeFile);
    }

    public ImageUploadCallback(ImageGridAdapter imageGridAdapter) {
        this.imageAdapter = imageGridAdapter;
    }
}
