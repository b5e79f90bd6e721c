/*
 * Help screen that wires each button to a guide: some open a dialog in place, others open a web
 * page through IntentUtil, and each guide method also sends one analytics event. The main-list and
 * tag guides also set a Hawk flag to true, so other code reading those keys sees that tip as
 * already shown. Leaving the screen goes through finish, which also overrides the closing
 * transition.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.MainGuideDialog;
import com.elvaria.app.ui.view.ReviewGuideDialog;
import com.elvaria.app.ui.view.WidgetReviewGuideHelpDialog;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.IntentUtil;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.databinding.ActivityHelpBinding;

public class HelpActivity extends BaseActivity {
    public ActivityHelpBinding binding;


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the two given values replace the default transition; the back
        // button reaches this through onBackClicked.
        overridePendingTransition(2130772020, 2130771985);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored in the field before its root is handed to setContentView, so the
        // listener setup below can reach every view through it.
        setContentView((binding = ActivityHelpBinding.inflate(getLayoutInflater())).getRoot());
        initRootView(binding.getRoot());

        this.binding.backButton.setOnClickListener(this::onBackClicked);
        this.binding.mainListGuideButton.setOnClickListener(this::onListGuideClicked);
        this.binding.tagGuideButton.setOnClickListener(this::onTagGuideClicked);
        this.binding.reviewGuideButton.setOnClickListener(this::onReviewGuideClicked);
        this.binding.startGuideButton.setOnClickListener(this::onStartGuideClicked);
        this.binding.widgetGuideButton.setOnClickListener(this::onWidgetGuideClicked);
        this.binding.helpCenterTextView.setOnClickListener(this::onHelpCenterClicked);

    }

    private void onBackClicked(View view) {
        this.finish();
    }

    private void onListGuideClicked(View view) {
        this.showMainListGuide();
    }

    private void onTagGuideClicked(View view) {
        this.showTagGuide();
    }

    private void onReviewGuideClicked(View view) {
        this.showReviewGuide();
    }

    private void onStartGuideClicked(View view) {
        this.openStartGuide();
    }

    private void onWidgetGuideClicked(View view) {
        this.showWidgetGuide();
    }

    private void onHelpCenterClicked(View view) {
        IntentUtil.openUrl(this,"http://help.memoapp.example/");
    }

    public void showMainListGuide() {
        // This and showTagGuide open the same dialog class and differ only in the int passed in,
        // 101 here and 102 there, and in which Hawk tip key they set.
        new MainGuideDialog(this, 101).show();
        Hawk.put("KEY_MAIN_LIST_GUIDE_TIP_1", true);
        Analytics.track("侧边栏.帮助中心.01write");
    }

    public void openStartGuide() {
        // Falls to the second page when getCurrent() returns null as well as when isEn() is false,
        // so isEn() is never called on a null user.
        if (User.getCurrent() != null
                && User.getCurrent().isEn()) {
            IntentUtil.openUrl(this, "https://help.memo-en.example/mindset/start-here");
        } else {
            IntentUtil.openUrl(this, "https://help.memoapp.example/thinking/start.html");
        }
        Analytics.track("侧边栏.帮助中心.04mindset");
    }

    public void showReviewGuide() {
        new ReviewGuideDialog(this).show();
        Analytics.track("侧边栏.帮助中心.03dailyreivew");
    }

    public void showTagGuide() {
        new MainGuideDialog(this, 102).show();
        Hawk.put("KEY_MAIN_LIST_GUIDE_TIP_2", true);
        Analytics.track("侧边栏.帮助中心.02tag");
    }

    public void showWidgetGuide() {
        new WidgetReviewGuideHelpDialog(this).show();
        Analytics.track("侧边栏.帮助中心.05widget");

    }
}
