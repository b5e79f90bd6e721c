/*
 * A text view that always draws in the bold DIN face loaded from the app's assets. The Typeface
 * sits in a static field shared by every instance, so the asset is read for the first view created
 * and reused afterwards.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DinBoldTextView extends AppCompatTextView {

  public static Typeface typeface;

  public DinBoldTextView(Context context) {
    super(context);
    initTypeface();
  }

  public DinBoldTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTypeface();
  }

  public DinBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTypeface();
  }

  public final void initTypeface() {
    // The font is loaded only while the shared field is still null.
    if (typeface == null) {
      Context context = getContext();
      typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Bold.otf");
    }
    setTypeface(typeface);
  }
}
