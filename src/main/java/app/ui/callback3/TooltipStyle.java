/*
 * Supplies fixed values to base class a through overrides. g() returns 14 sp converted to pixels
 * for the current display and truncated to an int. b(), d(), e() and h() pass 8, 24, 16 and 60
 * through the inherited a(float). c() returns Gravity.BOTTOM, and a() and f() return fixed integer
 * constants.
 */
package app.ui.callback3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import g.j.a.j.a;

public class TooltipStyle extends a {

    @Override
    public float g() {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, a.getResources().getDisplayMetrics()); //字体大小
    }

    public TooltipStyle(Context context) {
        super(context);
    }

    @Override
    public int a() {
        return 0x88000000;
    }

    @Override
    public int b() {
        return a(8.0F);
    }

    @Override
    public int c() {
        return Gravity.BOTTOM;
    }

    @Override
    public int d() {
        return a(24.0F);
    }

    @Override
    public int e() {
        return a(16.0F);
    }

    @Override
    public int f() {
        return 0xeeffffff;
    }

    @Override
    public int h() {
        return a(60.0F);
    }

}
