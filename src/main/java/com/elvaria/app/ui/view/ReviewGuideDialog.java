/*
 * Bottom sheet dialog that introduces the daily review with a four-page swipeable guide and a row
 * of dot indicators kept in step with the current page. The constructor inflates the layout, binds
 * views, builds the pager and opens the sheet fully expanded. The confirm button depends on the
 * current user: pro users get a start-review label and are switched to the review tab through an
 * EventBus MainTabEvent, others are routed to the membership screen. Buttons and page changes
 * record Analytics events.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviewGuideDialog extends BottomSheetDialog {

    public List<View> indicators = new ArrayList<>();
    public GuidePagerAdapter adapter;
    public Activity activity;

    @BindView(2131363064) public ViewPager viewPager;
    @BindView(2131362748) public LinearLayout indicatorContainer;
    @BindView(2131362628) public TextView confirm;

    @SuppressLint("MissingInflatedId")
    public ReviewGuideDialog(Activity activity) {
        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before ButterKnife.bind, which needs the inflated views, and
        // binding must precede setupViewPager, which uses viewPager and indicatorContainer.
        setContentView(2131558546);

        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);

        View view = this.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (view != null) view.setBackgroundResource(2131100837);

        // Assigned before setupViewPager because addIndicators uses activity as the context for
        // each dot view.
        this.activity = activity;

        //切换指示器
        setupViewPager();

        // Opens the sheet fully expanded rather than peeked, while still letting it be dragged
        // away.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(true);

        // Non-pro users keep the layout's default button text and get an impression event instead.
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            confirm.setText("开始回顾");
        } else {
            Analytics.track("每日回顾页.普通用户弹窗");
        }
    }

    /**
     * Overrides Dialog.cancel(), so the dialog's own cancel paths, such as the back key, also come
     * here and record the same event as the cancel button.
     */
    @Override
    @OnClick
    public void cancel() {
        dismiss();
        Analytics.track("每日回顾页.普通用户弹窗.稍后再说");
    }

    @OnClick
    public void close() {
        dismiss();
        Analytics.track("每日回顾页.普通用户弹窗.关闭");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Dismisses first in both branches; a pro user is switched to the review tab, while anyone
     * else, including when there is no current user, is tracked and sent to the membership screen
     * with this popup named as the source.
     */
    @OnClick
    public void goPro() {
        dismiss();

        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.REVIEW));
        } else {
            Analytics.track("每日回顾页.普通用户弹窗.开通会员");
            ARouter.getInstance().build("/home/membership").withString("from", "回顾介绍弹窗").navigation();
        }
    }

    /**
     * Pager adapter for the four guide pages: the page count is the length of images, and each
     * page is a freshly inflated view whose image comes from images and whose title and subtitle
     * come from the switch.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        public int[] images = new int[] {
                2131231858,
                2131231859,
                2131231860,
                2131231861,
        };

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container below; the same view is
            // returned as the page key, matched by identity in isViewFromObject and removed in
            // destroyItem.
            View view = LayoutInflater.from(container.getContext()).inflate(2131558809, null);
            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageResource(images[position]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            TextView title = view.findViewById(R.id.title);
            TextView subtitle = view.findViewById(R.id.subtitle);

            switch (position) {
                case 0:
                    title.setText(R.string.review_guide_title_1);
                    subtitle.setText(R.string.review_guide_subtitle_1);
                    break;
                case 1:
                    title.setText(R.string.review_guide_title_2);
                    subtitle.setText(R.string.review_guide_subtitle_2);
                    break;
                case 2:
                    title.setText(R.string.review_guide_title_3);
                    subtitle.setText(R.string.review_guide_subtitle_3);
                    break;
                case 3:
                    title.setText(R.string.review_guide_title_4);
                    subtitle.setText(R.string.review_guide_subtitle_4);
                    break;
                default: break;
            }

            container.addView(view);
            return view;
        }
    }

    /**
     * The adapter must be set before addIndicators, which sizes the dot row from
     * adapter.getCount().
     */
    public void setupViewPager() {
        adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        ARouter.getInstance().inject(this);
        addIndicators();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
            { }

            @Override
            public void onPageSelected(final int position) {
                // Only the dot at the selected position gets the highlighted background; every
                // other dot is reset.
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setBackgroundResource(i == position ? 2131231127 : 2131231128);
                }

                // Tracked on every page change, so one viewing can record this event several
                // times.
                Analytics.track("每日回顾页.普通用户弹窗.查看介绍");
            }

            @Override
            public void onPageScrollStateChanged(final int state)
            { }
        });
    }

    /**
     * Creates one 6dp square dot per page with 6dp margins on both sides, so each takes 18dp of
     * row width; the first starts highlighted to match the pager's initial page 0.
     */
    public final void addIndicators() {
        int count = adapter.getCount();
        for (int i = 0; i < count; ++i) {
            View view = new View(activity);

            int resId = i == 0 ? 2131231127 : 2131231128;
            view.setBackgroundResource(resId);

            LinearLayout.LayoutParams lpDot = new LinearLayout.LayoutParams(DeviceUtil2.dp(6), DeviceUtil2.dp(6));
            lpDot.leftMargin = DeviceUtil2.dp(6);
            lpDot.rightMargin = DeviceUtil2.dp(6);
            view.setLayoutParams(lpDot);

            indicators.add(view);
            indicatorContainer.addView(view);
        }
    }
}
