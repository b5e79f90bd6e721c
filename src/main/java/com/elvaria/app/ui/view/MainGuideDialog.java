/*
 * Shows a bottom-sheet guide of two or three pages, chosen by type 101 or 102, in a ViewPager with
 * one dot per page below it. The constructor binds views, stores activity and type, then builds
 * the adapter and dots. The single action button moves forward one page and closes the sheet on
 * the last page. show and dismiss open and close a page-timing pair in Analytics, and every button
 * press or swipe logs an event under the name for the current type.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class MainGuideDialog extends BottomSheetDialog {
  /**
   * Context for the indicator dots; it must be set before setupViewPager runs, because
   * addIndicators creates views with it.
   */
  public Activity activity;
  // 101：写卡片引导，102：标签引导
  public int type;

  /**
   * Filled by the generated binding when ButterKnife.bind runs; null before that and after unbind.
   */
  @BindView(R.id.view_pager)
  public ViewPager viewPager;

  @BindView(R.id.indicator_container)
  public LinearLayout indicatorContainer;

  @BindView(R.id.action)
  public TextView action;

  @OnClick(R.id.close)
  public void close() {
    // Dismissing first means the page-end record is written before the close event is logged.
    dismiss();
    if (type == 101) {
      Analytics.trackEvent("写卡片_提示详情.关闭");
    } else {
      Analytics.trackEvent("标签_提示详情.关闭");
    }
  }

  @OnClick(R.id.action)
  public void action() {
    DeviceUtil2.animateView(action);
    // Pages are 0-based, so with the three tag pages the last index is 2: from 0 or 1 this moves
    // on, and from 2 it closes.
    int currentItem = viewPager.getCurrentItem();

    if (currentItem < guideAdapter.getCount() - 1) {
      viewPager.setCurrentItem(currentItem + 1);
      if (type == 101) {
        Analytics.trackEvent("写卡片_提示详情.下一条");
      } else {
        Analytics.trackEvent("标签_提示详情.下一条");
      }
    } else {
      dismiss();
      if (type == 101) {
        Analytics.trackEvent("写卡片_提示详情.完成");
      } else {
        Analytics.trackEvent("标签_提示详情.完成");
      }
    }
  }

  /**
   * Created by setupViewPager; its count decides how many dots exist and which page counts as the
   * last.
   */
  public GuideAdapter guideAdapter;
  /**
   * Dots in page order, so index i in this list matches ViewPager position i.
   */
  public List<View> indicators = new ArrayList<>();

  @SuppressLint("MissingInflatedId")
  public MainGuideDialog(@NonNull Activity activity, int type) {
    super(activity);
    // Window setup and setContentView come before ButterKnife.bind, because the binding looks
    // views up in the content and fails if one is absent.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_main_guide);
    setCanceledOnTouchOutside(true);
    ButterKnife.bind(this);

    // This is the sheet container supplied by the material bottom-sheet dialog; it gets the
    // rounded background and is expanded below.
    View sheet = findViewById(R.id.design_bottom_sheet);
    if (sheet != null) {
      sheet.setBackgroundResource(R.drawable.bg_bottom_sheet);
    }

    // type must be stored before setupViewPager, because the GuideAdapter constructor reads it and
    // throws for any value other than 101 or 102.
    this.activity = activity;
    this.type = type;
    setupViewPager();

    // Opening expanded with collapse skipped makes a downward drag go straight to hidden instead
    // of stopping at a half-height state.
    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    behavior.setSkipCollapsed(true);
  }

  @Override
  public void dismiss() {
    // Runs for the close button, for the final action press and for a touch outside (Dialog.cancel
    // also ends in dismiss), so each exit closes the timing opened in show.
    super.dismiss();
    if (type == 101) {
      Analytics.onPageEnd("写卡片_提示详情");
    } else {
      Analytics.onPageEnd("标签_提示详情");
    }
  }

  @Override
  public void show() {
    super.show();
    if (type == 101) {
      Analytics.onPageStart("写卡片_提示详情");
    } else {
      Analytics.onPageStart("标签_提示详情");
    }
  }

  public void setupViewPager() {
    guideAdapter = new GuideAdapter();

    viewPager.setAdapter(guideAdapter);
    // Dots are built after the adapter is set, because their count comes from
    // guideAdapter.getCount().
    addIndicators();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Repaints every dot so that exactly the one at the selected position uses the selected
        // shape.
        for (int i = 0; i < indicators.size(); i++) {
          indicators.get(i).setBackgroundResource(i == position ? R.drawable.shape_select : R.drawable.shape_un_select);
        }
        // The button label follows the page. For example, on the two-page card guide, position 1
        // shows guide_done and position 0 shows guide_next.
        if (position != guideAdapter.getCount() - 1) {
          action.setText(R.string.guide_next);
        } else {
          action.setText(R.string.guide_done);
        }
        if (type == 101) {
          Analytics.trackEvent("写卡片_提示详情.滑动");
        } else {
          Analytics.trackEvent("标签_提示详情.滑动");
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * Each dot is a 6dp square with 6dp of margin on each side, so it takes 18dp of row width; the
   * three tag dots take 54dp. The first dot starts selected because the pager opens at position 0.
   */
  public final void addIndicators() {
    int count = guideAdapter.getCount();
    for (int i = 0; i < count; i++) {
      View indicator = new View(activity);
      if (i == 0) {
        indicator.setBackgroundResource(R.drawable.shape_select);
      } else {
        indicator.setBackgroundResource(R.drawable.shape_un_select);
      }

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil2.dpToPx(6), DeviceUtil2.dpToPx(6));
      layoutParams.leftMargin = DeviceUtil2.dpToPx(6);
      layoutParams.rightMargin = DeviceUtil2.dpToPx(6);
      indicator.setLayoutParams(layoutParams);
      indicators.add(indicator);
      indicatorContainer.addView(indicator);
    }
  }

  /**
   * An inner class, so it reads the outer dialog's type; it must be built after type is set.
   */
  public class GuideAdapter extends PagerAdapter {
    public int[] imageIds = null;
    public int[] cardImageIds = {R.drawable.img_card_guide_1,R.drawable.img_card_guide_2};
    public int[] tagImageIds = {R.drawable.img_tag_guide_1,R.drawable.img_tag_guide_2,R.drawable.img_tag_guide_3};

    public GuideAdapter() {
      if (type == 101) {
        imageIds = cardImageIds;
      } else if (type == 102) {
        imageIds = tagImageIds;
      } else {
        // Any type other than 101 or 102 ends construction of the dialog with this exception.
        throw new RuntimeException("type is not support");
      }
    }

    @Override
    public int getCount() {
      // 2 for the card guide, 3 for the tag guide.
      return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      // Identity works because instantiateItem returns the page view itself as its key object.
      return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // Inflated with a null root, so the layout's own root layout attributes are not applied; the
      // view is added to the container below.
      View guide = LayoutInflater.from(container.getContext()).inflate(R.layout.view_guide_image, null);
      ImageView imageView = guide.findViewById(R.id.image);
      imageView.setImageResource(imageIds[position]);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

      TextView title = guide.findViewById(R.id.title);
      TextView content = guide.findViewById(R.id.content);

      // Positions run only up to getCount() - 1, so the cases cover every page: 0 to 1 for cards
      // and 0 to 2 for tags.
      if (type == 101) {
        //卡片类型
        switch (position) {
          case 0:
            title.setText(R.string.guide_title_card_1);
            content.setText(R.string.guide_content_card_1);
            break;
          case 1:
            title.setText(R.string.guide_title_card_2);
            content.setText(R.string.guide_content_card_2);
            break;
        }
      } else {
        //标签类型
        switch (position) {
          case 0:
            title.setText(R.string.guide_title_tag_1);
            content.setText(R.string.guide_content_tag_1);
            break;
          case 1:
            title.setText(R.string.guide_title_tag_2);
            content.setText(R.string.guide_content_tag_2);
            break;
          case 2:
            title.setText(R.string.guide_title_tag_3);
            content.setText(R.string.guide_content_tag_3);
            break;
        }
      }

      // The pager expects instantiateItem to add the page to the container; destroyItem removes
      // that same view.
      container.addView(guide);
      return guide;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }
  }

}
