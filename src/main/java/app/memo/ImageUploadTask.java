/*
 * Receives the storage signature requested by FileUploader.upload and sends the file. JPEG and PNG
 * images wider than 1200 px are downscaled to that width and re-encoded as JPEG into the cache
 * directory, unless User.isNoCompress(). GIF, WebP and M4A pass unchanged, and other types are
 * rejected. The file goes out as a multipart form with the signature fields, wrapped in
 * ProgressRequestBody, and OssUploadCallback follows the request. Failures reach the caller
 * through mainHandler with the formatted key.
 */
package app.memo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.elvaria.app.App;
import com.elvaria.app.api.ApiResponse;
import com.elvaria.app.data.OssSignature;
import com.elvaria.app.data.User;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.FileApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Callback;

public class ImageUploadTask extends ApiCallback {

    public final FileUploader.UploadTask task;

    public final String key;

    public final FileUploader.UploadCallback callback;

    public final File file;
    public final String extension;

    public ImageUploadTask(FileUploader.UploadTask task, File file, String extension, String key, FileUploader.UploadCallback callback) {
        this.task = task;
        this.file = file;
        this.extension = extension;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(Object object){
        OssSignature signature = (OssSignature) object;
        File file = this.file;
        String extension = this.extension;
        // The bounds-only decode reads the width without allocating pixels. If decoding fails,
        // outWidth is -1, so no downscaling happens.
        BitmapFactory.Options justBoundsOptions = new BitmapFactory.Options();
        justBoundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), justBoundsOptions);
        if(extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png")) {
            if(justBoundsOptions.outWidth > 1200 && !User.isNoCompress()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                // One factor on both axes keeps the aspect ratio: 3000x2000 scales by 0.4 to
                // 1200x800.
                float compressWith = 1200.f;
                float sourceWidth = bitmap.getWidth();
                float sourceHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                float scaleWidth = compressWith / sourceWidth;
                matrix.postScale(scaleWidth, scaleWidth);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) sourceWidth, (int) sourceHeight, matrix, true);
                // The output keeps the source file name in the cache directory. The bitmap is
                // already in memory, so deleting an existing file there loses nothing, even when
                // that file is the source copied in by copyUriToCache.
                String filePath = file.getName();
                filePath = App.context.getCacheDir() + File.separator + filePath;
                File zipFile = new File(filePath);
                if (zipFile.exists()) {
                    zipFile.delete();
                }

                // Cleared so that a failed write leaves file null and takes the failure path
                // below.
                file = null;
                try (FileOutputStream out = new FileOutputStream(zipFile)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        out.flush();
                        out.close();
                    }
                    file = zipFile;
                } catch (FileNotFoundException e) {
                    Log.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage().toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e("IOException", "IOException:" + e.getMessage().toString());
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e("IOException", "IOException:" + e.getMessage());
                    e.printStackTrace();
                }
                // The data is now JPEG, so a downscaled PNG is stored with a jpg extension.
                extension = "jpg";
            }
        }else {
            if(extension.equalsIgnoreCase("gif") || extension.equalsIgnoreCase("webp") || extension.equalsIgnoreCase("m4a")) {

            } else {
                // Unsupported extensions end here with a toast and no callback.
                ToastUtils.showToast(2131886620);
                return;
            }
        }
        File content = file;
        if (content == null) {
            FileUploader.mainHandler.post(()-> callback.onFailure(DateFormatter.formatKey(key)));
            return;
        }
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        // The object name is dir/key.extension, for example u/7/K.jpg for dir u/7, key K and
        // extension jpg.
        builder.addFormDataPart("key", signature.getDir() + "/" + key + "." + extension);
        builder.addFormDataPart("OSSAccessKeyId", signature.getAccessid());
        builder.addFormDataPart("policy", signature.getPolicy());
        builder.addFormDataPart("Signature", signature.getSignature());
        okhttp3.MediaType type = okhttp3.MediaType.parse("image/jpg");
        okhttp3.RequestBody fileRequestBody = okhttp3.RequestBody.create(type, content);
        // The same object receives progress through ProgressRequestBody and, after the raw-type
        // cast below, also serves as the Retrofit callback for the upload.
        OssUploadCallback c = new OssUploadCallback(this, content, signature, extension);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(fileRequestBody, c);
        builder.addPart(okhttp3.MultipartBody.Part.createFormData("file", content.getName(), progressRequestBody));
        builder.setType(okhttp3.MultipartBody.FORM);
        okhttp3.MultipartBody requestBody = builder.build();
        ApiClient.getPlainRetrofit().create(FileApi.class).uploadFile(signature.getHost(), requestBody).enqueue((Callback<ApiResponse<Void>>) (Callback) c);
    }

    @Override
    public void handleError(ApiErrorMessage error) {
       ToastUtils.showToast(error.message);
        // A failed signature request shows the server message and reports failure for this key.
        FileUploader.mainHandler.post(()-> callback.onFailure(DateFormatter.formatKey(key)));
    }
}
