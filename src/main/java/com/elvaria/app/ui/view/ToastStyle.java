/*
 * Gives the base toast style's overridable hooks fixed values: two as literal integers, the rest
 * as float constants passed through the inherited helpers a and i.
 */
package com.elvaria.app.ui.view;

import android.content.Context;

import com.hjq.toast.style.BaseToastStyle;

public class ToastStyle extends BaseToastStyle {


    /**
     * The context goes straight to the base style; this class keeps no state of its own.
     */
    public ToastStyle(Context context) {
        super(context);
    }

    @Override
    public int f() {
        return 0xEEFFFFFF;
    }

    @Override
    public int b() {
        return 0x88000000;
    }

    @Override
    public float g() {
        return i(14.0F);
    }

    @Override
    public int c() {
        return a(8.0F);
    }

    public int getBottomOffset() {
        return a(60.0F);
    }

    @Override
    public int d() {
        return a(24.0F);
    }

    @Override
    public int e() {
        return a(16.0F);
    }

}
