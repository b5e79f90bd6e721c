/*
 * Full-screen popup that inflates a sheet layout, sets a transparent background and binds two
 * click targets. The action button hides the keyboard, dismisses the popup and posts a
 * MainTabEvent for the REVIEW tab on the default EventBus. The mask target only hides the keyboard
 * and dismisses.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.util.DeviceUtil2;

public class WidgetSheetPop extends PopupWindow {

    public static final int DEFAULT_STATE = 0;

    @BindView(2131362006)
    public View btnAction;

    public WidgetSheetPop(Context context) {
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(2131558627, null);
        setContentView(contentView);

        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);

        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // Touches outside the window are delivered to the popup; together with the background set
        // below, PopupWindow can then dismiss on them.
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Binding happens last, against the inflated content view; the click handlers only work
        // once it has run.
        ButterKnife.bind(this, contentView);
    }

    @OnClick(2131362006)
    public void action() {
        DeviceUtil2.hideKeyboard();
        dismiss();
        // Dismiss runs before the post, so the popup is already closed when the event goes out.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.REVIEW));
    }

    /**
     * Closes the popup without posting any event, unlike action.
     */
    @OnClick({2131362415})
    public void mask() {
        DeviceUtil2.hideKeyboard();
        dismiss();
    }

}
