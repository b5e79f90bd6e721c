/*
 * Screen at route "/home/lab" with one checkbox that mirrors the KEY_INAPP_IMAGE_PICKER flag in
 * Hawk, which defaults to unchecked.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.orhanobut.hawk.Hawk;

@Route(path = "/home/lab")
public class LabActivity extends BaseActivity {

    @BindView(R.id.check_box)
    public CheckBox checkBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558438);
        ButterKnife.bind(this);

        // The saved value is applied before the listener is attached, so restoring it does not
        // write back to Hawk.
        checkBox.setChecked(Hawk.get("KEY_INAPP_IMAGE_PICKER", false));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is stored immediately; there is no separate save step.
                Hawk.put("KEY_INAPP_IMAGE_PICKER", isChecked);
            }
        });
    }
}
