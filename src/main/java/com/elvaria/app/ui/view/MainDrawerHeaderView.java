/*
 * Builds the top of the navigation drawer: a user summary (name, counts, pro badge, contribution
 * graph, settings dot) and four selectable entries. initView inflates and binds the layout, fills
 * the summary, then hides the random entry for some users. refreshUserInfo takes one of two paths:
 * a logged-in user gets a stat request sent asynchronously, while a guest gets counts and the
 * graph computed from locally stored memos. Each select method clears all four entries first, so
 * these methods leave at most one entry highlighted.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Stat;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import app.ui.callback3.ContributionStatCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import app.memo.LocalMemoStore;
import app.memo.TagManager;
import com.elvaria.app.event.SearchEvent;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainDrawerHeaderView extends RelativeLayout {
    /**
     * Each entry is a container, icon and label triple that resetSelection and the select methods
     * restyle together.
     */
    @BindView(R.id.memo_container)
    public View memoContainer;
    @BindView(R.id.memo_image)
    public ImageView memoImage;
    @BindView(R.id.memo_text)
    public TextView memoText;

    @BindView(R.id.wechat_container)
    public View wechatContainer;
    @BindView(R.id.wechat_image)
    public ImageView wechatImage;
    @BindView(R.id.wechat_text)
    public TextView wechatText;

    @BindView(R.id.random_container)
    public View randomContainer;
    @BindView(R.id.random_image)
    public ImageView randomImage;
    @BindView(R.id.random_text)
    public TextView randomText;

    @BindView(R.id.review_container)
    public View reviewContainer;
    @BindView(R.id.review_image)
    public ImageView reviewImage;
    @BindView(R.id.review_text)
    public TextView reviewText;

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.memo_count)
    public TextView memoCount;
    @BindView(R.id.tag_count)
    public TextView tagCount;
    @BindView(R.id.day_count)
    public TextView dayCount;

    @BindView(R.id.pro_label)
    public TextView proLabel;
    @BindView(R.id.contribution_graph)
    public ContributionGraphView contributionGraph;

    @BindView(R.id.red_dot_notification)
    public View redDotNotification;
    @BindView(R.id.red_dot_setting)
    public View redDotSetting;

    public MainDrawerHeaderView(Context context) {
        super(context);
        initView();
    }

    public MainDrawerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * refreshUserInfo runs after bind because it writes to the bound fields, which are null until
     * then.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_left_drawer_header, this);
        ButterKnife.bind(this, this);
        refreshUserInfo();

        // The random entry is hidden if either check passes; nothing in this class sets it visible
        // again.
        if (User.getCurrent() != null) {
            if (User.getCurrent().isEn()) {
                randomContainer.setVisibility(View.GONE);
            }
            if (User.getCurrent().getCreated_at() != null) {
                // Plain string comparison on the creation timestamp against a fixed cutoff, so it
                // orders by date only while both strings share the same zero-padded year-month-day
                // layout.
                if (User.getCurrent().getCreated_at().compareTo("2021-11-15") > 0) {
                    randomContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    public void refreshUserInfo() {
        if (User.getCurrent() != null) {
            name.setText(User.getCurrent().getName());
            if (User.getCurrent() != null) {
                dayCount.setText(String.valueOf(User.getCurrent().getDays()));
                // The request runs asynchronously and ContributionStatCallback receives this
                // header, so its result arrives after this method returns.
                ApiClient.getRetrofit().create(UserAPI.class).fetchStat().enqueue(new ContributionStatCallback(this));
            }
            proLabel.setVisibility(View.VISIBLE);
            proLabel.setBackgroundResource(User.getCurrent().isPro() ? R.drawable.pro_tag : R.drawable.upgrade_tag);
            // 更低通知红点
            boolean result = Hawk.get("KEY_PROMOTION_VERIFY", false);
            // The flag defaults to false when absent, so the settings dot shows until the stored
            // value becomes true.
            redDotSetting.setVisibility(result ? GONE : VISIBLE);
        } else {
            // Replaces the listener the view binding put on name, so a guest tapping the name
            // opens the login route instead of running onMemoClick.
            name.setOnClickListener(view ->
                    ARouter.getInstance().build("/home/login").navigation());
            proLabel.setVisibility(View.INVISIBLE);

            List<Memo> memos = LocalMemoStore.getInstance().getMemos();
            memoCount.setText(String.valueOf(LocalMemoStore.getInstance().getMemos().size()));

            // Any exception in the grouping, such as a memo with no creation time, is caught and
            // printed, leaving the graph unchanged.
            try {
                Stat stat = new Stat();
                Map<String, Integer> createdCount = new HashMap<>();
                for (Memo memo : memos) {
                    // Keeps the part before the first space and swaps dashes for slashes, so
                    // "A-B-C hh:mm" is keyed as "A/B/C" and memos on the same day share one key.
                    String time = memo.getCreated_at().split(" ")[0];
                    time = time.replace("-", "/");
                    // Three memos, two on one day and one on another, give a map of two keys with
                    // counts 2 and 1, and so a two-element array below.
                    createdCount.put(time, createdCount.get(time) == null ? 1 : createdCount.get(time) + 1);
                }

                int i = 0;
                Stat.DailyMemoStat[] stats = new Stat.DailyMemoStat[createdCount.size()];
                // Array order follows HashMap iteration, not date order; i runs from 0 to size-1,
                // so every slot is filled.
                for (String date : createdCount.keySet()) {
                    Stat.DailyMemoStat stat1 = new Stat.DailyMemoStat();
                    stat1.setCount(createdCount.get(date));
                    stat1.setDate(date);
                    stats[i] = stat1;
                    i++;
                }

                stat.setDaily_memo_count(stats);
                contributionGraph.setStat(stat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // MainDrawerView also overwrites this count through setTagCount after each tag
            // refresh.
            tagCount.setText(String.valueOf(TagManager.userTags.size()));
        }
    }

    /**
     * MainDrawerView also calls this when a non-empty tag search arrives, so a tag filter and a
     * highlighted entry are not shown together.
     */
    public void resetSelection() {
        memoContainer.setBackgroundResource(R.drawable.bg_drawer);
        wechatContainer.setBackgroundResource(R.drawable.bg_drawer);
        randomContainer.setBackgroundResource(R.drawable.bg_drawer);
        reviewContainer.setBackgroundResource(R.drawable.bg_drawer);

        memoImage.setImageResource(R.drawable.nav_memo);
        wechatImage.setImageResource(R.drawable.nav_wechat);
        randomImage.setImageResource(R.drawable.nav_random);
        reviewImage.setImageResource(R.drawable.nav_review);

        memoText.setTextColor(getResources().getColor(R.color.main_tag_color));
        wechatText.setTextColor(getResources().getColor(R.color.main_tag_color));
        randomText.setTextColor(getResources().getColor(R.color.main_tag_color));
        reviewText.setTextColor(getResources().getColor(R.color.main_tag_color));
    }

    /**
     * Resets every entry first, then gives only the memo entry the selector background, highlight
     * icon and trash color; the other select methods follow the same pattern.
     */
    public void selectMemo() {
        resetSelection();
        memoContainer.setBackgroundResource(R.drawable.bg_drawer_selector);
        memoImage.setImageResource(R.drawable.nav_memo_highlight);
        memoText.setTextColor(getResources().getColor(R.color.main_trash_color));
    }

    public void selectWechat() {
        resetSelection();
        wechatContainer.setBackgroundResource(R.drawable.bg_drawer_selector);
        wechatImage.setImageResource(R.drawable.nav_wechat_highlight);
        wechatText.setTextColor(getResources().getColor(R.color.main_trash_color));
    }

    public void selectRandom() {
        resetSelection();
        randomContainer.setBackgroundResource(R.drawable.bg_drawer_selector);
        randomImage.setImageResource(R.drawable.nav_random_highlight);
        randomText.setTextColor(getResources().getColor(R.color.main_trash_color));
    }

    public void selectReview() {
        resetSelection();
        reviewContainer.setBackgroundResource(R.drawable.bg_drawer_selector);
        reviewImage.setImageResource(R.drawable.nav_review_highlight);
        reviewText.setTextColor(getResources().getColor(R.color.main_trash_color));
    }

    /**
     * Posts a fresh SearchEvent and then a MAIN tab event, in that order; MainDrawerView answers
     * the tab event by clearing its tag filter and selections.
     */
    @OnClick(R.id.memo_container)
    public void onMemoClick() {
        selectMemo();
        EventBus.getDefault().post(new SearchEvent());
        EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.MAIN));
    }

    /**
     * Called by MainDrawerView after each tag refresh with the number of user tags.
     */
    public void setTagCount(int count) {
        tagCount.setText(String.valueOf(count));
    }
}
