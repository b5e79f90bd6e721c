/*
 * Bottom sheet guide for turning on the daily review, with five swipeable pages and dot
 * indicators. The first four pages show fixed images and texts; the fifth shows how many more
 * records are needed. A next button steps through pages and is swapped for a force-enable button
 * on the last page, which stores a Hawk flag, dismisses the sheet and asks for the review tab
 * through EventBus. Construction order matches ReviewGuideDialog: layout, binding, activity,
 * pager, then an expanded sheet.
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
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import app.memo.MemoRepository;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviewGuideDialogForPRO extends BottomSheetDialog {

    public List<View> indicators = new ArrayList<>();
    public GuidePagerAdapter adapter;
    public Activity activity;

    @BindView(2131363064) public ViewPager viewPager;
    @BindView(2131362748) public LinearLayout indicatorContainer;
    @BindView(2131362994) public TextView next;
    @BindView(2131362572) public TextView forceEnable;

    @SuppressLint("MissingInflatedId")
    public ReviewGuideDialogForPRO(Activity activity) {
        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558547);

        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);

        View view = this.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (view != null) view.setBackgroundResource(2131100837);

        // Needed before setupViewPager, since the dot views are created with this activity as
        // context.
        this.activity = activity;

        //切换指示器
        setupViewPager();

        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(true);
    }

    /**
     * Moves one page forward and stops at the last page: with 5 pages and page 4 showing, index
     * becomes 5, which is not below getCount(), so nothing changes.
     */
    @OnClick
    public void next() {
        int index = viewPager.getCurrentItem();
        index += 1;

        if (index >= adapter.getCount()) {
            return;
        }

        viewPager.setCurrentItem(index);
    }

    @OnClick
    public void close() {
        dismiss();
        // Records the same close event name as ReviewGuideDialog.
        Analytics.track("每日回顾页.普通用户弹窗.关闭");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The stored flag persists after the dialog is gone; the tab switch itself is left to
     * whichever EventBus subscriber handles MainTabEvent.
     */
    @OnClick
    public void forceEnable() {
        Hawk.put("KEY_FORCE_ENABLE_INAPP_REVIEW", true);

        dismiss();
        EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.REVIEW));

        Analytics.track("每日回顾页.开启引导.确定开启");
    }

    public class GuidePagerAdapter extends PagerAdapter {

        /**
         * Five entries, so getCount() is 5 and the pager has pages 0 to 4; the switch below has a
         * case for each.
         */
        public int[] images = new int[] {
                2131231858,
                2131231859,
                2131231860,
                2131231861,
                2131231862,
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
            // Inflated without a parent, added to the container and returned as the page key that
            // isViewFromObject compares by identity and destroyItem removes.
            View view = LayoutInflater.from(container.getContext()).inflate(2131558809, null);
            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageResource(images[position]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            TextView title = view.findViewById(R.id.title);
            TextView subtitle = view.findViewById(R.id.subtitle);

            switch (position) {
                case 0:
                    title.setText(2131952860);
                    subtitle.setText(2131952859);
                    break;
                case 1:
                    title.setText(2131952862);
                    subtitle.setText(2131952861);
                    break;
                case 2:
                    title.setText(2131952864);
                    subtitle.setText(2131952863);
                    break;
                case 3:
                    title.setText(2131952866);
                    subtitle.setText(2131952865);
                    break;
                case 4:
                    title.setText("距离开启每日回顾");
                    // The remaining count is 48 minus the repository's memo count at the time the
                    // page is created; with 30 memos it reads 18.
                    subtitle.setText(String.format("还需 %d 条记录", 48L - MemoRepository.getInstance().getMemoCount()));
                    break;
                default: break;
            }

            container.addView(view);
            return view;
        }
    }

    public void setupViewPager() {
        adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        ARouter.getInstance().inject(this);
        // addIndicators reads adapter.getCount(), so the adapter is set first.
        addIndicators();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicators.size(); i++) {
                    // Highlights only the dot for the selected page and resets the rest.
                    indicators.get(i).setBackgroundResource(i == position ? 2131231127 : 2131231128);
                }

                Analytics.track("每日回顾页.开启引导.查看介绍");

                // Every page before the last shows next; the last page (position 4 of 5) shows
                // forceEnable instead. The listener is added after setAdapter, so for the first
                // page the button visibility is whatever the layout sets.
                if (position < adapter.getCount() - 1) {
                    next.setVisibility(View.VISIBLE);
                    forceEnable.setVisibility(View.GONE);
                } else {
                    next.setVisibility(View.GONE);
                    forceEnable.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One 6dp square dot per page with 6dp side margins, the first highlighted to match the
     * initial page 0.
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
