/*
 * The drawer footer with a trash item and a help item. A tap on trash posts a TRASH MainTabEvent
 * on the default EventBus and logs it. It also switches the trash item to its selected look and
 * tells the optional FooterSelectListener. A tap on help posts HELP and logs it, with no style
 * change. resetStyle puts the trash item back to its unselected look; callers decide when.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.util.AnimationUtil;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;

import databinding.DrawerFooterBinding;

public class MainDrawerFooterView extends RelativeLayout {
  public DrawerFooterBinding binding;
  public FooterSelectListener selectListener;

  public MainDrawerFooterView(Context context) {
    super(context);
    initViews();
  }

  public MainDrawerFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public MainDrawerFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  public void resetStyle() {
    binding.trashItem.setBackgroundResource(2131231935);
    binding.trashText.setTextColor(getResources().getColor(2131099932));
    binding.trashIcon.setImageResource(2131231615);
  }

  public final void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // attachToParent is true, so the binding's root becomes a child of this RelativeLayout.
    this.binding = DrawerFooterBinding.inflate(inflater, this, true);
    // Label sizes follow the app-wide font size, in dp.
    binding.trashText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
    binding.helpText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
    LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) binding.trashIcon.getLayoutParams();
    // Icons are square and 2 dp larger than the font size, e.g. font 14 gives 16 dp, turned into
    // pixels.
    iconParams.height = iconParams.width = DeviceUtil2.dp2px(AnimationUtil.getFontSize() + 2);
    binding.trashIcon.setLayoutParams(iconParams);
    LinearLayout.LayoutParams helpIconParams = (LinearLayout.LayoutParams) binding.helpIcon.getLayoutParams();
    helpIconParams.width = DeviceUtil2.dp2px(AnimationUtil.getFontSize() + 2);
    // Reuses the trash icon's width, which holds the same pixel value just computed.
    helpIconParams.height = iconParams.width;
    binding.helpIcon.setLayoutParams(helpIconParams);
    binding.trashItem.setOnClickListener(this::onTrashClicked);
    // The help handler is static and uses no instance state.
    binding.helpItem.setOnClickListener(MainDrawerFooterView::onHelpClicked);
  }

  public void setSelectListener(FooterSelectListener l) {
    this.selectListener = l;
  }

  private void onTrashClicked(View view) {
    DeviceUtil2.clickFeedback();
    org.greenrobot.eventbus.EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.TRASH));
    Analytics.track("侧边栏.回收站.点击");

    // The selected look stays until resetStyle is called.
    binding.trashItem.setBackgroundResource(2131230903);
    binding.trashText.setTextColor(getResources().getColor(2131099891));
    binding.trashIcon.setImageResource(2131231616);

    if (this.selectListener != null) {
      this.selectListener.onSelected();
    }
  }

  public static void onHelpClicked(View view) {
    DeviceUtil2.clickFeedback();
    org.greenrobot.eventbus.EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.HELP));
    Analytics.track("侧边栏.帮助中心.点击");
  }
}
