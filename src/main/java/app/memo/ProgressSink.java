/*
 * Counts bytes as they pass into the underlying sink. After each write it posts the running total
 * and the body's length to the upload's callback on mainHandler.
 */
package app.memo;

import android.util.Log;

import java.io.IOException;

public class ProgressSink extends okio.ForwardingSink {
    public long bytesWritten = 0L;
    public long totalBytes = 0L;
    public final ProgressRequestBody body;

    public ProgressSink(ProgressRequestBody body, okio.Sink delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public void write(okio.Buffer source, long bytes) throws IOException {
        super.write(source, bytes);
        // The length is read on the first write, and again on any later write while it is still 0.
        if (totalBytes == 0L) {
            totalBytes = body.contentLength();
        }
        bytesWritten += bytes;
        // Fixed copies for the posted lambda, since the fields keep changing.
        long written = bytesWritten;
        long total = totalBytes;
        OssUploadCallback uploadCallback = (OssUploadCallback) body.body;
        Log.e("####", "tatal:" + total + "  progress:" + written);
        ImageUploadTask parentTask = uploadCallback.parentTask;
        FileUploader.UploadCallback callback = parentTask.callback;
        String key = parentTask.key;
        FileUploader.mainHandler.post(() -> OssUploadCallback.onProgress(callback, key, written, total));
    }
}
