package app.memo;

import android.util.Log;

import app.api.ApiClient;
import app.api.FileApi;

import r.b;
import r.d_2;

/**
 * The callback casts itself to OssUploadCallback, so any other subclass fails with
 * ClassCastException.
 */
public abstract class UploadCallback<T> implements d_2<T> {

    @Override
    public void a(b<T> call, r.n_2<T> response) {
        if (response.a()) {
            Log.e("####", "upload file success:" + ((OssUploadCallback) this).parentTask.key);
            if (response.a()) {
                ImageUploadTask task = ((OssUploadCallback) this).parentTask;
                FileUploader.UploadTask uploadTask = task.task;
                String key = task.key;
                long length = ((OssUploadCallback) this).file.length();
                // For dir "d", task key "a" and key "b", the path is "d/a.b".
                String path = ((OssUploadCallback) this).signature.getDir() + '/' + ((OssUploadCallback) this).parentTask.key + '.' + ((OssUploadCallback) this).key;
                FileUploader.UploadCallback callback = ((OssUploadCallback) this).parentTask.callback;
                // A null upload task ends with a NullPointerException before the file is
                // registered.
                if (uploadTask == null) {
                    throw null;
                }

                ApiClient.getRetrofit()
                        .a(FileApi.class)
                        .createFile(key, length, path)
                        .a(new StoreFileCallback(uploadTask, callback, key));
            }
        } else {
            // Unsuccessful responses are sent to this callback's failure path.
            a(call, new Throwable(response.a.d));
        }
    }
}
