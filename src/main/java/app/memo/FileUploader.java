/*
 * Starts uploads from a URI string. upload resolves the URI to a local path on the executor,
 * copying content into the cache directory when no file path is available. It then builds a key
 * from the current time and a digest of the base name and requests a storage signature, and
 * ImageUploadTask takes over from there. ImageUploadTask, OssUploadCallback and ProgressSink
 * report back through UploadCallback, posting via mainHandler.
 */
package app.memo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import com.elvaria.app.App;
import com.elvaria.app.data.StoreFile;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.FileApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUploader {
    public interface UploadCallback {
        /**
         * The progress value is bytes sent over total, computed in OssUploadCallback.onProgress.
         */
        default void onProgress(String key, float progress) { updateProgress(key, progress); }

        default void onSuccess(String key, StoreFile storeFile) { onUploaded(key, storeFile); }

        default void onFailure(String key) { onFailed(key); }

        /**
         * Implementers name the three events in one of several ways (onSuccess/onUploaded/
         * updateUploaded, onFailure/onFailed/markFailed, onProgress/updateProgress); each name
         * hands on to the next, so whichever one is overridden gets the event.
         */
        default void onUploaded(String key, StoreFile storeFile) { updateUploaded(key, storeFile); }

        default void onFailed(String key) { markFailed(key); }

        /**
         * The chain ends in these no-ops, so an event not overridden under any of its names is
         * dropped.
         */
        default void updateUploaded(String key, StoreFile storeFile) { }

        default void markFailed(String key) { }

        default void updateProgress(String key, float progress) { }
    }

    /**
     * Holds no state. upload creates one per call and passes it to ImageUploadTask.
     */
    public static class UploadTask {

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class.
     * Posted callbacks run on that thread, which is the main thread only if the class is first
     * used there.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Runs URI resolution and file copying for every upload off the caller's thread, at most five
     * at once.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Content URIs are looked up through the MediaStore DATA column. A failed query, a missing
     * column or a null value falls back to copyUriToCache, while a cursor with no rows returns
     * null. File and http(s) URIs return their path component, and other schemes return null.
     */
    public static String getFilePath(Context context, Uri uri) {
        String selectedImagePath = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    selectedImagePath = cursor.getString(column_index);
                    if (selectedImagePath == null) {
                        throw new RuntimeException("cursor not found:" + uri.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    String path = copyUriToCache(uri, context);
                    return path;
                } catch (Exception e2) {
                    return null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            selectedImagePath = uri.getPath();
        } else if (uri.getScheme().startsWith("http")) {
            selectedImagePath = uri.getPath();
        }
        return selectedImagePath;
    }


    /**
     * Copies the content into the cache directory under its display name, keeping only the last
     * path segment and overwriting any file of that name. A stream failure deletes the partial
     * file and returns null. Failures in the metadata query propagate, and getFilePath turns them
     * into null.
     */
    public static String copyUriToCache(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        cursor.moveToFirst();
        String name = (cursor.getString(nameIndex));
        String size = Long.toString(cursor.getLong(sizeIndex));
        cursor.close();
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();
            // The buffer is available() capped at 1 MiB: 300000 available gives 300000 bytes, and
            // 5 MiB gives 1048576.
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // available() may report 0; an empty buffer would never reach the end of the stream
            if (bufferSize <= 0) {
                bufferSize = 8192;
            }
            byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            file.delete();
            return null;
        }
        return file.getPath();
    }


    /**
     * Returns at once while the work runs on executor. An unresolvable path or a name without an
     * extension shows a toast and returns without calling the callback.
     */
    public static void upload(String uriString, UploadCallback callback) {
        final UploadTask task = new UploadTask();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                String path = getFilePath(App.context, Uri.parse(uriString));
                if(TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(2131886161);
                    return;
                }
                File file = new File(path);
                String fileName = file.getName();
                int position = fileName.lastIndexOf(".");
                if(position < 0) {
                    ToastUtils.showToast(2131886620);
                    return;
                }
                // Splits at the last dot, so photo.v2.PNG gives extension PNG and base photo.v2.
                String extension = fileName.substring(position + 1);
                String key = null;
                try {
                    // If the digest algorithm is unavailable, the millisecond time alone becomes
                    // the key.
                    key = String.valueOf(System.currentTimeMillis()) + DateFormatter.digestName(fileName.substring(0, fileName.lastIndexOf(".")));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    key = String.valueOf(System.currentTimeMillis());
                }

                ApiClient.getRetrofit().create(FileApi.class).getOssSignature().enqueue(new ImageUploadTask(task, file, extension,key, callback));
            }
        };
        executor.execute(r);
    }
}
