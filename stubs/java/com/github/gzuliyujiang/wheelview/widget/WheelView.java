// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelview.widget.WheelView (served only by JitPack):
// a wheel of items, here the platform NumberPicker showing each item's toString().
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {
    private List<?> data = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        String[] labels = new String[Math.max(1, this.data.size())];
        for (int i = 0; i < this.data.size(); i++) labels[i] = String.valueOf(this.data.get(i));
        if (this.data.isEmpty()) labels[0] = "";
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public void setDefaultPosition(int position) {
        if (position >= 0 && position < data.size()) setValue(position);
    }

    public int getCurrentPosition() {
        return getValue();
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    /**
     * These colour setters do nothing here. The library's wheel paints its selected text,
     * indicator and curtain in the given colour.
     */
    public void setSelectedTextColor(int color) {
    }

    public void setIndicatorColor(int color) {
    }

    public void setCurtainColor(int color) {
    }
}
