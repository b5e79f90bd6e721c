/*
 * Reports the outcome of a request that returns a StoreFile. Success passes the cast StoreFile and
 * an error reports failure, both with the formatted key, calling the callback directly rather than
 * through mainHandler.
 */
package app.memo;

import android.util.Log;

import com.elvaria.app.data.StoreFile;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

public class StoreFileCallback extends ApiCallback {

    public final String key;

    public final FileUploader.UploadCallback callback;

    public StoreFileCallback(FileUploader.UploadTask task, FileUploader.UploadCallback callback, String key) {
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void handleError(ApiErrorMessage error) {
        Log.e("####", "put fail");
        callback.onFailure(DateFormatter.formatKey(key));
    }

    @Override
    public void handleSuccess(Object object) {
        StoreFile storeFile = (StoreFile)object;
        callback.onSuccess(DateFormatter.formatKey(key), storeFile);
    }

}
