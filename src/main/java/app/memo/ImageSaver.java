/*
 * Puts images into the shared gallery and captures views as bitmaps. saveBitmap encodes a bitmap
 * as JPEG, and saveFile copies an existing file. On Android 10 and later both insert a MediaStore
 * row under DCIM/ and stream the bytes into it. On older versions both write to a path under
 * external storage, register that path with MediaStore and send a scan broadcast. saveImageFromUrl
 * runs on a lazily created single thread: it takes an image from Fresco's disk cache and copies it
 * into the app's Pictures folder with an extension chosen from the detected type. Once the media
 * scan completes, it posts to the main thread to show a toast and hand the copy to saveFile.
 */
package app.memo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.Toast;

import com.elvaria.app.App;
import com.elvaria.app.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片保存工具类
 */
public class ImageSaver {

    /**
     * Single background thread, created on the first saveImageFromUrl call and reused afterwards,
     * so saves run one at a time in call order.
     */
    public static ExecutorService executor;
    /**
     * Main-looper handler created alongside executor; the scan callback posts through it so the
     * toast is shown on the main thread.
     */
    public static Handler mainHandler;

    /**
     * 保存图片到本地
     */
    public static Uri saveBitmap(Bitmap bitmap, String pictureName) {
        Uri uri = null;
        //目录
        String BASEFILEPATH = "/DCIM/";
        String dateFilePath = "";
        // The folder only matters on the pre-Android 10 path: two brands get DCIM/Camera/, and
        // every other brand gets DCIM/ under external storage. For example, the name a.jpg on
        // another brand gives <external>/DCIM/a.jpg.
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            dateFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
            dateFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else {
            BASEFILEPATH = "/DCIM/";
            dateFilePath = Environment.getExternalStorageDirectory().getPath() + BASEFILEPATH;
        }
        String filePath = dateFilePath + pictureName;//图片路径+名称

        // On Android 10 and later a MediaStore row is inserted first, which yields a content URI,
        // and the JPEG is then streamed into that URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri insertUri = null;
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, pictureName);
                // Inside this branch the version test always picks RELATIVE_PATH with "DCIM/", so
                // the image lands in the shared DCIM folder whatever the brand.
                values.put(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                MediaStore.Images.Media.RELATIVE_PATH : MediaStore.Images.Media.DATA,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                "DCIM/" : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
                insertUri = App.instance.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (insertUri != null) {
                    OutputStream out = App.instance.getContentResolver().openOutputStream(insertUri);
                    if (out != null) {
                        boolean saved;
                        try {
                            // Quality is 90 out of 100. compress returns false rather than
                            // throwing when it cannot encode, so that result is kept and turned
                            // into an IOException after the stream is closed, which sends control
                            // to the catch.
                            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                        if (!saved) {
                            throw new IOException("compress failed");
                        }
                    }
                    uri = insertUri;
                }
            } catch (Exception e) {
                Log.e("saveBitmap", "saveBitmap:" + e.getMessage());
                if (insertUri != null) {
                    // Removes the row inserted above, so a failed write leaves no empty entry in
                    // the gallery.
                    App.instance.getContentResolver().delete(insertUri, null, null);
                }
            }
            // Exceptions in this branch are logged, so the caller sees only the null.
            return uri;
        } else {

            Log.v("saveBitmap brand", "" + Build.BRAND);
            File file = new File(filePath);
            // An older file with the same name is deleted first, so the new picture replaces it
            // instead of mixing with its bytes.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
                // Only a successful encode registers the file; on false the stream is closed and
                // null is returned without touching MediaStore.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    out.flush();
                    out.close();

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    } else {
                        // 插入图库
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        // 发送广播通知更新图库
                        App.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    }
                } else {
                    out.close();
                    return null;
                }
            } catch (FileNotFoundException e) {
                Log.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage().toString());
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                Log.e("IOException", "IOException:" + e.getMessage().toString());
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                Log.e("IOException", "IOException:" + e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
        App.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        return Uri.parse("file://" + filePath);
    }

    /**
     * 保存图片文件到本地
     */
    public static Uri saveFile(File files) {
        Uri uri = null;
        //目录
        String BASEFILEPATH = "/DCIM/";
        String dateFilePath = "";
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            dateFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
            dateFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else {
            BASEFILEPATH = "/DCIM/";
            dateFilePath = Environment.getExternalStorageDirectory().getPath() + BASEFILEPATH;
        }
        // The gallery copy keeps the source file's name, so on the older path saving the same
        // source twice overwrites the earlier copy.
        String filePath = dateFilePath + files.getName();//图片路径+名称

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri insertUri = null;
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, files.getName());
                values.put(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                MediaStore.Images.Media.RELATIVE_PATH : MediaStore.Images.Media.DATA,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                "DCIM/" : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
                insertUri = App.instance.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (insertUri != null) {
                    OutputStream out = App.instance.getContentResolver().openOutputStream(insertUri);
                    if (out != null) {
                        try {
                            // The source is opened only after the output exists. The nested
                            // finally blocks close the input and then the output even when a read
                            // or write throws, and the exception still reaches the catch that
                            // deletes the row.
                            FileInputStream in = new FileInputStream(files);
                            try {
                                int len;
                                byte[] buf = new byte[1024];
                                // read returns -1 at end of file; with 1024-byte chunks, a
                                // 2500-byte file is written as 1024, 1024 and 452 bytes.
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                                out.flush();
                            } finally {
                                in.close();
                            }
                        } finally {
                            out.close();
                        }
                    }
                    uri = insertUri;
                }
            } catch (Exception e) {
                Log.e("saveFile", "saveFile:" + e.getMessage());
                if (insertUri != null) {
                    App.instance.getContentResolver().delete(insertUri, null, null);
                }
            }
            return uri;
        } else {

            Log.v("saveBitmap brand", "" + Build.BRAND);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            try {
                // Any IOException raised while copying ends in one of the catches below, which
                // return null before anything is registered.
                ToastUtils.copyFile(files.getAbsolutePath(), file.getAbsolutePath());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                } else {
                    // 插入图库
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    // 发送广播通知更新图库
                    App.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                }
            } catch (FileNotFoundException e) {
                Log.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage().toString());
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                Log.e("IOException", "IOException:" + e.getMessage().toString());
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                Log.e("IOException", "IOException:" + e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
        App.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        return Uri.parse("file://" + filePath);
    }

    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        // Height is the sum of the children's laid-out heights, so content scrolled out of view is
        // included. ARGB_8888 uses 4 bytes per pixel, so a 1080-wide view with 5000 px of content
        // needs about 21.6 MB. A view not yet laid out gives a width or height of 0, and
        // createBitmap then throws.
        Bitmap bitmap;

        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * url is any object whose toString gives the image address. The method returns at once and the
     * work runs on executor; a null url throws right here on the calling thread.
     */
    public static void saveImageFromUrl(final Context context, final Object url) {
        Log.e("#####", "save url:" + url.toString());
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        executor.execute(() -> {
            String urlStr = url.toString();
            // Drops the query string so the key matches the bare address; for example,
            // img/a.jpg?w=200 becomes img/a.jpg. A '?' at index 0 is left in place.
            int i = urlStr.indexOf('?');
            if (i > 0) {
                urlStr = urlStr.substring(0, i);
            }
            // Only Fresco's main disk cache is consulted and nothing is downloaded, so an uncached
            // image is just logged, with no file and no toast.
            com.facebook.binaryresource.BinaryResource resource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(new com.facebook.cache.common.SimpleCacheKey(urlStr));
            if (resource == null) {
                Log.e("#####", "not cached:" + urlStr);
                return;
            }
            File imgFile = ((com.facebook.binaryresource.FileBinaryResource) resource).getFile();
            try {
                // getExternalFilesDir returns null when shared storage is unavailable, and the
                // save is then abandoned silently.
                File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (picturesDir == null) {
                    return;
                }
                String localPath = picturesDir.getAbsolutePath();
                File mediaStorageDir = new File(localPath);
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                // The type is read from the file's bytes through a stream that is closed right
                // away; a second stream is opened for the copy below.
                FileInputStream imageStream = new FileInputStream(imgFile);
                int imageType;
                try {
                    // The switch below keys on the enum's declaration order, so reordering that
                    // enum's constants changes the chosen extension; any ordinal not listed falls
                    // back to jpeg.
                    imageType = ToastUtils.getImageType(imageStream).ordinal();
                } finally {
                    imageStream.close();
                }
                String ext;
                // 按图片类型的序号选择扩展名
                switch (imageType) {
                    case 1:
                    case 2:
                        ext = "png";
                        break;
                    case 3:
                        ext = "gif";
                        break;
                    case 5:
                    case 6:
                        ext = "webp";
                        break;
                    default:
                        ext = "jpeg";
                }
                // Named by the current time in milliseconds, such as <millis>.png; two saves in
                // the same millisecond share the name, which the delete below handles.
                File toFile = new File(localPath, System.currentTimeMillis() + "." + ext);
                if(toFile.exists()){
                    toFile.delete();
                }
                toFile.createNewFile();
                // copyStream closes the input it is given; on failure the partial copy is removed
                // and neither the scan nor the toast happens.
                if (!copyStream(toFile, new FileInputStream(imgFile))) {
                    toFile.delete();
                    return;
                }

                // The scanner is told the MIME type "image/" plus the chosen extension. Its
                // completion callback posts the toast and the gallery copy to mainHandler, so
                // saveFile runs on the main thread.
                MediaScannerConnection.scanFile(context, new String[]{toFile.getAbsolutePath()}, new String[]{"image/" + ext},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, android.net.Uri uri) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, R.string.image_saved, Toast.LENGTH_SHORT).show();
                                        try {
                                            // Copies the app-folder file into the shared gallery
                                            // as well; the returned URI is not used.
                                            saveFile(toFile);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Copies input into file in 8 KB blocks and returns false only when opening, reading or
     * writing throws. The input is closed in every case, the output whenever it was opened, and
     * close errors are only printed.
     */
    public static boolean copyStream(File file, InputStream input) {
        OutputStream output = null;
        try {
            try {
                output = new BufferedOutputStream(new FileOutputStream(file));
                int DEFAULT_BUFFER_SIZE = 1024 * 8;
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                int n;
                while ((n = input.read(buffer, 0, DEFAULT_BUFFER_SIZE)) != -1) {
                    output.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
