// Stand-in for WordPress utils' org.wordpress.android.util.DisplayUtils (org.wordpress:utils, not served here):
// the one member the app calls.
package org.wordpress.android.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtils {
    /** The display's size in pixels. */
    public static Point getDisplayPixelSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
