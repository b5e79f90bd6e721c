/*
 * Receives image-load events for a CPhotoDraweeView and keeps its imageLoaded flag current. The
 * two overrides that receive image info set the flag and, when the info is non-null, pass its b()
 * and a() values to the view's attacher. The two overrides that receive a Throwable clear the
 * flag.
 */
package app.ui.callback3;

import android.graphics.drawable.Animatable;

import com.elvaria.app.ui.view.CPhotoDraweeView;

import g.f.h.d.c_2;
import g.f.k.i.f_2;

public class PhotoLoadListener extends c_2 {
    public final CPhotoDraweeView photoView;
    public final Runnable loadedCallback;

    public PhotoLoadListener(CPhotoDraweeView photoView, Runnable callback) {
        this.photoView = photoView;
        this.loadedCallback = callback;
    }

    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
        f_2 info = (f_2) imageInfo;
        this.photoView.imageLoaded = true;
        if (info != null) {
            this.photoView.attacher.update(info.b(), info.a());
        }

        // Only the three-argument a runs loadedCallback, and only when one was given.
        if (loadedCallback != null)
            loadedCallback.run();
    }

    @Override
    public void b(String id, Throwable throwable) {
        this.photoView.imageLoaded = false;
    }

    @Override
    public void a(String id, Throwable throwable) {
        this.photoView.imageLoaded = false;
    }

    @Override
    public void a(String id, Object imageInfo) {
        f_2 info = (f_2) imageInfo;
        this.photoView.imageLoaded = true;
        if (info != null) {
            this.photoView.attacher.update(info.b(), info.a());
        }
    }
}
