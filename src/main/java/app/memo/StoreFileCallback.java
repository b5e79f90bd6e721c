package app.memo;

import android.util.Log;

import com.elvaria.app.data.StoreFile;

import app.api.ApiCallback;
import app.api.ApiError;

public class StoreFileCallback extends ApiCallback {

    public final String key;

    public final FileUploader.UploadCallback callback;

    public StoreFileCallback(FileUploader.UploadTask task, FileUploader.UploadCallback callback, String key) {
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void handleError(ApiError error) {
        Log.e("####", "put fail");
    }

    @Override
    public void handleSuccess(Object object) {
        StoreFile storeFile = (StoreFile)object;
        callback.onSuccess(DateFormatter.formatKey(key), storeFile);
    }

}
