/*
 * Shows the welcome pages as a swipeable pager of images with a row of dot indicators, and asks
 * for agreement on first use. onCreate sets up the pager, builds one dot per page, shows
 * AgreementDialog while the "KEY_AGREEMENT" flag in Hawk is not true, and attaches
 * WelcomePageChangeListener for page changes. loginSuccessEvent closes the screen when a
 * LoginEvent is delivered.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.ui.view.AgreementDialog;
import com.orhanobut.hawk.Hawk;
import com.elvaria.app.R;

import com.elvaria.app.event.LoginEvent;
import com.elvaria.app.ui.callback.WelcomePageChangeListener;
import app.memo.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/home/welcome")
public class WelcomeActivity extends BaseEventActivity {

    @BindView(2131362249)
    public ViewPager viewPager;
    @BindView(2131362144)
    public LinearLayout indicatorContainer;

    public List<View> indicators = new ArrayList<>();
    public WelcomePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558453);
        ButterKnife.bind(this);
        pagerAdapter = new WelcomePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        ARouter.getInstance().inject(this);
        // The dot count follows getCount, so adding an id to img_ids adds a dot.
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = new View(this);
            // Dot 0 starts with a different background from all the others.
            view.setBackgroundResource(i == 0 ? 2131230878 : 2131230879);
            // Each dot is 6 dp square with 6 dp margins on both sides, so neighbouring dots sit 12
            // dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(6), AppUtils.dpToPx(6));
            params.leftMargin = AppUtils.dpToPx(6);
            params.rightMargin = AppUtils.dpToPx(6);
            view.setLayoutParams(params);
            indicators.add(view);
            indicatorContainer.addView(view);
        }

        // Defaults to false, so the dialog appears on every launch until something stores true
        // under this key.
        boolean hasAgree = Hawk.get("KEY_AGREEMENT", false);
        if (!hasAgree) {
            Log.d("TrackUtil", "welcome.check_agreement");
            AgreementDialog agreementDialog = new AgreementDialog(WelcomeActivity.this);
            agreementDialog.show();
        }

        viewPager.addOnPageChangeListener(new WelcomePageChangeListener(this));
        Log.d("TrackUtil", "welcome.view");
    }

    @Subscribe
    public void loginSuccessEvent(LoginEvent loginSuccessEvent) {
        finish();
    }

    public class WelcomePagerAdapter extends PagerAdapter {

        /**
         * Pages in display order; getCount and instantiateItem both read this array, so its length
         * is the page count.
         */
        public int[] img_ids = new int[]{
                2131231137,
                2131231138,
                2131231139,
                2131231140,
                2131231141,
                2131231142,
        };

        @Override
        public int getCount() {
            return img_ids.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a freshly inflated view added to the container and returned as the page
            // key; isViewFromObject relies on that identity, and destroyItem removes that same
            // view.
            View v = LayoutInflater.from(container.getContext()).inflate(2131558613, null);
            ImageView imageView = v.findViewById(R.id.image);
            imageView.setImageResource(img_ids[position]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
