package com.elvaria.app.util;

import android.net.Uri;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

/**
 * Cache keys for Fresco that leave out the signing query of image urls (which changes on every
 * request), so one image stays one cache entry; the x-oss-process resize query is kept, as
 * ImageDisplayer.formatUrl adds it for each size.
 */
public class FrescoCacheKeyFactory extends DefaultCacheKeyFactory {

    @Override
    protected Uri getCacheKeySourceUri(Uri sourceUri) {
        if (sourceUri == null || sourceUri.getQuery() == null) {
            return sourceUri;
        }
        Uri.Builder builder = sourceUri.buildUpon().clearQuery();
        String process = sourceUri.getQueryParameter("x-oss-process");
        if (process != null) {
            builder.appendQueryParameter("x-oss-process", process);
        }
        return builder.build();
    }
}
