/*
 * Lets the user pick one of three text sizes, stored with Hawk under "KEY_TEXTSIZE_SETTING" as 0,
 * 1 or 2. The pending choice lives only in which check mark is visible: onCreate shows the mark
 * for the saved value, the three click handlers move it, and complete maps the visible mark back
 * to its number, saves it, closes the screen and posts a RestartEvent. back closes without saving.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import com.elvaria.app.event.RestartEvent;

/**
 * 设置文字大小
 */
@Route(path = "/home/textsize_setting")
public class TextSizeSettingActivity extends BaseActivity {

    @BindView(com.elvaria.app.R.id.check_normal)
    public ImageView checkNormal;
    @BindView(com.elvaria.app.R.id.check_medium)
    public ImageView checkMedium;
    @BindView(com.elvaria.app.R.id.check_big)
    public ImageView checkBig;

    /**
     * 0 when nothing is stored; a stored value outside 0 to 2 takes the default branch and leaves
     * the marks as the layout sets them.
     */
    public int textSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558451);
        ButterKnife.bind(this);
        textSize = Hawk.get("KEY_TEXTSIZE_SETTING", 0);
        switch (textSize){
            case 0:
                checkNormal.setVisibility(View.VISIBLE);
                checkMedium.setVisibility(View.GONE);
                checkBig.setVisibility(View.GONE);
                break;
            case 1:
                checkNormal.setVisibility(View.GONE);
                checkMedium.setVisibility(View.VISIBLE);
                checkBig.setVisibility(View.GONE);
                break;
            case 2:
                checkNormal.setVisibility(View.GONE);
                checkMedium.setVisibility(View.GONE);
                checkBig.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * If no mark is visible nothing is written and the old value stays; the RestartEvent is posted
     * after finish in every case.
     */
    public void complete(View view) {
        if (checkNormal.getVisibility() == View.VISIBLE) {
            Hawk.put("KEY_TEXTSIZE_SETTING", 0);
        } else if (checkMedium.getVisibility() == View.VISIBLE) {
            Hawk.put("KEY_TEXTSIZE_SETTING", 1);
        } else if (checkBig.getVisibility() == View.VISIBLE) {
            Hawk.put("KEY_TEXTSIZE_SETTING", 2);
        }
        finish();
        EventBus.getDefault().post(new RestartEvent());
    }

    public void onNormalClick(View view) {
        checkNormal.setVisibility(View.VISIBLE);
        checkMedium.setVisibility(View.GONE);
        checkBig.setVisibility(View.GONE);
    }

    /**
     * Shows the middle mark, so complete then saves 1.
     */
    public void onDarkClick(View view) {
        checkNormal.setVisibility(View.GONE);
        checkMedium.setVisibility(View.VISIBLE);
        checkBig.setVisibility(View.GONE);
    }

    public void onBigClick(View view) {
        checkNormal.setVisibility(View.GONE);
        checkMedium.setVisibility(View.GONE);
        checkBig.setVisibility(View.VISIBLE);
    }

    public void back(View view) {
        finish();
    }

}
