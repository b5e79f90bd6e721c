/*
 * Sets up Fresco's image pipeline and loads images into SimpleDraweeView widgets. initialize
 * builds a pipeline config and hands it to Fresco. The config has a bitmap cache sized from the
 * app's memory class, downsampling, Java buffer memory and a custom cache key factory. initialize
 * must run before loadImage, because loadImage builds its requests through Fresco's global
 * controller builder. loadImage keeps the last requested URL in each view's tag, so binding the
 * same URL again does nothing.
 */
package app.memo;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.soloader.SoLoader;
import com.elvaria.app.App;
import com.elvaria.app.R;

import com.elvaria.app.util.StringBuilderUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FrescoHelper {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    private static final int TIMEOUT = 1;
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(128);

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, StringBuilderUtil.newBuilder("AsyncTask #").append(this.threadNumber.getAndIncrement()).toString());
        }
    };

    static {
        new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE, TIMEOUT, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
    }

    public static void loadImage(String url, SimpleDraweeView imageView) {
        // A null or empty url shows the placeholder and clears the tag, so a later non-empty URL
        // is loaded again even if it was shown before.
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.bg_memo_img_placeholder);
            imageView.setTag(null);
            return;
        }
        if(url.equals(imageView.getTag())) {//如果现在显示的图片和上次相同则不刷新
            return;
        } else {
            imageView.setTag(url);
        }

        if(url.startsWith("/")) {
            url = StringBuilderUtil.concat("file://",url);
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url));
        // autoRotate turns the decoded image according to its EXIF orientation.
        requestBuilder.setRotationOptions(RotationOptions.autoRotate());
        ImageRequest imageRequest = requestBuilder.build();

        AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(imageRequest);
        // Animated images start playing as soon as they are loaded.
        controllerBuilder.setAutoPlayAnimations(true);
        imageView.setController(controllerBuilder.build());
        // The center-cropped placeholder shows while the request is in flight; its drawable is
        // read through App.context, not the view's context.
        imageView.getHierarchy().setPlaceholderImage(
                App.context.getResources().getDrawable(R.drawable.bg_memo_img_placeholder),
                com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static void initialize(Context context) {
        com.facebook.imagepipeline.core.ImagePipelineConfig.Builder builder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(context);
        builder.setBitmapMemoryCacheParamsSupplier(new com.facebook.common.internal.Supplier<com.facebook.imagepipeline.cache.MemoryCacheParams>() {
            @Override
            public com.facebook.imagepipeline.cache.MemoryCacheParams get() {
                // The cache limit comes from the per-app heap class in megabytes: below 32 MB
                // gives 4 MB, below 64 MB gives 6 MB, and anything larger gives a quarter of the
                // heap; for example, a class of 48 gives 6 MB and 256 gives 64 MB.
                int sMaxMemory = Integer.MAX_VALUE;
                int size = Math.min(((ActivityManager) App.context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
                if (size < 32 * 1024 * 1024) {
                    sMaxMemory =  4 * 1024 * 1024;
                }else if (size < 64 * 1024 * 1024) {
                    sMaxMemory =  6 * 1024 * 1024;
                }else {
                    sMaxMemory =  size / 4;
                }
                // At most 256 cached bitmaps within that byte limit; the eviction-queue and
                // per-entry limits are left at Integer.MAX_VALUE.
                return new com.facebook.imagepipeline.cache.MemoryCacheParams(sMaxMemory, 256, Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE);
            }
        });
        // Requests that set resize options are decoded at a reduced sample size instead of being
        // scaled after a full decode.
        builder.setDownsampleEnabled(true);
        // Fresco's native memory and transcoder modules are not served here: image bytes go to Java buffers,
        // and resizing and rotating use the Java transcoder.
        builder.setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY);
        builder.setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER);
        // ImageCacheKeyFactory decides when two requests share a cached entry.
        builder.setCacheKeyFactory(new ImageCacheKeyFactory());
        com.facebook.imagepipeline.core.ImagePipelineConfig configg = builder.build();
        // A second call only logs a warning, and the rest of the set-up still runs again.
        // A SoLoader failure is rethrown unchecked, so initialize fails outright.
        // The application context is used so no Activity is held by static state.
        Fresco.initialize(context, configg);
    }
}
