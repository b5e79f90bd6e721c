/*
 * On a successful upload response, registers the uploaded file through the file API and hands the
 * reply to StoreFileCallback; otherwise it reports the HTTP message through onFailure.
 */
package app.memo;

import android.util.Log;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.FileApi;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class UploadCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, retrofit2.Response<T> response) {
        if (response.isSuccessful()) {
            // Every read below casts this to OssUploadCallback, so only instances of that type can
            // take the success path.
            Log.e("####", "upload file success:" + ((OssUploadCallback) this).parentTask.key);
            if (response.isSuccessful()) {
                ImageUploadTask task = ((OssUploadCallback) this).parentTask;
                FileUploader.UploadTask uploadTask = task.task;
                String key = task.key;
                long length = ((OssUploadCallback) this).file.length();
                // The stored path is the signature dir, a slash, the task key, a dot and this
                // callback's key: dir "d", task key "k" and key "e" give "d/k.e".
                String path = ((OssUploadCallback) this).signature.getDir() + '/' + ((OssUploadCallback) this).parentTask.key + '.' + ((OssUploadCallback) this).key;
                FileUploader.UploadCallback callback = ((OssUploadCallback) this).parentTask.callback;
                if (uploadTask == null) {
                    throw null;
                }

                ApiClient.getRetrofit()
                        .create(FileApi.class)
                        .createFile(key, length, path)
                        .enqueue(new StoreFileCallback(uploadTask, callback, key));
            }
        } else {
            onFailure(call, new Throwable(response.raw().message()));
        }
    }
}
