package app.memo;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

import g.f.c.a.a;
import g.f.c.a.e_2;
import g.f.k.c.c_2;

public class ImageCacheKeyFactory implements g.f.k.c.j_2 {

    @Override
    public a a(ImageRequest imageRequest, Object callerContext) {
        return new c_2(
                imageRequest.b.toString(),
                imageRequest.h,
                imageRequest.i,
                imageRequest.g_4,
                null,
                null,
                callerContext);
    }

    @Override
    public a b(ImageRequest imageRequest, Object callerContext) {
        a postprocessorKey = null;
        String postprocessorName = null;
        if (imageRequest.o != null) {
            postprocessorKey = imageRequest.o.a();
            postprocessorName = imageRequest.o.getClass().getName();
        }

        return new c_2(
                imageRequest.b.toString(),
                imageRequest.h,
                imageRequest.i,
                imageRequest.g_4,
                postprocessorKey,
                postprocessorName,
                callerContext);
    }

    
    @Override
    public a c(ImageRequest imageRequest, Object callerContext) {
        return a(imageRequest, imageRequest.b, callerContext);
    }

    @Override
    public a a(ImageRequest imageRequest, Uri uri, Object callerContext) {
        String uriString = uri.toString();
        int modifiersEnd = uriString.indexOf('?');
        String keyForUri = modifiersEnd > 0 ? uriString.substring(0, modifiersEnd) : uriString;
        return new e_2(keyForUri);
    }
    
}
