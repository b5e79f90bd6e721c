/*
 * Lets the user style a home-screen widget before it is placed, by showing a live preview of the
 * widget's own layout inside the activity and saving the choices for that one widget. Each
 * subclass supplies the layout through getLayoutResId, and that layout decides the preview size,
 * the preference key part from getWidgetKey and the analytics label. initViews restores opacity,
 * text size and theme from preferences keyed by widget kind and appWidgetId. The seek bar and
 * pickers then change the shared fields, and saveAndApply writes them back, pushes a RemoteViews
 * update and finishes with RESULT_OK. Back and the upgrade path finish with RESULT_CANCELED
 * instead.
 */
package com.elvaria.app.ui.activity;

import android.app.UiModeManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvaria.app.App;
import com.elvaria.app.util.AppUtils;
import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.DateUtils;
import app.memo.MemoRepository;
import com.elvaria.app.util.PrefsUtils;
import com.elvaria.app.util.AnimationUtil;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.widget.BaseWidget;
import com.elvaria.app.widget.miui.DayBigWidget;
import com.elvaria.app.widget.miui.DaySmallWidget;
import com.elvaria.app.widget.DayTinyWidget;
import com.elvaria.app.widget.TopBigWidget;
import com.elvaria.app.widget.TopSmallWidget;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseWidgetConfigActivity extends BaseActivity {
    /**
     * Id of the widget being configured, read from the launching intent in initViews. It stays
     * AppWidgetManager.INVALID_APPWIDGET_ID when the intent has no extras, and it ends every
     * preference key, so each widget instance keeps its own settings.
     */
    public int appWidgetId;
    public View proBanner;

    // UI 组件
    public TextView percentText;
    public SeekBar alphaSeekBar;
    public TextView textSizeLabel;
    public TextView themeLabel;
    public View themeButton;

    // 颜色、透明度、字号等状态
    public int baseColor = 0xfff8f8f8;
    /**
     * Both defaults equal the values applyLightTheme sets. The theme methods overwrite the pair,
     * and saveAndApply stores both and colours the widget text with textColor.
     */
    public int textColor = 0xff454545;

    /**
     * Inflated copy of the widget layout placed inside previewContainer; the preview views below
     * are looked up after it is attached, so they resolve inside this copy.
     */
    public View widgetView;

    public ImageView previewIcon;

    public RelativeLayout previewContainer;
    /**
     * Not assigned in this class; the theme methods check it for null before changing its
     * background.
     */
    public ViewGroup backgroundContainer;
    public ImageView previewBackground;
    public ImageView previewOverlay;
    public ImageView previewShadow;
    public TextView titleText;
    public TextView statsText;
    public TextView dateText;
    public TextView footerText;
    public View footerBar;

    // 需要着色的所有文字视图（含 widgetView 内部的）
    public TextView tintedTextOne;
    public TextView tintedTextTwo;
    public TextView tintedTextThree;
    public TextView tintedTextFour;

    /**
     * Position in the four size labels; AnimationUtil.getTextSize turns it into the title size for
     * both preview and widget.
     */
    public int textSizeIndex = 0; // 0,1,2,3
    public View previewPanel;
    /**
     * The preview uses alphaPercent/100 as a view alpha, while saveAndApply scales it to the
     * 0..255 range.
     */
    public int alphaPercent = 100; // 0~100

    // 0=系统 1=浅色 2=深色
    public int themeMode = 0;

    /**
     * Order matters: initViews inflates the preview and gives it a first size, bindListeners then
     * shows or hides the upgrade banner, and adjustLayoutForWidget runs last so its size and
     * visibility changes override both. For the small daily layout, initViews sets 330 by 180 dp
     * and adjustLayoutForWidget then cuts the height to 155 dp.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_config_base);

        setupToolbar(findViewById(R.id.toolbar));

        initViews();
        bindListeners();
        adjustLayoutForWidget();
    }

    /**
     * The banner is hidden only when a current user exists and is pro; with no user it shows. The
     * upgrade button calls goPRo, while tapping the banner calls the onMaskClick hook.
     */
    public final void bindListeners() {
        proBanner = findViewById(R.id.pro_banner);
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            proBanner.setVisibility(View.GONE);
        } else {
            proBanner.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.pro_bt).setOnClickListener(this::onUpgradeClick);

        findViewById(R.id.pro_banner).setOnClickListener(this::onBannerClick);
        findViewById(R.id.help_bt).setOnClickListener(this::onHelpClick);
    }

    private void onUpgradeClick(View v) {
        goPRo();
        DeviceUtil2.clickFeedback();
    }

    private void onBannerClick(View v) {
        onMaskClick();
        DeviceUtil2.clickFeedback();
    }

    private void onHelpClick(View v) {
        openHelpPage();
        DeviceUtil2.clickFeedback();
    }


    /**
     * Picks between two help pages by the current user's English flag; with no current user the
     * non-English page opens.
     */
    public void openHelpPage() {
        if (User.getCurrent() != null && User.getCurrent().isEn()) {
            WebActivity.start(this, "https://help.memoapp.example/advanced/daily-review#how-to-enhance-dailyreview-stability", false);
        } else {
            WebActivity.start(this, "https://docs.memoapp.example/advance/lucky.html#%E5%85%B6%E4%BB%96-%E5%A6%82%E4%BD%95%E6%8F%90%E9%AB%98%E5%AE%89%E5%8D%93%E6%89%8B%E6%9C%BA%E5%9B%9E%E9%A1%BE%E7%A8%B3%E5%AE%9A%E6%80%A7", false);
        }
    }

    /**
     * A signed-in non-pro user is routed to the membership screen with a source tag. With no user,
     * or with a user who is already pro, the splash screen starts instead. Either way this
     * configuration ends with RESULT_CANCELED, so the host treats it as cancelled.
     */
    public void goPRo() {
        if (User.getCurrent() != null && !User.getCurrent().isPro()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/membership")
                    .withString("from", "桌面小组件")
                    .navigation();
            setResult(RESULT_CANCELED);
            this.finish();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            setResult(RESULT_CANCELED);
            this.finish();
        }
    }

    /**
     * Per-layout corrections applied after initViews: the small daily layout gets a 155 dp tall
     * preview, the tiny one a 155 dp square, and the two top layouts hide the help button and the
     * banner that bindListeners may have shown.
     */
    public final void adjustLayoutForWidget() {
        if (getLayoutResId() == R.layout.appwight_day_small) {
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            ps.height = DeviceUtil2.dp2px(155);
            previewContainer.setLayoutParams(ps);
        } else if (getLayoutResId() == R.layout.appwight_day_tiny) {
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            ps.height = DeviceUtil2.dp2px(155);
            ps.width = DeviceUtil2.dp2px(155);
            previewContainer.setLayoutParams(ps);
        } else if (getLayoutResId() == R.layout.appwight_top_big || getLayoutResId() == R.layout.appwight_top_small) {
            findViewById(R.id.help_bt).setVisibility(View.GONE);
            if (proBanner != null) {
                proBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Should be one of the five widget layouts; any other value falls through every layout check,
     * so the key part, sizing and analytics label stay generic.
     */
    public abstract int getLayoutResId();

    /**
     * Must run after setContentView. Views such as widget_background and date are found only
     * because the widget preview was added to previewContainer first. Any that the layout lacks
     * come back null, and overlay, shadow, date and footer are null-checked later.
     */
    public void initViews() {
        previewContainer = findViewById(R.id.preview_container);
        percentText = findViewById(R.id.percent_text);
        alphaSeekBar = findViewById(R.id.alpha_seek);
        textSizeLabel = findViewById(R.id.text_size_label);
        themeLabel = findViewById(R.id.theme_label);
        themeButton = findViewById(R.id.theme_button);
        previewPanel = findViewById(R.id.preview_panel);

        // Inflated without a parent, so the root's XML layout params are dropped; addView then
        // gives it previewContainer's default params.
        widgetView = LayoutInflater.from(this).inflate(getLayoutResId(), null);
        previewContainer.addView(widgetView);

        previewBackground = findViewById(R.id.widget_background);
        previewOverlay = findViewById(R.id.widget_overlay);
        titleText = findViewById(R.id.memo_check_preview_title);
        statsText = findViewById(R.id.datalist);
        dateText = findViewById(R.id.date);
        previewIcon = findViewById(R.id.liefgd);
        previewShadow = findViewById(R.id.shadow);

        footerText = findViewById(R.id.text_footer);
        footerBar = findViewById(R.id.rl_footer);

        titleText.setText(R.string.mw_top10_empty);

        // 文字大小点击
        findViewById(R.id.text_size_button).setOnClickListener(this::onTextSizeClick);

        themeButton.setOnClickListener(this::onThemeClick);

        findViewById(R.id.save_text).setOnClickListener(this::onSaveClick);

        Bundle extras = getIntent().getExtras();
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        Log.e("#####", "appWidgetId:" + appWidgetId);

        // 恢复透明度
        alphaPercent = PrefsUtils.getInt("alpha_" + getWidgetKey() + "_" + appWidgetId, 100);

        // 滑动条监听
        alphaSeekBar.setMax(100);
        // Both callbacks use the same mapping: percent over 100 as alpha for background and
        // overlay, and ten points more for the shadow. At 50 the background gets 0.5 and the
        // shadow 0.6.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaPercent = seekBar.getProgress();
                percentText.setText(alphaPercent + "%");


                previewBackground.setAlpha(alphaPercent * 1f / 100);
                if (previewShadow != null) {
                    previewShadow.setAlpha((alphaPercent + 10) * 1f / 100);
                }
                if (previewOverlay != null) {
                    previewOverlay.setAlpha(alphaPercent * 1f / 100);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                alphaPercent = seekBar.getProgress();
                percentText.setText(alphaPercent + "%");
                previewBackground.setAlpha(alphaPercent * 1f / 100);
                if (previewShadow != null) {
                    previewShadow.setAlpha((alphaPercent + 10) * 1f / 100);
                }
                if (previewOverlay != null) {
                    previewOverlay.setAlpha(alphaPercent * 1f / 100);
                }
            }
        });

        // Set after the listener is attached, so a restored value that differs from the current
        // progress runs onProgressChanged and updates label and preview.
        alphaSeekBar.setProgress(alphaPercent);

        // 恢复字号标签
        int ts = PrefsUtils.getInt("textsize_" + getWidgetKey() + "_" + appWidgetId, 0);
        // The index is kept even outside 0..3; in that case the label keeps whatever text the
        // layout gave it.
        textSizeIndex = ts;
        switch (ts) {
            case 0 -> textSizeLabel.setText(R.string.size_standard);
            case 1 -> textSizeLabel.setText(R.string.size_middle);
            case 2 -> textSizeLabel.setText(R.string.size_large);
            case 3 -> textSizeLabel.setText(R.string.size_extra_large);
        }

        // 恢复主题模式
        int theme = PrefsUtils.getInt("theme_mode_" + getWidgetKey() + "_" + appWidgetId, 0);
        // Mode 0 follows the system: dark when the UI mode manager reports night or
        // AppUtils.isDarkMode says so. Values other than 0..2 leave both the label and the preview
        // theme untouched.
        themeMode = theme;
        switch (theme) {
            case 0:
                themeLabel.setText(R.string.system_default);
                if (((UiModeManager) App.getInstance().getSystemService("uimode")).getNightMode() == UiModeManager.MODE_NIGHT_YES
                        || AppUtils.isDarkMode(App.getInstance())) {
                    applyDarkTheme();
                } else {
                    applyLightTheme();
                }
                break;
            case 1:
                themeLabel.setText(R.string.theme_light);
                applyLightTheme();
                break;
            case 2:
                themeLabel.setText(R.string.theme_dark);
                applyDarkTheme();
                break;
        }

        // Only layouts with a date view get the date and the statistics line, and statsText is
        // expected to exist alongside it. The line joins the memo count and the user's day count,
        // or shows zeros without a current user.
        if (dateText != null) {
            final String todayText = DateUtils.formatDate(new Date());
            dateText.setText(todayText);

            String dataStat;
            if (User.getCurrent() != null) {

                dataStat = MemoRepository.getInstance().getMemoCount() + " MEMOS · " + User.getCurrent().getDays() + " DAYS";
            } else {
                dataStat = "0 MEMOS · 0 DAYS";
            }
            statsText.setVisibility(View.VISIBLE);
            statsText.setText(dataStat);
        }

        // The big top layout gets a 300 dp square preview. The small top, small daily and tiny
        // layouts get a 330 by 180 dp container and panel, which adjustLayoutForWidget later trims
        // for the daily ones.
        if (getLayoutResId() == R.layout.appwight_top_big) {
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            ps.height = DeviceUtil2.dp2px(300);
            ps.width = DeviceUtil2.dp2px(300);
            previewContainer.setLayoutParams(ps);
        } else if (getLayoutResId() == R.layout.appwight_top_small || getLayoutResId() == R.layout.appwight_day_small || getLayoutResId() == R.layout.appwight_day_tiny) {
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            ps.height = DeviceUtil2.dp2px(180);
            ps.width = DeviceUtil2.dp2px(330);
            previewContainer.setLayoutParams(ps);
            RelativeLayout.LayoutParams ps2 = (RelativeLayout.LayoutParams) previewPanel.getLayoutParams();
            ps2.height = DeviceUtil2.dp2px(180);
            ps2.width = DeviceUtil2.dp2px(330);
            previewPanel.setLayoutParams(ps2);
        }



        // Hides the theme row, its divider and the date, though the stored theme has already been
        // applied to the preview above.
        if (DeviceUtil2.shouldHideThemeOptions()) {
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.theme_button).setVisibility(View.GONE);
            if (dateText != null) {
                dateText.setVisibility(View.GONE);
            }
        }

    }

    private void onTextSizeClick(View v) {
        DeviceUtil2.clickFeedback();
        showTextSizePicker();

    }


    /**
     * Rows are in index order, so the picked position becomes textSizeIndex. The choice is applied
     * to the preview title and written to preferences at once, unlike the theme, which is stored
     * only on save. setDefaultPosition preselects the current index.
     */
    public void showTextSizePicker() {
        final List<Object> items = new ArrayList<>();
        items.add(getString(R.string.size_standard));
        items.add(getString(R.string.size_middle));
        items.add(getString(R.string.size_large));
        items.add(getString(R.string.size_extra_large));
        com.github.gzuliyujiang.wheelpicker.OptionPicker picker = new com.github.gzuliyujiang.wheelpicker.OptionPicker(this);
        picker.setBackgroundColor(true, getResources().getColor(R.color.app_general_ff5b80_e6));
        picker.setData(items);
        //监听事件
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int pos, Object data) {
                textSizeIndex = pos;
                textSizeLabel.setText(items.get(pos).toString());

                titleText.setTextSize(AnimationUtil.getTextSize(textSizeIndex));
                App.getInstance();
                App.prefs.putInt("textsize_" + getWidgetKey() + "_" + appWidgetId, textSizeIndex);

            }
        });

        picker.setDefaultPosition(textSizeIndex);
        picker.getOkView().setText(getString(R.string.save));
        picker.getOkView().setTextColor(getResources().getColor(R.color.app_general_303030_e6));
        picker.getCancelView().setText(getString(R.string.cancel));
        picker.getWheelView().setSelectedTextColor(getResources().getColor(R.color.white_e6));
        picker.getWheelView().setIndicatorColor(getResources().getColor(R.color.app_general_white_1a));
        picker.getWheelView().setCurtainColor(getResources().getColor(R.color.app_general_white_1a));
        picker.show();
    }

    private void onThemeClick(View v) {
        DeviceUtil2.clickFeedback();
        showThemePicker();
    }


    /**
     * Positions 0, 1 and 2 match the themeMode values for system, light and dark. A pick updates
     * themeMode and the preview, but it is persisted only in saveAndApply, so leaving with back
     * keeps the stored mode.
     */
    public void showThemePicker() {
        final List<Object> items = new ArrayList<>();
        items.add(getString(R.string.system_default));
        items.add(getString(R.string.theme_light));
        items.add(getString(R.string.theme_dark));
        com.github.gzuliyujiang.wheelpicker.OptionPicker picker = new com.github.gzuliyujiang.wheelpicker.OptionPicker(this);
        picker.setBackgroundColor(true, getResources().getColor(R.color.app_general_ff5b80_e6));
        picker.setData(items);
        picker.setDefaultPosition(themeMode);

        //监听事件
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int pos, Object data) {
                themeLabel.setText(items.get(pos).toString());
                UiModeManager mUiModeManager = (UiModeManager) App.getInstance().getSystemService(Context.UI_MODE_SERVICE);

                switch (pos) {
                    case 0:
                        if (mUiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES
                                || AppUtils.isDarkMode(App.getInstance())) {
                            applyDarkThemeTo(BaseWidgetConfigActivity.this);
                        } else {
                            applyLightThemeTo(BaseWidgetConfigActivity.this);
                        }
                        themeMode = 0;
                        break;
                    case 1:
                        themeMode = 1;
                        applyLightThemeTo(BaseWidgetConfigActivity.this);
                        break;
                    case 2:
                        themeMode = 2;
                        applyDarkThemeTo(BaseWidgetConfigActivity.this);
                        break;
                }

            }
        });

        picker.getTitleView().setText(R.string.dialog_title_theme);
        picker.getOkView().setText(getString(R.string.save));
        picker.getOkView().setTextColor(getResources().getColor(R.color.app_general_303030_e6));
        picker.getCancelView().setText(getString(R.string.cancel));
        picker.getWheelView().setSelectedTextColor(getResources().getColor(R.color.white_e6));
        picker.getWheelView().setIndicatorColor(getResources().getColor(R.color.app_general_white_1a));
        picker.getWheelView().setCurtainColor(getResources().getColor(R.color.app_general_white_1a));
        picker.show();
    }

    /**
     * Static forwarders used by the theme picker's listener; each calls the instance method on the
     * given activity.
     */
    public static void applyDarkThemeTo(BaseWidgetConfigActivity baseWidgetConfigActivity) {
        baseWidgetConfigActivity.applyDarkTheme();
    }

    public static void applyLightThemeTo(BaseWidgetConfigActivity baseWidgetConfigActivity) {
        baseWidgetConfigActivity.applyLightTheme();
    }

    /**
     * Records the dark colour pair in baseColor and textColor and swaps the preview drawables;
     * saveAndApply later stores both colours. Every view except previewBackground and titleText is
     * null-checked, including the four tinted text fields and backgroundContainer, which this
     * class never assigns.
     */
    public final void applyDarkTheme() {
        //深色
        baseColor = 0xff383838;
        textColor = 0xff9d9d9d;
        previewBackground.setImageResource(R.drawable.memo_check_preview_background_dark);
        if (previewOverlay != null) {
            previewOverlay.setImageResource(R.drawable.memo_check_preview_overlay_dark);
        }
        if (previewShadow != null) {
            previewShadow.setImageResource(R.drawable.appwidget_shadow_dark);
        }
        titleText.setTextColor(textColor);

        if (statsText != null) {
            statsText.setTextColor(textColor);
        }
        if (dateText != null) {
            dateText.setTextColor(textColor);
        }

        if (backgroundContainer != null) {
            backgroundContainer.setBackgroundResource(R.drawable.appwidget_background_dark);
        }

        if (tintedTextOne != null) tintedTextOne.setTextColor(textColor);
        if (tintedTextTwo != null) tintedTextTwo.setTextColor(textColor);
        if (tintedTextThree != null) tintedTextThree.setTextColor(textColor);
        if (tintedTextFour != null) tintedTextFour.setTextColor(textColor);
        if (footerBar != null) {
            footerBar.setBackgroundResource(R.drawable.widget_preview_edge_2_dark);
        }
    }

    /**
     * Light counterpart of applyDarkTheme; it resets baseColor and textColor to the same values as
     * the field defaults.
     */
    public final void applyLightTheme() {
        //浅色
        baseColor = 0xfff8f8f8;
        textColor = 0xff454545;

        previewBackground.setImageResource(R.drawable.memo_check_preview_background_light);
        if (previewOverlay != null) {
            previewOverlay.setImageResource(R.drawable.memo_check_preview_overlay_light);
        }
        if (previewShadow != null) {
            previewShadow.setImageResource(R.drawable.appwidget_shadow_light);
        }
        titleText.setTextColor(textColor);

        if (statsText != null) {
            statsText.setTextColor(textColor);
        }
        if (dateText != null) {
            dateText.setTextColor(textColor);
        }

        if (backgroundContainer != null) {
            backgroundContainer.setBackgroundResource(R.drawable.appwidget_shadow_light);
        }

        if (tintedTextOne != null) tintedTextOne.setTextColor(textColor);
        if (tintedTextTwo != null) tintedTextTwo.setTextColor(textColor);
        if (tintedTextThree != null) tintedTextThree.setTextColor(textColor);
        if (tintedTextFour != null) tintedTextFour.setTextColor(textColor);
        if (footerBar != null) {
            footerBar.setBackgroundResource(R.drawable.widget_preview_edge_2_light);
        }
    }

    private void onSaveClick(View v) {
        DeviceUtil2.clickFeedback();

        //保存浅色 深色
        save();
    }


    /**
     * Entry point of the save button; it only delegates, so overriding it changes what saving
     * does.
     */
    public void save() {
        saveAndApply();
    }


    /**
     * Static, so it needs no activity instance; saveAndApply schedules it after the activity has
     * finished.
     */
    public static void refreshWidgets() {
        DeviceUtil.refreshWidgets();
    }

    /**
     * Back reports RESULT_CANCELED and saves nothing, so opacity and theme edits are dropped; a
     * text size pick has already been stored by its picker.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Stores theme mode, opacity under two keys, text colour, base colour and text size. It then
     * builds RemoteViews from the same layout, so the preview ids match, and pushes it with
     * updateAppWidget. isNight is worked out from themeMode, so mode 0 follows the system at save
     * time. It finishes with result -1, which is RESULT_OK, and the widget id the host expects.
     */
    public final void saveAndApply() {
        App.getInstance();
        App.prefs.putInt("theme_mode_" + getWidgetKey() + "_" + appWidgetId, themeMode);
        final boolean isNight = isNightMode();
        App.getInstance();
        App.prefs.putInt("KEY_WIDGET_ALPHA_" + appWidgetId, alphaPercent);
        AppWidgetManager wm = AppWidgetManager.getInstance(this);
        RemoteViews rv = new RemoteViews(getPackageName(), getLayoutResId());
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value from AnimationUtil.getTextSize is
        // read as dp on the widget.
        rv.setTextViewTextSize(R.id.memo_check_preview_title, 1, AnimationUtil.getTextSize(textSizeIndex));
        rv.setTextColor(R.id.memo_check_preview_title, textColor);
        rv.setTextColor(R.id.datalist, textColor);
        rv.setTextColor(R.id.date, textColor);
        App.getInstance();
        App.prefs.putInt("text_color_" + getWidgetKey() + "_" + appWidgetId, textColor);
        App.getInstance();
        App.prefs.putInt("alpha_" + getWidgetKey() + "_" + appWidgetId, alphaPercent);
        Log.e("####alpha:", "alpha_" + getWidgetKey() + "_" + appWidgetId + ":" + alphaPercent);

        App.getInstance();
        App.prefs.putInt("base_color_" + getWidgetKey() + "_" + appWidgetId, baseColor);
        App.getInstance();
        App.prefs.putInt("textsize_" + getWidgetKey() + "_" + appWidgetId, textSizeIndex);

        // Analytics prefix chosen by layout; it stays empty for any layout not listed, and then
        // each event name starts with the separator.
        String s = "";
        if (getLayoutResId() == R.layout.appwight_day_small) {
            s = "桌面小组件.每日回顾4x2";
        } else if (getLayoutResId() == R.layout.appwight_day_tiny) {
            s = "桌面小组件.每日回顾2x2";
        }

        if (getLayoutResId() == R.layout.appwight_day_big) {
            s = "桌面小组件.每日回顾4x4";
        }

        if (getLayoutResId() == R.layout.appwight_top_big) {
            s = "桌面小组件.置顶4x4";
        }

        if (getLayoutResId() == R.layout.appwight_top_small) {
            s = "桌面小组件.置顶4x2";
        }

        Analytics.logEvent(s + ".设置.样式." + (isNight ? "深色" : "浅色"));
        String tsv = "";
        switch (textSizeIndex) {
            case 0:
                tsv = "标准";
                break;
            case 1:
                tsv = "中";
                break;
            case 2:
                tsv = "大";
                break;
            case 3:
                tsv = "特大";
                break;
        }
        Analytics.logEvent(s + ".设置.字体大小." + tsv);

        // Bands: below 25, above 75, and 25 through 75 for the middle label. Both 25 and 75 land
        // in the middle band, while 76 lands in the top one.
        String ta = "";
        //不透明  半透明 全透明
        if (alphaPercent < 25) {
            ta = "全透明";
        } else if (alphaPercent > 75) {
            ta = "不透明";
        } else {
            ta = "半透明";
        }
        Analytics.logEvent(s + ".设置." + ta);


        // The drawables follow isNight, the same light or dark choice the preview theme methods
        // use.
        if (!isNight) {
            rv.setImageViewResource(R.id.widget_background, R.drawable.memo_check_preview_background_light);
            rv.setImageViewResource(R.id.widget_overlay, R.drawable.memo_check_preview_overlay_light);
            rv.setImageViewResource(R.id.shadow, R.drawable.appwidget_shadow_light);
        } else {
            rv.setImageViewResource(R.id.widget_background, R.drawable.memo_check_preview_background_dark);
            rv.setImageViewResource(R.id.widget_overlay, R.drawable.memo_check_preview_overlay_dark);
            rv.setImageViewResource(R.id.shadow, R.drawable.appwidget_shadow_dark);
        }

        // On the widget, alpha is an int from 0 to 255: 50% gives 50*255/100 = 127 after integer
        // division, and 100% gives 255.
        rv.setInt(R.id.widget_background, "setAlpha", alphaPercent * 255 / 100);
        rv.setInt(R.id.widget_overlay, "setAlpha", alphaPercent * 255 / 100);

        // BaseWidget.applyTextLinesMIUI adjusts the text lines from the size index and layout
        // before the single updateAppWidget call.
        BaseWidget.applyTextLinesMIUI(rv, textSizeIndex, getLayoutResId());
        wm.updateAppWidget(appWidgetId, rv);

        Intent res = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(-1, res);
        // finish only schedules teardown, so the code after it still runs; the new Handler binds
        // to this thread's looper and calls refreshWidgets 2000 ms later.
        finish();

        // 延迟刷新小组件
        new Handler().postDelayed(() -> refreshWidgets(), 2000);
    }

    /**
     * Mode 2 is dark, mode 0 asks the system, and mode 1 or any other value counts as light.
     */
    public final boolean isNightMode() {
        switch (themeMode) {
            case 0:
                return ((UiModeManager) App.getInstance().getSystemService("uimode")).getNightMode() == UiModeManager.MODE_NIGHT_YES
                        || AppUtils.isDarkMode(App.getInstance());
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Class.toString returns the word class followed by the fully qualified name, and that string
     * is the middle part of every preference key, as in alpha_<that>_<id>. An unknown layout
     * returns an empty part, giving keys such as alpha__7.
     */
    public String getWidgetKey() {
        switch (getLayoutResId()) {
            case R.layout.appwight_day_big:
                return DayBigWidget.class.toString();
            case R.layout.appwight_day_small:
                return DaySmallWidget.class.toString();
            case R.layout.appwight_day_tiny:
                return DayTinyWidget.class.toString();
            case R.layout.appwight_top_big:
                return TopBigWidget.class.toString();
            case R.layout.appwight_top_small:
                return TopSmallWidget.class.toString();
        }
        return "";
    }

    /**
     * Empty hook run when the upgrade banner is tapped; subclasses can override it.
     */
    public void onMaskClick() {
    }

}
