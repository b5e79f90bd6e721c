// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener (WheelPicker,
// served only by JitPack): the callback of OptionPicker's OK button.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
