/*
 * Daily review screen that pages through today's memos in a ViewPager2, each page a card from
 * ReviewPagerAdapter. The memo list comes from the slugs stored under KEY_TODAY_SLUGS, resolved
 * through MemoRepository, and the adapter is filled when a RefreshTodayEvent arrives on EventBus.
 * fetchReviewMemos then opens either on the memo passed in the intent or, on the non-refresh path,
 * on the page given by progress fetched from the server. Page changes drive the counter text,
 * swipe analytics and one-time guides, and onPause saves the current page as 1-based progress.
 */
package com.elvaria.app.ui.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.App;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.MMKVConstants;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.NotifyProgress;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.view.BaseMemoCard;
import com.elvaria.app.ui.view.LoadingDialog;
import com.elvaria.app.ui.view.MergeReviewSettingDialog;
import com.elvaria.app.ui.view.ReviewNotificationGuideDialog;
import com.elvaria.app.ui.view.TipsPopupDialog;
import com.elvaria.app.ui.view.dialog.AddWidgetGuideDialog;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DateUtil;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.JsonUtil;
import com.elvaria.app.util.KeyboardUtils;
import com.elvaria.app.util.MemoRefresher;
import app.memo.MemoRepository;
import com.elvaria.app.util.NotifySettingStore;
import com.elvaria.app.util.VibrateUtil;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.SettingApi;

import com.elvaria.app.databinding.ActivityInAppReviewBinding;

import com.elvaria.app.ui.adapter.ReviewPageTransformer;
import com.elvaria.app.ui.adapter.ReviewPagerAdapter;

import com.elvaria.app.event.AddTextEvent;
import com.elvaria.app.event.AnnotateOpenEvent;
import com.elvaria.app.event.RefreshTodayEvent;
import com.elvaria.app.event.SearchEvent;

@Route(path = "/home/inapp_review")
public class InAppReviewActivity extends BaseMemoActivity {

    public ActivityInAppReviewBinding binding;

    public ReviewPagerAdapter adapter;
    public LoadingDialog loadingDialog;
    /**
     * The memo passed in the launching intent, or null; when set, loading takes the memo path and
     * the refresh path opens the pager on this memo's place in today's list.
     */
    public Memo memo = null;
    /**
     * Main-thread handler used for the delayed tip popup, the delayed event post and the delayed
     * fetch, all of which touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Time of the last jump to saved progress; the page callback skips prev/next analytics for 400
     * ms after it, so that jump is not logged as a swipe. At -1 the check always passes.
     */
    public long lastPageChangeTime = -1;
    /**
     * Kept so that reaching index 3 again while the reminder dialog is still up doesn't open a
     * second one.
     */
    public ReviewNotificationGuideDialog notifyGuideDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.track("页面访问.每日回顾");
        setContentView((binding = ActivityInAppReviewBinding.inflate(LayoutInflater.from(this))).getRoot());
        initRootView(binding.getRoot());

        // The adapter must exist before loading starts, since later loads and events call into it.
        initViewPager();

        if (getIntent() != null) {
            // A missing or wrongly typed extra leaves memo null, which falls through to loading
            // today's list.
            try {
                this.memo = (Memo) getIntent().getSerializableExtra("memo");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Both branches end in showLoadingAndLoad; only the flag passed on to MemoRefresher.fetch
        // differs.
        if (null != memo) {
            showLoadingAndLoad(true);
        } else {
            loadTodayMemos();
        }
        // The tip is scheduled only while the stored count is 0; showTipsPopup sets it to 1 once
        // the popup actually shows.
        int showCount = Hawk.get("KEY_REVIEW_SETTING_TIP_SHOW_COUNT", 0);
        if (showCount == 0) {
            handler.postDelayed(this::showTipsPopup, 1000);
        }

        MemoRefresher.runWhenReady(this::checkNotifySettings);


    }

    public void loadTodayMemos() {
        showLoadingAndLoad(false);
    }

    public void showLoadingAndLoad(boolean useMemo) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The loading dialog is dismissed in fetchReviewMemos, or here when a new load replaces it.
        // Each call replaces the stored dialog reference.
        MemoRefresher.fetch(true, 1, InAppReviewActivity::onLoadComplete, useMemo);
    }

    public static void onLoadComplete() {
    }

    public void openReviewSetting() {
        ARouter.getInstance().build("/home/inapp_review_setting").navigation();
    }

    /**
     * Opens the main screen, finishes this one, then posts data on EventBus 500 ms later through
     * the main handler, so the event goes out after the main screen has been started rather than
     * at once.
     */
    public final void jumpToMainAndPost(Object data) {
        ARouter.getInstance().build("/home/main").navigation();
        finish();
        handler.postDelayed(() -> InAppReviewActivity.postEvent(data), 500);
    }

    public void back() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The same two transition values as the help screen, applied after super.finish; back,
        // close and the search handler all end here.
        overridePendingTransition(2130772020, 2130771985);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoChange(MemoChangeEvent event) {
        // The page is read before the adapter changes so an edit or delete re-selects the same
        // index; after a delete that index shows the following memo, and ViewPager2 clamps it to
        // the last page if the removed memo was last.
        int currentPos = binding.pager.getCurrentItem();
        switch (event.type) {
            case MemoChangeEvent.TYPE_EDIT:
                adapter.updateMemo(event.memo);
                postSetPage(currentPos, true);

                break;
            case MemoChangeEvent.TYPE_DELETE:
                adapter.removeMemo(event.memo);
                postSetPage(currentPos, true);
                break;
            // The slug's index in KEY_TODAY_SLUGS is used directly as the adapter position and the
            // pager moves there; a memo whose slug is not in the stored list is ignored.
            case 800:
                String[] slugs = Hawk.get("KEY_TODAY_SLUGS");
                // With no stored list there are no review pages to update, so the event is
                // dropped.
                if (slugs == null || slugs.length == 0) {
                    return;
                }
                List<String> todaySlugs = new ArrayList<>();
                todaySlugs.addAll(Arrays.asList(slugs));
                if (todaySlugs.contains(event.memo.getSlug())) {
                    int pos = todaySlugs.indexOf(event.memo.getSlug());
                    adapter.replaceMemo(pos, event.memo);
                    postSetPage(pos, true);
                }
                break;
        }
    }

    public static void postEvent(Object data) {
        EventBus.getDefault().post(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddTextEvent(AddTextEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        // If MainActivity is found, this screen just finishes; otherwise the main screen is
        // started and the same search event is posted to EventBus after a delay.
        if (isActivityInStack(MainActivity.class)) {
            finish();
        } else {
            jumpToMainAndPost(event);
        }
    }

    public boolean isActivityInStack(Class<?> clz) {
        // Scans running tasks whose base activity belongs to this package and compares each
        // '/'-separated part of its class name with clz's full name; only each task's base
        // activity is compared.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
                if (taskInfo.baseActivity.getPackageName().equals(getPackageName())) {
                    for (String cls : taskInfo.baseActivity.getClassName().split("/")) {
                        if (cls.equals(clz.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void showTipsPopup() {
        // Returns without touching the count, so when the screen is not in front the tip is
        // scheduled again on a later visit.
        if (!isForeground) {
            return;
        }
        new TipsPopupDialog(this, getString(com.elvaria.app.R.string.review_setting_tip), -16).showAsDropDown(binding.setting);
        Hawk.put("KEY_REVIEW_SETTING_TIP_SHOW_COUNT", 1);
    }

    public final void initViewPager() {
        this.adapter = new ReviewPagerAdapter(this);
        this.binding.pager.setAdapter(adapter);

        CompositePageTransformer transformer = new CompositePageTransformer();
        // The margin transform runs first, then the custom one, for every page on scroll; the
        // offscreen limit keeps two pages on each side laid out.
        transformer.addTransformer(new MarginPageTransformer(100));
        transformer.addTransformer(new ReviewPageTransformer());
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setPageTransformer(transformer);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Page seen on the previous scroll callback; -1 until the first one, so the initial
            // page is never reported as a move.
            private int lastPage = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // This runs on every scroll frame, so the indicator is only updated when the
                // page changes.
                if (position != lastPage) {
                    updatePageIndicator(position);
                    // Logs only single-step moves outside the 400 ms window after a jump to saved
                    // progress: going from page 2 to 3 logs next, while a jump from 0 to 4 logs
                    // nothing.
                    if (lastPage != -1 && System.currentTimeMillis() - lastPageChangeTime > 400) {
                        if (Math.abs(position - lastPage) == 1) {
                            if (position < lastPage) {
                                Analytics.track("每日回顾页.上一页");
                            } else if (position > lastPage) {
                                Analytics.track("每日回顾页.下一页");
                            }
                        }
                    }
                    lastPage = position;
                }
            }
        });

        this.binding.pager.setOnTouchListener(new View.OnTouchListener() {
            // Starting at Long.MAX_VALUE makes the elapsed time negative, so no long press can
            // fire until a real ACTION_DOWN sets downTime.
            private long downTime = Long.MAX_VALUE;
            private float[] downPosition = new float[2];

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                    downPosition[0] = event.getX();
                    downPosition[1] = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float eventX = event.getX();
                    float eventY = event.getY();
                    // Straight-line distance from the down point; a drift of 30 px across and 40
                    // px down gives exactly 50, which already counts as moved.
                    double distance = Math.sqrt(Math.pow(Math.abs(eventX - downPosition[0]), 2) + Math.pow(Math.abs(eventY - downPosition[1]), 2));
                    if (distance < 50) {
                        // long press without moving: open the card's action sheet
                        if (System.currentTimeMillis() - downTime > 600) {
                            // Resetting downTime makes later MOVE events in the same press see a
                            // negative elapsed time, so the action sheet opens once per press.
                            downPosition[0] = 0;
                            downPosition[1] = 0;
                            downTime = Long.MAX_VALUE;
                            int currentItem = binding.pager.getCurrentItem();
                            Memo memo = adapter.getMemo(currentItem);
                            if (memo != null) {
                                try {
                                    // ViewPager2 has no public getter for its inner RecyclerView,
                                    // so the private field is read by reflection to reach the card
                                    // view at the current position; any exception on the way,
                                    // including a null holder, is caught and logged.
                                    Field field = binding.pager.getClass().getDeclaredField("mRecyclerView");
                                    field.setAccessible(true);
                                    RecyclerView recyclerView = (RecyclerView) field.get(binding.pager);
                                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentItem);
                                    BaseMemoCard memoCard = (BaseMemoCard) viewHolder.itemView;
                                    memoCard.showActionSheet();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Returns false so the pager still receives the touch and swiping keeps working.
                return false;
            }
        });

        this.binding.setting.setOnClickListener(this::onSettingClicked);
        this.binding.close.setOnClickListener(this::onCloseClicked);
        this.binding.openMemoButton.requestDisallowInterceptTouchEvent(false);
        this.binding.openMemoButton.setOnClickListener(this::onOpenMemoClicked);
    }


    private void onSettingClicked(View view) {
        this.openReviewSetting();
    }

    private void onCloseClicked(View view) {
        this.back();
    }

    private void onOpenMemoClicked(View view) {
        final int curPosition = binding.pager.getCurrentItem();
        // Guards an empty adapter, where getCurrentItem can be 0 with no memo at that index.
        if (curPosition < 0 || curPosition >= adapter.memos.size()) {
            return;
        }
        Memo memo = adapter.memos.get(curPosition);
        // Posts the open request on EventBus rather than handling it directly; onAnnotateOpen in
        // this activity receives it when in the foreground.
        final AnnotateOpenEvent event = new AnnotateOpenEvent("ACTION_OPEN", memo, 1);
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTodayReviewEvent(RefreshTodayEvent data) {
        // Waits 100 ms on the main handler before reading the stored slugs and rebuilding the
        // pager.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchReviewMemos(data.isRefresh());
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnotateOpen(AnnotateOpenEvent event) {
        // Ignored with no current user or while this screen is not in front, so events posted
        // while another screen is shown are not handled here.
        if (User.getCurrent() == null || !isForeground) {
            return;
        }
        String action = event.getAction();
        switch (action) {
            case "ACTION_OPEN":
                KeyboardUtils.hideKeyboard(this);
                handleMemoEvent(event);
                Analytics.track("页面访问.MEMO编辑页");
                break;
            case "ACTION_CLOSE":
                KeyboardUtils.hideKeyboard(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the first time this screen resumes, once; showWidgetGuideIfNeeded measures its
        // wait from this value.
        if (MMKVConstants.INSTANCE.getFIRST_USE_REVIEW_TIME() == 0) {
            MMKVConstants.INSTANCE.setFIRST_USE_REVIEW_TIME(System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including the one that follows finish, so the page last seen is
        // always saved.
        saveReadProgress();
    }

    public final void fetchReviewMemos(boolean refresh) {
        // Refresh path rebuilds from stored slugs and opens on the passed memo's index, where a
        // missing memo or an indexOf of -1 becomes 0 through max; the other path asks the server
        // for progress and rebuilds the adapter on success and on error alike.
        if (refresh) {
            refreshAdapterData();

            int currentPos = 0;
            String[] todaySlugs = Hawk.get("KEY_TODAY_SLUGS");
            if (todaySlugs != null && memo != null) {
                List<Memo> todayMemos = MemoRepository.getInstance().getMemosBySlugs(todaySlugs);
                currentPos = Math.max(todayMemos.indexOf(memo), 0);
            }
            postSetPage(currentPos, false);

            if (!isDestroyed() && !isFinishing()) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } else {
            ApiClient.getInstance().create(SettingApi.class)
                    .build().enqueue(new ApiCallback<NotifyProgress>() {
                        @Override
                        public void onSuccess(NotifyProgress notifyProgress) {
                            refreshAdapterData();

                            // Progress counts from 1, matching saveReadProgress: progress 3 with 5
                            // memos opens index 2, while 0 or anything above 5 leaves the pager
                            // where it is.
                            int pos = notifyProgress.getProgress() - 1;
                            if (pos < adapter.getCount() && pos >= 0) {
                                lastPageChangeTime = System.currentTimeMillis();
                                postSetPage(pos, false);
                                // Updates the counter right away rather than waiting for a scroll
                                // callback, which doesn't come when the pager is already on pos.
                                updatePageIndicator(pos);
                            }

                            if (!isFinishing() && !isDestroyed()) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(ApiErrorMessage errorMessage) {
                            // On failure today's memos are still shown from local data, only
                            // without restoring progress.
                            refreshAdapterData();
                            if (!isFinishing() && !isDestroyed()) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }
                    });
        }
    }

    public final void refreshAdapterData() {
        // With no stored slugs the adapter is emptied, which makes updatePageIndicator show an
        // empty counter.
        String[] todaySlugs = Hawk.get("KEY_TODAY_SLUGS");
        if (todaySlugs != null) {
            List<Memo> todayMemos = MemoRepository.getInstance().getMemosBySlugs(todaySlugs);
            adapter.setMemos(todayMemos);
        } else {
            adapter.setMemos(new ArrayList<>());
        }
    }

    public final void postSetPage(int index, boolean animated) {
        // Posting to the pager's queue runs the jump after the pending layout, so it applies to
        // the data just set on the adapter.
        binding.pager.post(() -> setPageItem(index, animated));
    }

    private void setPageItem(int pos, boolean animated) {
        binding.pager.setCurrentItem(pos, animated);
    }

    public final void updatePageIndicator(int position) {
        // Reaching the last index marks the review as done: analytics, a haptic tick, the finish
        // label, the adapter's finish animation on two views found by ID, and the widget guide
        // check. Other pages show the 1-based position over the count, so position 2 of 10 shows
        // 3/10 followed by a fixed suffix.
        int count = adapter.getCount();
        if (count > 0) {
            int lastIndex = adapter.getItemCount() - 1;
            if (position == lastIndex) {
                Analytics.track("每日回顾页.结束回顾");
                VibrateUtil.INSTANCE.performHapticFeedback(binding.pager);
                binding.indicator.setText("阅完");
                View boxView = this.binding.pager.findViewById(2131362539);
                LottieAnimationView animationView = this.binding.pager.findViewById(2131362540);
                adapter.playFinishAnimation(boxView, animationView);

                showWidgetGuideIfNeeded();

            } else {
                binding.indicator.setText((position + 1) + "/" + count + "条笔记");
            }
        } else {
            binding.indicator.setText("");
        }

        if (position == 3) {
            // 第四条时展示一次回顾提醒引导
            String atString = Hawk.get("KEY_INAPP_REVIEW_NOTIFICATION_AT");
            boolean isShow = Hawk.get("KEY_IS_SHOW_INAPP_REVIEW_NOTIFICATION_AT", true);
            // Shown only when a reminder time is stored and the flag is still true; the flag is
            // cleared right after showing, so later visits to this index skip it.
            if (!DeviceUtil2.isEmpty(atString) && isShow) {
                if (notifyGuideDialog != null && notifyGuideDialog.isShowing()) {
                    return;
                }
                notifyGuideDialog = new ReviewNotificationGuideDialog(this);
                notifyGuideDialog.show();
                Hawk.put("KEY_IS_SHOW_INAPP_REVIEW_NOTIFICATION_AT", false);
            }
        }
    }

    public final void showWidgetGuideIfNeeded() {
        // Skips tablets, devices that were already shown the guide, and the case where no first
        // use was recorded; otherwise shows it once, when DateUtil.daysBetween from first use to
        // now is 2 or more.
        if (DeviceUtil.isPad(this)) {
            return;
        }

        if (MMKVConstants.INSTANCE.getSHOW_DAILY_WIDGET_GUIDE()) {
            return;
        }

        if (MMKVConstants.INSTANCE.getFIRST_USE_REVIEW_TIME() == 0) {
            return;
        }
        if (DateUtil.daysBetween(new Date(MMKVConstants.INSTANCE.getFIRST_USE_REVIEW_TIME()),
                new Date()) >= 2) {
            new AddWidgetGuideDialog(this, 0).show();
            MMKVConstants.INSTANCE.setSHOW_DAILY_WIDGET_GUIDE(true);
        }
    }

    public final void checkNotifySettings() {
        // Counts three reminder sources: the widget setting parsed from MMKV JSON and the stored
        // notify setting count only when enabled, the in-app Hawk setting whenever it is present.
        // With two or more, the merge dialog opens, and dismissing it reloads the list.
        NotifySetting firstMemoWidget = null;
        try {
            // An absent key yields an empty string; any exception while parsing leaves
            // firstMemoWidget null, so it simply isn't counted.
            String memoWidgetSetting = App.mmkv.getString("KEY_MEMO_WIDGET_SETTING", "");
            firstMemoWidget = JsonUtil.fromJson(memoWidgetSetting, NotifySetting.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotifySetting firstNotifySetting = NotifySettingStore.get();
        NotifySetting inApp = Hawk.get("KEY_NOTIFY_SETTING_INAPP");
        int count = 0;
        if (firstMemoWidget != null && firstMemoWidget.isEnable()) {
            count += 1;
        }
        if (firstNotifySetting != null && firstNotifySetting.isEnable()) {
            count += 1;
        }
        if (inApp != null) {
            count += 1;
        }
        if (count > 1) {
            Dialog dialog = new MergeReviewSettingDialog(this);
            dialog.show();
            // Each dismissal of this dialog triggers showLoadingAndLoad(true), which shows a new
            // loading dialog and fetches again.
            dialog.setOnDismissListener(this::onMergeDialogDismissed);
        }
    }

    private void onMergeDialogDismissed(DialogInterface dialog) {
        showLoadingAndLoad(true);
    }

    public final void saveReadProgress() {
        // Stores the current index plus one, so progress is 1-based: page 0 is saved as 1, which
        // fetchReviewMemos turns back into index 0.
        MemoRefresher.saveProgress(this.binding.pager.getCurrentItem() + 1);
    }


}
