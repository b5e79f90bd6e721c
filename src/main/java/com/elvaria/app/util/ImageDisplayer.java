/*
 * Wraps Fresco for image loading. init sets up the pipeline with a bitmap memory cache sized from
 * the device memory class, downsampling and FrescoCacheKeyFactory. The display methods bind a URI
 * to a SimpleDraweeView and use the view's tag to skip rebinding the same source. loadBitmap
 * fetches a decoded image and delivers it to a subscriber on a private thread pool. Every method
 * other than init calls Fresco, so init has to run first.
 */
package com.elvaria.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elvaria.app.App;
import com.elvaria.app.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageDisplayer {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device this gives a core pool of 5 and a maximum of 9, and extra threads end
     * after 1 second idle. Because the queue holds 128 tasks, threads beyond the core start only
     * once the queue is full. A further task then gets ThreadPoolExecutor's default rejection, a
     * RejectedExecutionException.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<>(128);
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // The atomic counter gives each thread a unique number from 1 even when threads are
        // created concurrently.
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };
    private static int colors[] = new int[]{-3098954, -3230000, -4802608, -4796720, -4730698, -3092298, -3095370};

    private static Executor defalutExcutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    static public void init(Context context) {
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(
                        new Supplier<MemoryCacheParams>() {
                            @Override
                            public MemoryCacheParams get() {
                                // getMaxCacheSize is called again on each get, so the limit
                                // follows the device's memory class; only the first two parameters
                                // actually restrict the cache.
                                return new MemoryCacheParams(
                                        getMaxCacheSize(), // 内存缓存中总图片的最大大小,以字节为单位。
                                        256,                     // 内存缓存中图片的最大数量。
                                        Integer.MAX_VALUE,        // 内存缓存中准备清除的总图片的最大大小,以字节为单位。
                                        Integer.MAX_VALUE,        // 内存缓存中准备清除的图片的最大数量。
                                        Integer.MAX_VALUE);       // 内存缓存中单个图片的最大大小。
                            }
                        })
                .setDownsampleEnabled(true)
                .setCacheKeyFactory(new FrescoCacheKeyFactory())
                .build());
    }

    /**
     * Passing 0 for the width skips formatUrl, so the URL is loaded unchanged.
     */
    public static void display(String url, SimpleDraweeView view) {
        display(url, view, 0, 0);
    }

    public static void displayLocal(String path, SimpleDraweeView view, int w, int h) {
        // An empty path shows the placeholder and clears the tag, so the next non-empty path
        // always rebinds.
        if (TextUtils.isEmpty(path)) {
            view.setImageResource(R.drawable.placeholder);
            view.setTag(null);
            return;
        }
        if (!path.startsWith("file://")) {
            path = "file://" + path;
        }
        if (path.equals(view.getTag())) {
            return;
        }
        view.setTag(path);
        Uri uri = Uri.parse(path);

        // ResizeOptions makes the pipeline decode at about w by h instead of full size.
        ResizeOptions resizeOptions = new ResizeOptions(w, h);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(resizeOptions)
                .setAutoRotateEnabled(true)//顺时针旋转
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build();

        view.setController(mDraweeController);

        view.getHierarchy().setPlaceholderImage(view.getContext().getResources().getDrawable(R.drawable.placeholder), ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static void display(String url, SimpleDraweeView view, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.placeholder);
            view.setTag(null);
            return;
        }
        if (url.equals(view.getTag())) {
            return;
        }
        // The tag holds the url before prefixing and formatUrl, so repeat calls are compared on
        // the raw url.
        view.setTag(url);

        if (url.startsWith("/")) {
            url = "file://" + url;
        }

        // Only the width decides whether formatUrl runs, so h may still be 0. A local file path
        // also gets the query appended.
        if (w > 0) {
            url = formatUrl(url, h, w, "webp");
        }

        Log.e("####", url);

        Uri uri = Uri.parse(url);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        view.setController(mDraweeController);

        view.getHierarchy().setPlaceholderImage(App.getInstance().getResources().getDrawable(R.drawable.placeholder), ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static void loadBitmap(String url, BaseBitmapDataSubscriber subscriber) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An empty url returns without notifying the subscriber at all.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // The subscriber's callbacks run on defalutExcutor, not on the main thread, so UI work
        // there must be posted back.
        dataSource.subscribe(subscriber, defalutExcutor);
    }

    /**
     * memoryClass is in megabytes. For example, 16 gives 4 MB, 48 gives 6 MB and 128 gives 32 MB
     * (a quarter).
     */
    private static int getMaxCacheSize() {
        final ActivityManager am = (ActivityManager)
                App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        final int memoryClass = am.getMemoryClass();
        final int cacheSize = Math.min(memoryClass * ByteConstants.MB, Integer.MAX_VALUE);
        if (cacheSize < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (cacheSize < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) { //低于2.3.3
            return 8 * ByteConstants.MB;
        } else {
            return (int) (cacheSize / 4);
        }
    }

    /**
     * Uses "&" when the URL already has a query, otherwise "?". For example, "a.jpg" with h=100
     * and w=200 becomes "a.jpg?x-oss-process=image/resize,m_fill,h_100,w_200".
     */
    public static String formatUrl(String imgUrl, int h, int w, String format) {
        if (imgUrl.contains("?")) {
            imgUrl += "&x-oss-process=image/resize,m_fill,h_" + h + "," + "w_" + w;
        } else {
            imgUrl += "?x-oss-process=image/resize,m_fill,h_" + h + "," + "w_" + w;
        }
        return imgUrl;
    }
}
