/*
 * Follows the multipart upload started by ImageUploadTask. A transport failure is logged and
 * reported on mainHandler to the original caller's callback with the formatted key. onProgress
 * turns byte counts into a fraction for ProgressSink.
 */
package app.memo;

import android.util.Log;

import com.elvaria.app.data.OssSignature;

import java.io.File;

import retrofit2.Call;

public class OssUploadCallback extends UploadCallback<UploadCallback> {

    public final ImageUploadTask parentTask;
    public final File file;
    public final OssSignature signature;
    public final String key;

    public OssUploadCallback(ImageUploadTask parentTask, File file, OssSignature signature, String key) {
        this.parentTask = parentTask;
        this.file = file;
        this.signature = signature;
        this.key = key;
    }

    @Override
    public void onFailure(Call<UploadCallback> call, Throwable throwable) {
        Log.e("####", "upload fail");
        throwable.printStackTrace();
        FileUploader.mainHandler.post(()-> parentTask.callback.onFailure(DateFormatter.formatKey(parentTask.key)));
    }

    /**
     * 512000 of 2048000 bytes gives 0.25. A total of 0 gives NaN or Infinity.
     */
    public static void onProgress(FileUploader.UploadCallback callback, String key, long uploadBytes, long total) {
        callback.onProgress(DateFormatter.formatKey(key), uploadBytes * 1.0f / total);
    }

}
