/*
 * Shows three stored preferences (text size, dark mode and collapsing) as labels, reading each
 * from Hawk in onCreate. The fields keep the loaded values so the binding's pickers can preselect
 * the current option. finish() adds an exit animation.
 */
package com.elvaria.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.hawk.Hawk;

@Route(path = "/home/preference")
public class PreferenceSettingActivity extends BaseActivity {
    public boolean collapsed = false;

    @BindView(com.elvaria.app.R.id.collapse_value)
    public TextView collapseValue;

    @BindView(com.elvaria.app.R.id.dark_mode_container)
    public View darkModeContainer;
    /**
     * These defaults match the Hawk fallbacks used in onCreate: automatic dark mode on and forced
     * dark mode off.
     */
    public boolean darkModeAuto = true;
    public boolean darkMode = false;

    @BindView(com.elvaria.app.R.id.dark_mode_value)
    public TextView darkModeValue;

    @BindView(com.elvaria.app.R.id.textsize_value)
    public TextView textsizeValue;
    /**
     * Index of the text-size option, also used directly as the picker's default position.
     */
    public int textSizeSetting = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558442);
        ButterKnife.bind(this);
        // Below API 26 the dark-mode row is hidden (8 is View.GONE), which also removes the way to
        // open its picker.
        if (Build.VERSION.SDK_INT < 26) {
            this.darkModeContainer.setVisibility(8);
        }
        this.textSizeSetting = Hawk.get("KEY_TEXTSIZE_SETTING", 0).intValue();
        // A stored value outside 0 to 2 leaves textsizeValue showing its layout text.
        switch (this.textSizeSetting) {
            case 0:
                this.textsizeValue.setText(2131886589);
                break;
            case 1:
                this.textsizeValue.setText(2131886590);
                break;
            case 2:
                this.textsizeValue.setText(2131886588);
                break;
        }
        this.darkModeAuto = Hawk.get("KEY_DARK_MODE_AUTO", true).booleanValue();
        this.darkMode = Hawk.get("KEY_DARK_MODE", false).booleanValue();
        // Automatic mode takes priority: darkMode only decides the label when darkModeAuto is
        // false.
        if (this.darkModeAuto) {
            this.darkModeValue.setText(2131886228);
        } else if (this.darkMode) {
            this.darkModeValue.setText(2131886164);
        } else {
            this.darkModeValue.setText(2131886430);
        }
        this.collapsed = Hawk.get("KEY_COLLAPSED_SETTING", false).booleanValue();
        // collapsed true and false pick the two labels that the collapse picker also offers, in
        // that order.
        this.collapseValue.setText(this.collapsed ? 2131886640 : 2131886428);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish() so the closing screen uses this animation pair.
        overridePendingTransition(com.elvaria.app.R.anim.page_stay, com.elvaria.app.R.anim.page_switch_out);
    }
}
