/*
 * A text view that draws in the regular DIN face from the app's assets. The face is cached in a
 * static field shared by all instances and kept apart from DinBoldTextView's, so the asset is
 * loaded once on first use.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DinTextView extends AppCompatTextView {

  public static Typeface typeface;

  public DinTextView(Context context) {
    super(context);
    initTypeface();
  }

  public DinTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTypeface();
  }

  public DinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTypeface();
  }

  public final void initTypeface() {
    if (typeface == null) {
      Context context = getContext();
      typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");
    }
    setTypeface(typeface);
  }
}
