/*
 * A RelativeLayout subclass whose three constructors only pass their arguments to the matching
 * superclass constructors, adding no layout, state or drawing of its own.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImageSwiper extends RelativeLayout {
    public ImageSwiper(Context context) {
        super(context);
    }

    public ImageSwiper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSwiper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
