package app.memo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elvaria.app.App;
import com.elvaria.app.util.FileUtils;
import com.elvaria.app.util.ImageHeaderParser;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import io.objectbox.BoxStore;

/**
 * The app's toast helper, which also carries a few app-wide statics: the ObjectBox store, the
 * memo font-size setting, event logging and file helpers.
 */
public class ToastUtils {

    /** The ObjectBox store, opened by App at start. */
    public static BoxStore boxStore;

    /** Hawk key of the memo font-size setting: 0 normal, 1 medium, 2 big. */
    public static final String KEY_TEXTSIZE_SETTING = "KEY_TEXTSIZE_SETTING";

    private static Context appContext;

    private static Handler mainHandler;

    private static Toast lastToast;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static Context context() {
        return appContext != null ? appContext : App.context;
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = context();
        if (context == null) {
            return;
        }
        Runnable r = () -> {
            // A newer message replaces the one still on screen.
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = Toast.makeText(context, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            lastToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(r);
        }
    }

    public static void show(int resId) {
        Context context = context();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showSuccess(int resId) {
        show(resId);
    }

    /** Logs a tracked event with its detail. No data leaves the device. */
    public static void report(String event, String detail) {
        Log.d("TrackUtil", event + ":" + detail);
    }

    public static void trackEvent(String event, String detail) {
        report(event, detail);
    }

    public static void logEvent(String event, String detail) {
        report(event, detail);
    }

    /** The memo font-size level: 0 normal, 1 medium, 2 big. */
    public static int getFontSize() {
        return Hawk.get(KEY_TEXTSIZE_SETTING, 0);
    }

    public static int getFontSizeLevel() {
        return getFontSize();
    }

    public static int getTagTextLevel() {
        return getFontSize();
    }

    public static int getScaleLevel() {
        return getFontSize();
    }

    /** Memo body text size in dp: 14, 16 or 18 by level, as in the input box. */
    public static int getTextSize() {
        return 14 + 2 * level();
    }

    /** Popup menu item text size in dp. */
    public static int getMenuTextSize() {
        return 14 + level();
    }

    /** Date line text size in dp. */
    public static int getDateTextSize() {
        return 12 + level();
    }

    /** "Expand/collapse" label text size in dp. */
    public static int getExpandTextSize() {
        return 13 + level();
    }

    private static int level() {
        int level = getFontSize();
        return level == 1 || level == 2 ? level : 0;
    }

    /** Copies src to dst, replacing dst and creating its folders. */
    public static void copyFile(String src, String dst) throws IOException {
        if (!FileUtils.fileCopy(src, dst)) {
            throw new IOException("no such file: " + src);
        }
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteSingleFile(path);
    }

    public static boolean deleteDirectory(String path) {
        return FileUtils.deleteDirectory(path);
    }

    public static ImageHeaderParser.ImageType getImageType(InputStream in) throws IOException {
        return ImageHeaderParser.getImageType(in);
    }

    /**
     * Shows the image at url (a remote URL or a local path) in a zoomable view. A remote image
     * shows placeholderRes until it is in Fresco's disk cache, then the cached file.
     */
    public static void loadImage(Context context, SubsamplingScaleImageView view, String url, int placeholderRes) {
        view.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            if (url != null) {
                view.setImage(ImageSource.uri(url));
            } else {
                view.setImage(ImageSource.resource(placeholderRes));
            }
            return;
        }
        Uri uri = Uri.parse(url);
        File cached = getCachedFile(context, uri);
        if (cached != null && cached.exists()) {
            view.setImage(ImageSource.uri(cached.getAbsolutePath()));
            return;
        }
        view.setImage(ImageSource.resource(placeholderRes));
        DataSource<Void> dataSource = ImagePipelineFactory.getInstance().getImagePipeline()
                .prefetchToDiskCache(ImageRequest.fromUri(uri), context);
        dataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> ds) {
                if (!ds.isFinished()) {
                    return;
                }
                File file = getCachedFile(context, uri);
                if (file != null && file.exists()) {
                    view.setImage(ImageSource.uri(file.getAbsolutePath()));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> ds) {
                Log.w("ToastUtils", "image load failed: " + url, ds.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * The file of uri in Fresco's main disk cache, or null. The cache is keyed by the URL without
     * its query, as ImageCacheKeyFactory keys it.
     */
    public static File getCachedFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String s = uri.toString();
        int q = s.indexOf('?');
        try {
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache()
                    .getResource(new SimpleCacheKey(q > 0 ? s.substring(0, q) : s));
            return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
        } catch (RuntimeException e) {
            // Fresco is not initialised.
            return null;
        }
    }

    /** ID of the channel entry (Walle's JSON) in the APK Signing Block. */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    /**
     * Reads the channel JSON that the packaging step wrote into the APK Signing Block of apk, or
     * null when the file is not a signed APK or carries no channel entry.
     */
    public static String readChannelJson(File apk) {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long length = f.length();
            // End of central directory: 22 bytes plus a comment of at most 65535 bytes.
            long eocd = -1;
            for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
                f.seek(pos);
                if (readInt(f) == 0x06054b50) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            f.seek(eocd + 16);
            long cdOffset = readInt(f) & 0xffffffffL;
            if (cdOffset < 32) {
                return null;
            }
            f.seek(cdOffset - 24);
            long blockSize = readLong(f);
            byte[] magic = new byte[16];
            f.readFully(magic);
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            long start = cdOffset - blockSize - 8;
            if (start < 0) {
                return null;
            }
            long pos = start + 8;
            long end = cdOffset - 24;
            while (pos + 12 <= end) {
                f.seek(pos);
                long pairLength = readLong(f);
                int id = readInt(f);
                if (pairLength < 4 || pos + 8 + pairLength > end) {
                    return null;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    f.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + pairLength;
            }
        } catch (IOException | RuntimeException e) {
            Log.w("ToastUtils", "no channel block in " + apk, e);
        }
        return null;
    }

    private static int readInt(RandomAccessFile f) throws IOException {
        return Integer.reverseBytes(f.readInt());
    }

    private static long readLong(RandomAccessFile f) throws IOException {
        return Long.reverseBytes(f.readLong());
    }
}
