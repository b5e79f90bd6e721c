package app.memo;

import com.davemorrissey.labs.subscaleview.ImageSource;

import g.f.f.d_2;
import g.f.k.f.c_2;
import g.m.a.a.a;

public final class ResourceImageSubscriber extends c_2 {

  public final a imageHolder;

  public ResourceImageSubscriber(a imageHolder) {
    this.imageHolder = imageHolder;
  }

  @Override
  public void e(d_2<g.f.d.h.a<g.f.k.i.c_2>> dataSource) {
    // imageHolder must be an ImageRequestHolder, or this cast throws ClassCastException.
    ImageRequestHolder holder = (ImageRequestHolder) imageHolder;
    holder.imageView.setImage(ImageSource.resource(holder.drawableRes));
  }

}
