/*
 * Relays each FileUploader event to an ImageGridAdapter with its md5, so the adapter marks
 * matching files failed, updates their progress or copies in the stored file. The grid's retry tap
 * hands a new instance to each restarted upload.
 */
package app.ui.adapter;

import com.elvaria.app.data.StoreFile;

import app.memo.FileUploader;

public class ImageUploadListener implements FileUploader.UploadCallback {

    public final ImageGridAdapter imageAdapter;

    public ImageUploadListener(ImageGridAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    @Override
    public void onFailed(String md5) {
        this.imageAdapter.markFailed(md5);
    }

    @Override
    public void onProgress(String md5, float progress) {
        this.imageAdapter.updateProgress(md5, progress);
    }

    @Override
    public void onSuccess(String md5, StoreFile storeFile) {
        this.imageAdapter.updateUploaded(md5, storeFile);
    }
}
