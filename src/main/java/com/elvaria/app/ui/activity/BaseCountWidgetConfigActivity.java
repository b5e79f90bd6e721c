/*
 * Runs the configuration screen for the memo-count home screen widgets, and concrete subclasses
 * supply the widget layout, a preference key prefix and their own content setup. On creation the
 * subclass layout is inflated into a preview box, the saved transparency and theme for the widget
 * id are restored and applied, and then the subclass sets up its content. The theme picker and the
 * transparency slider change only fields and the preview. Confirming stores the settings under
 * keys built from the prefix and the widget id, pushes the colours and backgrounds to the widget
 * with RemoteViews, and returns the widget id to the launcher.
 */
package com.elvaria.app.ui.activity;

import android.app.UiModeManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvaria.app.App;
import com.elvaria.app.util.AppUtils;
import com.elvaria.app.R;
import com.elvaria.app.data.Stat;
import com.elvaria.app.data.User;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.ChartData;
import app.memo.MemoRepository;
import com.elvaria.app.util.PrefsUtils;
import com.elvaria.app.util.DeviceUtil2;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses must have getLayoutResId and getPrefix return fixed values, because both are read
 * many times and must agree between loading, previewing and saving.
 */
public abstract class BaseCountWidgetConfigActivity extends BaseActivity {
    /**
     * Stays at AppWidgetManager.INVALID_APPWIDGET_ID when the launching intent has no widget id
     * extra, and every preference key below is then built from that value.
     */
    public int widgetId;
    public int themeMode = 0; // 0: 跟随系统, 1: 浅色, 2: 深色
    /**
     * Transparency as a percentage from 0 to 100; the preview gets alpha / 100 and the widget gets
     * alpha * 255 / 100.
     */
    public int alpha = 100;
    /**
     * These three colours are overwritten by applyLightTheme or applyDarkTheme and are only
     * persisted by saveAndUpdateWidget.
     */
    public int baseColor = 0xFFF8F8F8;
    public int bottomBarColor = 0xFFFFFFFF;
    public int textColor = 0xFF454545;

    public RelativeLayout previewContainer;
    public View previewView;
    public ImageView previewImage;
    public TextView alphaText;
    public SeekBar alphaSeekBar;
    public TextView themeText;
    public View themeButton;
    public View contentLayout;
    public View loadingView;

    public ChartData statData;
    /**
     * Holds 56 cells, read as 7 rows of 8 columns, so cell r*8+c sits in column c; loadDailyStats
     * indexes this array by position in ChartData.dayCounts, which therefore must not be longer
     * than 56.
     */
    public int[] gridCellIds = new int[]{
            R.id.grid_cell_0, R.id.grid_cell_1, R.id.grid_cell_2, R.id.grid_cell_3, R.id.grid_cell_4,
            R.id.grid_cell_5, R.id.grid_cell_6, R.id.grid_cell_7, R.id.grid_cell_8, R.id.grid_cell_9,
            R.id.grid_cell_10, R.id.grid_cell_11, R.id.grid_cell_12, R.id.grid_cell_13, R.id.grid_cell_14,
            R.id.grid_cell_15, R.id.grid_cell_16, R.id.grid_cell_17, R.id.grid_cell_18, R.id.grid_cell_19,
            R.id.grid_cell_20, R.id.grid_cell_21, R.id.grid_cell_22, R.id.grid_cell_23, R.id.grid_cell_24,
            R.id.grid_cell_25, R.id.grid_cell_26, R.id.grid_cell_27, R.id.grid_cell_28, R.id.grid_cell_29,
            R.id.grid_cell_30, R.id.grid_cell_31, R.id.grid_cell_32, R.id.grid_cell_33, R.id.grid_cell_34,
            R.id.grid_cell_35, R.id.grid_cell_36, R.id.grid_cell_37, R.id.grid_cell_38, R.id.grid_cell_39,
            R.id.grid_cell_40, R.id.grid_cell_41, R.id.grid_cell_42, R.id.grid_cell_43, R.id.grid_cell_44,
            R.id.grid_cell_45, R.id.grid_cell_46, R.id.grid_cell_47, R.id.grid_cell_48, R.id.grid_cell_49,
            R.id.grid_cell_50, R.id.grid_cell_51, R.id.grid_cell_52, R.id.grid_cell_53, R.id.grid_cell_54,
            R.id.grid_cell_55
    };
    /**
     * Holds one label per grid column, 8 in all, matched by index to the column numbers used in
     * loadDailyStats.
     */
    public int[] monthLabelIds = new int[]{
            R.id.month_jan, R.id.month_jan2, R.id.month_mar, R.id.month_apr,
            R.id.month_may, R.id.month_jun, R.id.month_jul, R.id.month_aug
    };

    /**
     * Selects the layout for both the in-app preview and the RemoteViews, and also picks the
     * preview size and the layout-specific branches below.
     */
    public abstract int getLayoutResId();
    /**
     * Namespaces the preference keys, for example "alpha_" + prefix + "_" + widgetId.
     */
    public abstract String getPrefix();
    /**
     * Called once from initViews after the stored theme has been applied, so the colour fields and
     * isNightMode already reflect the saved choice.
     */
    public abstract void onSetupContent();

    public void onConfirm() {
        saveAndUpdateWidget();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_widget_config);
        setupToolbar(findViewById(R.id.toolBar));
        initViews();
    }

    public void initViews() {
        previewContainer = findViewById(R.id.preview_container);
        alphaText = findViewById(R.id.alpha_text);
        alphaSeekBar = findViewById(R.id.alpha_seekbar);
        themeText = findViewById(R.id.theme_text);
        themeButton = findViewById(R.id.theme_text_layout);

        // Inflating with a null parent means the root layout parameters from the XML are ignored,
        // and the container is resized further down.
        previewView = LayoutInflater.from(this).inflate(getLayoutResId(), null);
        previewContainer.addView(previewView);

        // These lookups must come after addView, because the views live inside the inflated
        // preview and findViewById only finds them once the preview is attached to the activity's
        // hierarchy.
        previewImage = findViewById(R.id.widget_background);
        contentLayout = findViewById(R.id.content_layout);
        loadingView = findViewById(R.id.loading_view);

        contentLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        findViewById(R.id.theme_text_layout).setOnClickListener(v -> onThemePickerClick(v));

        View confirm = findViewById(R.id.confirm_btn);
        View.OnClickListener confirmClickListener = (View v) -> {
            DeviceUtil2.clickFeedback();
            onConfirm();
        };
        confirm.setOnClickListener(confirmClickListener);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Defaults to fully opaque (100) when nothing is stored for this prefix and widget id.
        alpha = PrefsUtils.getInt("alpha_" + getPrefix() + "_" + widgetId, 100);
        alphaSeekBar.setMax(100);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both callbacks read the progress from the bar itself; for example, a progress of
                // 60 shows "60%" and gives the preview an alpha of 0.6f.
                alpha = seekBar.getProgress();
                alphaText.setText(alpha + "%");
                previewImage.setAlpha(alpha * 1f / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                alpha = seekBar.getProgress();
                alphaText.setText(alpha + "%");
                previewImage.setAlpha(alpha * 1f / 100f);
            }
        });
        // Set after the listener is attached, so the stored value is sent through
        // onProgressChanged and updates the label and the preview.
        alphaSeekBar.setProgress(alpha);

        themeMode = PrefsUtils.getInt("theme_mode_" + getPrefix() + "_" + widgetId, 0);
        switch (themeMode) {
            case 0:
                themeText.setText(R.string.select_dialog_follow_system);
                // Mode 0 counts as dark when either the system UI mode reports night or AppUtils
                // says dark, the same test that isNightMode and the picker use.
                int followMode = ((UiModeManager) App.getInstance().getSystemService(Context.UI_MODE_SERVICE)).getNightMode();
                if (followMode == UiModeManager.MODE_NIGHT_YES
                        || AppUtils.isDarkMode(App.getInstance())) {
                    applyDarkTheme();
                } else {
                    applyLightTheme();
                }
                break;
            case 1:
                themeText.setText(R.string.select_dialog_light);
                applyLightTheme();
                break;
            case 2:
                themeText.setText(R.string.select_dialog_dark);
                applyDarkTheme();
        }

        onSetupContent();

        // Traffic previews are 400x225 dp on tablets and 150x150 dp elsewhere; every other layout
        // gets 330x150 dp.
        if (getLayoutResId() == R.layout.widget_chart_traffic_item) {
            if (App.isTablet) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
                lp.height = DeviceUtil2.dpToPx(225);
                lp.width = DeviceUtil2.dpToPx(400);
                previewContainer.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
                lp.height = DeviceUtil2.dpToPx(150);
                lp.width = DeviceUtil2.dpToPx(150);
                previewContainer.setLayoutParams(lp);
            }
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            lp.height = DeviceUtil2.dpToPx(150);
            lp.width = DeviceUtil2.dpToPx(330);
            previewContainer.setLayoutParams(lp);
        }
        if (DeviceUtil2.isThemeOptionHidden()) {
            findViewById(R.id.theme_text_divider).setVisibility(View.GONE);
            findViewById(R.id.theme_text_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Called from onConfirm, and ends the activity, so it runs at most once per screen.
     */
    public final void saveAndUpdateWidget() {
        App.getInstance();
        App.prefs.putInt("theme_mode_" + getPrefix() + "_" + widgetId, themeMode);
        // Read before the RemoteViews are built so that the background choice below matches the
        // theme that has just been stored.
        boolean isNightMode = isNightMode();
        App.getInstance();
        // The transparency is stored twice, here under a key without the prefix and again further
        // down under the prefixed key that initViews reads back.
        App.prefs.putInt("KEY_WIDGET_ALPHA_" + widgetId, this.alpha);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // A fresh RemoteViews for the same layout, carrying only the text colours, backgrounds and
        // alphas set below.
        RemoteViews views = new RemoteViews(getPackageName(), getLayoutResId());

        views.setTextColor(R.id.grid_memo_count, textColor);
        views.setTextColor(R.id.tv_count, textColor);
        views.setTextColor(R.id.count_label, textColor);

        App.getInstance();
        App.prefs.putInt("text_color_" + getPrefix() + "_" + widgetId, textColor);
        App.getInstance();
        App.prefs.putInt("bottom_bar_Color_" + getPrefix() + "_" + widgetId, bottomBarColor);
        App.getInstance();
        App.prefs.putInt("alpha_" + getPrefix() + "_" + widgetId, alpha);
        App.getInstance();
        App.prefs.putInt("base_color_" + getPrefix() + "_" + widgetId, baseColor);

        if (!isNightMode) {
            views.setImageViewResource(R.id.widget_background, R.drawable.widget_preview_background_light);
            views.setImageViewResource(R.id.button, R.drawable.widget_button_background_light);
        } else {
            views.setImageViewResource(R.id.widget_background, R.drawable.widget_preview_background_dark);
            views.setImageViewResource(R.id.button, R.drawable.widget_button_background_dark);
        }
        // RemoteViews takes the alpha as 0 to 255, so for example 60% becomes 60 * 255 / 100 = 153
        // by integer division.
        views.setInt(R.id.widget_background, "setAlpha", alpha * 255 / 100);
        views.setInt(R.id.button, "setAlpha", alpha * 255 / 100);

        appWidgetManager.updateAppWidget(widgetId, views);
        // The value -1 is Activity.RESULT_OK, and the widget id extra tells the host which widget
        // the result is for.
        setResult(-1, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        finish();
        // The Handler is bound to the current thread's looper, so the full widget refresh runs
        // 2000 ms later, after the activity has finished.
        new Handler().postDelayed(() -> {
            DeviceUtil.refreshAllWidgets();
        }, 2000L);
    }

    /**
     * Sets the colour fields that saveAndUpdateWidget will store and swaps the preview background;
     * only the small chart layout also recolours its two count labels.
     */
    public final void applyLightTheme() {
        baseColor = 0xFFF8F8F8;
        bottomBarColor = 0xFFFFFFFF;
        textColor = 0xFF454545;
        previewImage.setImageResource(R.drawable.widget_preview_background_light);
        if (getLayoutResId() == R.layout.widget_chart_small_item) {
            ((TextView) findViewById(R.id.total_memo_count)).setTextColor(-6447715);
            ((TextView) findViewById(R.id.memo_days_count)).setTextColor(-6447715);
        }
    }

    public final void applyDarkTheme() {
        baseColor = 0xFF383838;
        bottomBarColor = 0xFF252525;
        textColor = 0xFF9D9D9D;
        previewImage.setImageResource(R.drawable.widget_preview_background_dark);
        if (getLayoutResId() == R.layout.widget_chart_small_item) {
            ((TextView) findViewById(R.id.total_memo_count)).setTextColor(-1052689);
            ((TextView) findViewById(R.id.memo_days_count)).setTextColor(-1052689);
        }
    }

    private void onThemePickerClick(View v) {
        DeviceUtil2.clickFeedback();
        showThemePicker();
    }

    /**
     * Mode 1 gives false and mode 2 gives true; mode 0 follows the system with the same two-way
     * test as initViews.
     */
    public final boolean isNightMode() {
        if (themeMode == 0) {
            UiModeManager uiModeManager = (UiModeManager) App.getInstance().getSystemService(Context.UI_MODE_SERVICE);
            return uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES
                    || AppUtils.isDarkMode(App.getInstance());
        } else {
            return themeMode == 2;
        }
    }

    /**
     * Asks the repository for 60 days of daily statistics and fills the grid, the counts and the
     * month labels inside the load callback, once ChartData has its arrays ready.
     */
    public void loadDailyStats() {
        List<Stat.DailyMemoStat> stats = MemoRepository.getInstance().getDailyStats(60);
        statData = new ChartData();
        statData.load(stats, () -> {
            boolean isNightMode = isNightMode();
            // Each day value maps to one of five images: below 0 gives item_0, 0 gives level_1, 1
            // to 4 gives level_2, 5 to 9 gives level_3, and 10 or more gives level_4; for example,
            // 7 memos gives level_3. The cell at todayIndex uses the today_ variants, and dark
            // mode picks the black_ variants except for item_0.
            for (int i = 0; i < statData.dayCounts.length; i++) {
                int memoCount = statData.dayCounts[i];
                if (i == statData.todayIndex) {
                    if (memoCount < 0) {
                        ((ImageView) findViewById(gridCellIds[i])).setImageResource(R.drawable.src_chart_item_0);
                    } else if (memoCount == 0) {
                        ((ImageView) findViewById(gridCellIds[i])).setImageResource(
                                isNightMode ? R.drawable.src_chart_item_black_today_level_1 : R.drawable.src_chart_item_today_level_1);
                    } else if (memoCount > 0 && memoCount < 5) {
                        ((ImageView) findViewById(gridCellIds[i])).setImageResource(
                                isNightMode ? R.drawable.src_chart_item_black_today_level_2 : R.drawable.src_chart_item_today_level_2);
                    } else if (memoCount >= 5 && memoCount < 10) {
                        ((ImageView) findViewById(gridCellIds[i])).setImageResource(
                                isNightMode ? R.drawable.src_chart_item_black_today_level_3 : R.drawable.src_chart_item_today_level_3);
                    } else {
                        ((ImageView) findViewById(gridCellIds[i])).setImageResource(
                                isNightMode ? R.drawable.src_chart_item_black_today_level_4 : R.drawable.src_chart_item_today_level_4);
                    }
                } else if (memoCount < 0) {
                    ((ImageView) findViewById(gridCellIds[i])).setImageResource(R.drawable.src_chart_item_0);
                } else if (memoCount == 0) {
                    ((ImageView) findViewById(gridCellIds[i])).setImageResource(
                            isNightMode ? R.drawable.src_chart_item_black_level_1 : R.drawable.src_chart_item_level_1);
                } else if (memoCount > 0 && memoCount < 5) {
                    ((ImageView) findViewById(gridCellIds[i])).setImageResource(
                            isNightMode ? R.drawable.src_chart_item_black_level_2 : R.drawable.src_chart_item_level_2);
                } else if (memoCount >= 5 && memoCount < 10) {
                    ((ImageView) findViewById(gridCellIds[i])).setImageResource(
                            isNightMode ? R.drawable.src_chart_item_black_level_3 : R.drawable.src_chart_item_level_3);
                } else {
                    ((ImageView) findViewById(gridCellIds[i])).setImageResource(
                            isNightMode ? R.drawable.src_chart_item_black_level_4 : R.drawable.src_chart_item_level_4);
                }
            }

            // The traffic layout shows only the scroll hint, while the other layouts show total
            // and day counts plus month labels.
            if (getLayoutResId() == R.layout.widget_chart_traffic_item) {
                ((TextView) findViewById(R.id.traffic_scroll_count)).setText(String.format(getString(R.string.widget_scroll_hint), statData.summaryCount));
            } else {
                ((TextView) findViewById(R.id.total_memo_count))
                        .setText(String.valueOf(statData.totalCount));
                ((TextView) findViewById(R.id.memo_days_count))
                        .setText(String.valueOf(statData.memoDays));

                // A column is labelled with the month whose first day falls in it
                for (int monthIndex = 0; monthIndex < monthLabelIds.length; monthIndex++) {
                    // Starts empty for each column, so a column without a first-of-month date gets
                    // a blank label.
                    String monthLabel = "";
                    for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                        // Walks down column monthIndex; for example, column 3 row 2 reads
                        // dayDates[2 * 8 + 3] = dayDates[19].
                        int dataIndex = dayIndex * 8 + monthIndex;
                        String date = statData.dayDates[dataIndex];
                        // If a column holds more than one first-of-month date, the last match in
                        // the column wins.
                        if (date != null && date.endsWith("-01")) {
                            if (User.getCurrent() != null && User.getCurrent().isEn()) {
                                try {
                                    // "%tb" gives the abbreviated month name for the locale,
                                    // English for English users and the Chinese form otherwise,
                                    // and a failed parse leaves the label as it was.
                                    monthLabel = String.format(Locale.US, "%tb", statData.dateFormat.parse(date));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    monthLabel = String.format(Locale.CHINA, "%tb", statData.dateFormat.parse(date));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The last label, index 7, is always cleared, even when a month was found for
                    // that column.
                    if (!TextUtils.isEmpty(monthLabel) && monthIndex < 7) {
                        ((TextView) findViewById(monthLabelIds[monthIndex])).setText(monthLabel);
                    } else {
                        ((TextView) findViewById(monthLabelIds[monthIndex])).setText("");
                    }
                }
            }

            contentLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            // Both views are looked up with a null check because only some preview layouts contain
            // them.
            if (findViewById(R.id.summary_subtitle) != null) {
                ((TextView) findViewById(R.id.summary_subtitle)).setText(R.string.scroll_to_right);
            }

            if (findViewById(R.id.traffic_scroll_count) != null) {
                ((TextView) findViewById(R.id.traffic_scroll_count)).setText(String.format(getString(R.string.widget_scroll_hint), statData.summaryCount));
            }
        });
    }

    /**
     * Offers the three modes in the same order as themeMode values 0, 1 and 2, so the picked index
     * can be used directly as the mode and the current mode as the starting position.
     */
    public void showThemePicker() {
        List<String> displayValues = new ArrayList<>();
        displayValues.add(getString(R.string.select_dialog_follow_system));
        displayValues.add(getString(R.string.select_dialog_light));
        displayValues.add(getString(R.string.select_dialog_dark));

        OptionPicker wheelDialog = new OptionPicker(this);
        wheelDialog.setBackgroundColor(true, getResources().getColor(R.color.grey_border));
        wheelDialog.setData(displayValues);
        wheelDialog.setDefaultPosition(this.themeMode);
        wheelDialog.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                // The choice only updates the label, themeMode and the preview colours; nothing is
                // persisted until saveAndUpdateWidget runs.
                themeText.setText(displayValues.get(index));
                UiModeManager uiModeManager = (UiModeManager) App.getInstance().getSystemService(Context.UI_MODE_SERVICE);
                switch (index) {
                    case 0:
                        if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES
                                || AppUtils.isDarkMode(App.getInstance())) {
                            applyDarkTheme();
                        } else {
                            applyLightTheme();
                        }
                        themeMode = 0;
                        break;
                    case 1:
                        themeMode = 1;
                        applyLightTheme();
                        break;
                    case 2:
                        themeMode = 2;
                        applyDarkTheme();
                        break;
                }
            }
        });
        wheelDialog.getTitleView().setText(R.string.select_dialog_title);
        wheelDialog.getCancelView().setText(getString(R.string.select_dialog_cancel));
        wheelDialog.getCancelView().setTextColor(getResources().getColor(R.color.black));
        wheelDialog.getOkView().setText(getString(R.string.select_dialog_ok));
        wheelDialog.getWheelView().setSelectedTextColor(getResources().getColor(R.color.text_primary));
        wheelDialog.getWheelView().setIndicatorColor(getResources().getColor(R.color.white));
        wheelDialog.getWheelView().setCurtainColor(getResources().getColor(R.color.white));
        wheelDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The value 0 is Activity.RESULT_CANCELED.
        setResult(0);
    }
}
