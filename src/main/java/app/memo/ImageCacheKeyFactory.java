package app.memo;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;

public class ImageCacheKeyFactory implements com.facebook.imagepipeline.cache.CacheKeyFactory {

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        return new BitmapMemoryCacheKey(
                imageRequest.getSourceUri().toString(),
                imageRequest.getResizeOptions(),
                imageRequest.getRotationOptions(),
                imageRequest.getImageDecodeOptions(),
                null,
                null,
                callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        CacheKey postprocessorKey = null;
        String postprocessorName = null;
        if (imageRequest.getPostprocessor() != null) {
            postprocessorKey = imageRequest.getPostprocessor().getPostprocessorCacheKey();
            postprocessorName = imageRequest.getPostprocessor().getClass().getName();
        }

        return new BitmapMemoryCacheKey(
                imageRequest.getSourceUri().toString(),
                imageRequest.getResizeOptions(),
                imageRequest.getRotationOptions(),
                imageRequest.getImageDecodeOptions(),
                postprocessorKey,
                postprocessorName,
                callerContext);
    }

    
    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, Object callerContext) {
        // Delegates with the request's own source URI, so both overloads strip the query the same
        // way.
        return getEncodedCacheKey(imageRequest, imageRequest.getSourceUri(), callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, Uri uri, Object callerContext) {
        String uriString = uri.toString();
        int modifiersEnd = uriString.indexOf('?');
        // A '?' at index 0 keeps the whole string rather than an empty key.
        String keyForUri = modifiersEnd > 0 ? uriString.substring(0, modifiersEnd) : uriString;
        return new SimpleCacheKey(keyForUri);
    }
    
}
