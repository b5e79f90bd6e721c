/*
 * Base home-screen widget provider for a daily memo: subclasses supply the layout, their own
 * provider class, a text filter and a widget type, and this class fills RemoteViews for each
 * widget id. Each render path goes through resetAndRenderAll, which resets the views, asks
 * DeviceUtil to load the current memo and then either draws it or shows a state whose button opens
 * login, the agreement, the pro upgrade or widget settings. onEnabled, onUpdate and onReceive all
 * lead there. The next and previous buttons broadcast back to the subclass, where onReceive only
 * moves DeviceUtil's memo position. Widget size is saved per provider class and id in
 * onAppWidgetOptionsChanged and read back by the image code under the same key pattern; theme and
 * text colour are only read here.
 */
package com.elvaria.app.widget;

import android.app.PendingIntent;
import android.app.UiModeManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.MMKVConstants;
import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.activity.AgreementActivity;
import com.elvaria.app.ui.activity.InAppReviewActivity;
import com.elvaria.app.ui.activity.LoginActivity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.view.widget.WidgetColorStyles;
import com.elvaria.app.util.TagUtils;
import com.elvaria.app.util.ext.Hash;
import com.elvaria.app.util.ext.DigestUtils;
import com.elvaria.app.util.ColorUtils;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.BitmapUtils;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.util.DeviceUtils2;
import com.elvaria.app.util.PrefsUtils;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import app.memo.ToastUtils;

import com.elvaria.app.event.AddWidgetEvent;

public abstract class BaseDailyWidget extends AppWidgetProvider {

    public static final String TAG = "BaseDailyWidget";

    /**
     * Size class of a concrete widget. It picks the tablet corner radius in getRadius and the
     * usage event sent from onReceive.
     */
    public enum WidgetType {
        DAY_BIG, DAY_SMALL, DAY_TINY
    }

    /**
     * 上一条
     */
    public static final String ACTION_PRE = "com.elvaria.app.WIDGET_PRE";

    /**
     * 下一条
     */
    public static final String ACTION_NEXT = "com.elvaria.app.WIDGET_NEXT";

    public static final String ACTION_RENDER = "com.elvaria.app.WIDGET_RENDER";

    public static final String ACTION_OPEN_SETTING = "ACTION_OPEN_SETTING";

    public static final String ACTION_OPEN_PRO_SETTING = "ACTION_OPEN_PRO_SETTING";

    public static final String ACTION_QUICK_ADD = "ACTION_QUICK_ADD";


    public static final String ACTION_ANNOTATE = "com.elvaria.app.WIDGET_ANNOTATE";

    /**
     * 自动切换下一条
     */
    public static final String ACTION_AUTO_NEXT = "com.elvaria.app.WIDGET_AUTO_NEXT";


    /**
     * Not an intent action: the error branch for code 1001 passes it as the "action" string extra
     * to MainActivity.
     */
    public static final String ACTION_OPEN_WIDGET_SETTING = "ACTION_OPEN_WIDGET_SETTING";


    /**
     * Sent as the "action" extra to InAppReviewActivity from the open_app_bt button of a rendered
     * memo, along with the memo itself.
     */
    public static final String ACTION_OPEN_ANNOTATION = "ACTION_OPEN_ANNOTATION";


    private void applyTextLines(RemoteViews views, int action, int appWidgetId, Memo memo) {
        int viewHeight = PrefsUtils.getInt("widget_height_" + targetClass() + "_" + appWidgetId, 300);
        // 计算最大行
        int maxLine = 0;
        if (getWidgetType() == WidgetType.DAY_BIG) {
            {
                viewHeight = viewHeight - 12 - 60 - 48;
                if (memo.getImages() != null && !memo.getImages().isEmpty()) {
                    viewHeight = viewHeight - 12;
                    viewHeight = (int) (viewHeight / 21f * 12);
                }
                maxLine = (int) (viewHeight / 14f / 1.9f);
            }
            if (DeviceUtils2.isTablet()) {
                if (memo.getImages() != null && !memo.getImages().isEmpty()) {
                    views.setInt(R.id.content_textview, "setMaxLines", 8);
                } else {
                    views.setInt(R.id.content_textview, "setMaxLines", 15);
                }

            } else {
                if (DeviceUtils2.isLargeScreen()) {
                    views.setInt(R.id.content_textview, "setMaxLines", maxLine);
                } else {
                    {
                        views.setInt(R.id.content_textview, "setMaxLines", maxLine);
                    }
                }
            }
        } else {
            {
                viewHeight = viewHeight - 12 - 60;
            }
            maxLine = (int) (viewHeight / 14f / 1.9f);

            if (DeviceUtils2.isTablet()) {
                views.setInt(R.id.content_textview, "setMaxLines", 7);
            } else {
                if (DeviceUtils2.isLargeScreen()) {
                    views.setInt(R.id.content_textview, "setMaxLines", maxLine);
                } else {
                    {
                        views.setInt(R.id.content_textview, "setMaxLines", maxLine);
                    }
                }
            }
        }

        Log.e(TAG, "height: " + viewHeight + " lines: " + maxLine);
    }

    private void applyRender() {
    }

    /**
     * Layout inflated for every RemoteViews built here. The DAY_TINY branch of onReceive also
     * compares it with R.layout.view_daysmallwidget to pick the 2x2 usage event.
     */
    public abstract int getLayout();

    /**
     * Provider class used as the target component of the next/previous broadcasts and for
     * getAppWidgetIds lookups. Its toString is part of every size, theme and colour preference
     * key, and it is compared with both DayBigWidget classes to choose image and background
     * sizing.
     */
    public abstract Class targetClass();

    /**
     * Applied to the memo's plain text before links are shrunk and tags highlighted, so subclasses
     * can trim or rewrite what the widget shows.
     */
    public abstract String filterText(String content);

    public abstract Class getConfigClass();

    /**
     * Subclasses override this. The DAY_BIG default gives the 14dp tablet radius and the 4x4 usage
     * event.
     */
    public WidgetType getWidgetType() {
        return WidgetType.DAY_BIG;
    }

    /**
     * Pushes the views to widgetId only, as the error paths do.
     */
    private void renderMemo(Memo memo, Context context, AppWidgetManager appWidgetManager, int widgetId, RemoteViews views) {
        // Steps run in a set order. The image is placed first, then the empty-text cases decide
        // which views show. Last, the three click targets are bound before the single
        // updateAppWidget call.
        views.setTextViewText(R.id.date_tv, memo.getShortCreated());
        String content = filterText(memo.getPureText(true));
        // The saved style index selects an entry of WidgetColorStyles.getAll(), so it must stay
        // within that array's bounds; its colour, reduced to RGB, is the highlight for tags in the
        // text.
        final int style = MMKVConstants.INSTANCE.getDAILY_WIDGET_STYLE();
        final int colorInt = context.getColor(WidgetColorStyles.getAll()[style].getColorRes());
        final int rgb = ColorUtils.INSTANCE.toRgb(colorInt);
        String shrinkContent = Memo.shrinkLink(content);
        SpannableString spTags = TagUtils.highlightTags(shrinkContent, rgb);
        // Only the first image is used; fetchBitmapFromUrl is told whether the text is empty so it
        // can choose a full-size or a zoomed placement.
        if (memo.getImages() != null && !memo.getImages().isEmpty()) {
            fetchBitmapFromUrl(views, memo.getImages().get(0).getUrl(), context, TextUtils.isEmpty(shrinkContent), widgetId);
        } else {
            views.setViewVisibility(R.id.image, View.GONE);
            views.setViewVisibility(R.id.image_zoom, View.GONE);
        }
        views.setTextViewTextSize(R.id.content_textview, TypedValue.COMPLEX_UNIT_DIP, 14);
        // Empty text shows a placeholder string only when the memo has audio and no images. In
        // every other empty case the text view is hidden and the image takes the space.
        if (TextUtils.isEmpty(shrinkContent)) {
            if (memo.getAudio() != null && (memo.getImages() == null || memo.getImages().isEmpty())) {
                // 无正文，有音频，无照片
                views.setViewVisibility(R.id.content_textview, View.VISIBLE);
                views.setTextViewText(R.id.content_textview, context.getString(R.string.memo_has_no_content));
            } else {
                // 无正文
                views.setViewVisibility(R.id.content_textview, View.GONE);
            }
        } else {
            // 有正文
            views.setViewVisibility(R.id.error_cover_cl, View.VISIBLE);
            views.setViewVisibility(R.id.content_textview, View.VISIBLE);
            views.setViewVisibility(R.id.image, View.GONE);
            views.setTextViewText(R.id.content_textview, spTags);
        }

        views.setViewVisibility(R.id.open_app_view, View.GONE);
        views.setViewVisibility(R.id.scroll_to_today_bt, View.VISIBLE);
        views.setTextViewText(R.id.date_tv_reuse, DeviceUtil.getDateText());

        views.setContentDescription(R.id.scroll_to_today_icon, DeviceUtil.getDescription());

        // FLAG_ACTIVITY_NEW_TASK is set because the activity starts from a widget, outside any
        // activity task. The event extra is added only for the two miui subclasses.
        Intent annotateIntent = new Intent(context, InAppReviewActivity.class);
        annotateIntent.putExtra("action", ACTION_OPEN_ANNOTATION);
        annotateIntent.putExtra("memo", memo);

        if (this instanceof com.elvaria.app.widget.miui.DayBigWidget) {
            annotateIntent.putExtra("event", "桌面小组件点击.每日回顾_4X4");
        }

        if (this instanceof com.elvaria.app.widget.miui.DaySmallWidget) {
            annotateIntent.putExtra("event", "桌面小组件点击.每日回顾_4X2");
        }

        annotateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent annotatePendingIntent = PendingIntent.getActivity(context, 0, annotateIntent, DeviceUtil.getPendingFlags());
        views.setOnClickPendingIntent(R.id.open_app_bt, annotatePendingIntent);

        // Both broadcasts use request code 0, but their actions differ, so Intent.filterEquals
        // keeps the two PendingIntents apart. They carry no EXTRA_APPWIDGET_ID, so onReceive
        // handles them in its NEXT and PRE branches.
        Intent render = new Intent(context, targetClass());
        render.setAction(ACTION_NEXT);
        views.setOnClickPendingIntent(R.id.scroll_to_today_bt, PendingIntent.getBroadcast(context, 0, render, DeviceUtil.getPendingFlags()));


        Intent test = new Intent(context, targetClass());
        test.setAction(ACTION_PRE);
        views.setOnClickPendingIntent(R.id.scroll_button_click_view, PendingIntent.getBroadcast(context, 0, test, DeviceUtil.getPendingFlags()));
        //通知小组件更新
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * The reset runs before the load so that whichever callback fires starts from the default
     * image and theme state. Both callbacks write into the same views instance and push it to
     * appWidgetId only.
     */
    private void resetAndRenderAll(Context context, int appWidgetId, RemoteViews views) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        resetLayout(context, appWidgetId, views);
        DeviceUtil.loadMemo(new DeviceUtil.MemoCallback() {
            @Override
            public void onSuccess(Memo memo) {
                BaseDailyWidget.this.renderMemo(memo, context, appWidgetManager, appWidgetId, views);
            }

            @Override
            public void onError(int code) {
                // Reset again so the error layout does not keep visibility or images left from an
                // earlier memo render in this shared views object.
                resetLayout(context, appWidgetId, views);
                // Each handled code binds open_app_bt to a different activity and pushes the
                // views. A code not listed here pushes nothing, so the widget keeps whatever it
                // last showed.
                switch (code) {
                    case 1001: {
                        // Code 1001 shows open_app_view and hides the error cover, the reverse of
                        // the other three branches, so the tap leads into MainActivity's
                        // widget-setting screen.
                        Intent setting = new Intent(context, MainActivity.class);
                        setting.putExtra("action", ACTION_OPEN_WIDGET_SETTING);
                        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, setting, DeviceUtil.getPendingFlags());
                        views.setOnClickPendingIntent(R.id.open_app_bt, configPendingIntent);

                        views.setTextViewText(R.id.date_tv, "");
                        views.setViewVisibility(R.id.error_cover_cl, View.GONE);
                        views.setViewVisibility(R.id.open_app_view, View.VISIBLE);
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                        break;
                    }
                    // Code 1003 keeps the error cover visible with the agreement message and sends
                    // the tap to AgreementActivity.
                    case 1003: {
                        Intent setting = new Intent(context, AgreementActivity.class);
                        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, setting, DeviceUtil.getPendingFlags());
                        views.setOnClickPendingIntent(R.id.open_app_bt, configPendingIntent);
                        // 同意用户协议
                        views.setTextViewText(R.id.date_tv, DateUtils.format(new Date()));
                        views.setTextViewText(R.id.content_textview, context.getString(R.string.agree_agreement_widget_not_use));
                        views.setViewVisibility(R.id.error_cover_cl, View.VISIBLE);
                        views.setViewVisibility(R.id.open_app_view, View.GONE);


                        views.setTextViewText(R.id.date_tv, "");
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                        break;
                    }
                    // Code 1004 leads with an emoji and a newline before the pro-upgrade message,
                    // and opens MainActivity with the pro-setting action.
                    case 1004: {
                        Intent setting = new Intent(context, MainActivity.class);
                        setting.putExtra("action", ACTION_OPEN_PRO_SETTING);
                        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, setting, DeviceUtil.getPendingFlags());
                        views.setOnClickPendingIntent(R.id.open_app_bt, configPendingIntent);
                        // upgrade to pro
                        views.setTextViewText(R.id.date_tv, DateUtils.format(new Date()));
                        views.setTextViewText(R.id.content_textview, "\uD83D\uDE05 \n" + context.getString(R.string.upgrade_to_pro_widget_not_use));
                        views.setViewVisibility(R.id.error_cover_cl, View.VISIBLE);
                        views.setViewVisibility(R.id.open_app_view, View.GONE);


                        views.setTextViewText(R.id.date_tv, "");
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                        break;
                    }
                    case 1005: {
                        // Code 1005 sends the tap to LoginActivity while showing the same message
                        // text as code 1003.
                        Intent setting = new Intent(context, LoginActivity.class);
                        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, setting, DeviceUtil.getPendingFlags());
                        views.setOnClickPendingIntent(R.id.open_app_bt, configPendingIntent);
                        views.setTextViewText(R.id.date_tv, DateUtils.format(new Date()));
                        // 未登录
                        views.setTextViewText(R.id.content_textview, context.getString(R.string.agree_agreement_widget_not_use));
                        views.setViewVisibility(R.id.error_cover_cl, View.VISIBLE);
                        views.setViewVisibility(R.id.open_app_view, View.GONE);


                        views.setTextViewText(R.id.date_tv, "");
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 重置 layout 状态，所有动态数据布局内的控制视图都要在这里重置
     */
    private void resetLayout(Context context, int appWidgetId, RemoteViews views) {
        try {


            // 圖片控制
            views.setViewVisibility(R.id.image, View.GONE);
            // image-zoom
            views.setViewVisibility(R.id.image_zoom, View.GONE);
            // Style 4 draws a rounded background bitmap. Big widgets use the drawable at its
            // decoded size, while the others first scale it to 338 by 158. Running out of memory
            // only skips this background, so the rest of the reset still runs.
            if (MMKVConstants.INSTANCE.getDAILY_WIDGET_STYLE() == 4) {
                try {

                    if (targetClass() == DayBigWidget.class || targetClass() == com.elvaria.app.widget.miui.DayBigWidget.class) {
                        views.setImageViewBitmap(R.id.background_iv, BitmapUtils.roundCorners(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_widget_background_round_top_12), getRadius()));
                    } else {
                        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_widget_background_round_top_12);
                        bg = BitmapUtils.scale(bg, 338, 158);
                        views.setImageViewBitmap(R.id.background_iv, BitmapUtils.roundCorners(bg, getRadius()));
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            // The theme the config screen saved for this widget (0 follows the system, 1 light, 2 dark).
            int theme = PrefsUtils.getInt("theme_mode_" + targetClass() + "_" + appWidgetId, 0);
            // The dark branch runs when the saved theme is 2, or when it is 0 and either the UI
            // mode service or AppUtils reports night mode. Because it comes after the style-4
            // bitmap, its background resource is the one shown.
            if (theme == 2 || theme == 0 && (((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getNightMode() == UiModeManager.MODE_NIGHT_YES
                    || AppUtils.isDarkMode(context))) {
                // Without a saved colour, the text falls back to opaque grey 0xff9d9d9d for both
                // the content and the date text.
                int textColor = PrefsUtils.getInt("text_color_" + targetClass() + "_" + appWidgetId, 0xff9d9d9d);
                views.setImageViewResource(R.id.background_iv, R.drawable.memo_check_preview_background_dark);
                views.setTextColor(R.id.content_textview, textColor);
                views.setTextColor(R.id.date_tv_reuse, textColor);
            }
            Log.e(TAG, "resetLayout");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the image only from a local cache file and never downloads it. When no cached file
     * exists, both image views are hidden and the memo shows as text only.
     */
    private void fetchBitmapFromUrl(RemoteViews views, String url, Context context, boolean isNoText, int appWidgetId) {
        try {
            Bitmap newBitmap;
            Bitmap bitmap;
            int viewWidth = 300;
            int viewHeight = 300;

            File cacheStore = new File(App.getInstance().getCacheDir(), "compressor");
            // The query string is dropped before hashing, so URLs that differ only after "?" share
            // one entry. For example, ".../a.jpg?x=1" and ".../a.jpg?x=2" both hash the key
            // ".../a.jpg" with MD5 to name the file under cacheDir/compressor.
            int endIndex = url.indexOf("?");
            String cacheKey = endIndex != -1 ? url.substring(0, endIndex) : url;
            String encode = DigestUtils.hash(cacheKey, Hash.MD5, StandardCharsets.UTF_8);
            File cacheFile = new File(cacheStore, encode);
            if (cacheFile.exists()) {
                try {
                    bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                    // With no text, the image fills the widget: it is scaled to the saved width
                    // and height (300 each when none is saved) and rounded with getRadius.
                    if (isNoText) {
                        views.setViewVisibility(R.id.image, View.VISIBLE);
                        viewWidth = PrefsUtils.getInt("widget_width_" + targetClass() + "_" + appWidgetId, 300);
                        viewHeight = PrefsUtils.getInt("widget_height_" + targetClass() + "_" + appWidgetId, 300);

                        newBitmap = BitmapUtils.roundCorners(BitmapUtils.scale(bitmap, viewWidth, viewHeight), getRadius());

                        views.setImageViewBitmap(R.id.image, newBitmap);
                    } else {

                        viewWidth = PrefsUtils.getInt("widget_width_" + targetClass() + "_" + appWidgetId, 300);
                        viewHeight = PrefsUtils.getInt("widget_height_" + targetClass() + "_" + appWidgetId, 300);

                        // Big widgets place the image in image_zoom at full width and 9/21 of the
                        // saved height; a saved height of 420 gives 180. Smaller widgets use a
                        // fixed 200 by 200 thumbnail with a 12dp corner.
                        if (targetClass() == DayBigWidget.class || targetClass() == com.elvaria.app.widget.miui.DayBigWidget.class) {
                            newBitmap = BitmapUtils.roundCorners(BitmapUtils.scale(bitmap, viewWidth, viewHeight / 21f * 9), getRadius());
                            views.setViewVisibility(R.id.image_zoom, View.VISIBLE);
                            views.setImageViewBitmap(R.id.image_zoom, newBitmap);
                        } else {
                            // 放大展示
                            newBitmap = BitmapUtils.roundCorners(BitmapUtils.scale(bitmap, 200, 200), AppUtils.dp2px(12));
                            views.setViewVisibility(R.id.image_zoom, View.VISIBLE);
                            views.setImageViewBitmap(R.id.image_zoom, newBitmap);
                        }
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
            } else {
                views.setViewVisibility(R.id.image, View.GONE);
                views.setViewVisibility(R.id.image_zoom, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Special devices get a fixed 46 passed straight through, while the other cases convert dp
     * with dp2px: 14dp for big tablet widgets, 12dp for other tablet widgets and 16dp on phones.
     */
    private int getRadius() {
        if (AppUtils.isSpecialDevice()) {
            return 46;
        } else {
            if (DeviceUtils2.isTablet()) {
                return AppUtils.dp2px((getWidgetType() == WidgetType.DAY_BIG) ? 14 : 12);
            } else {
                return AppUtils.dp2px(16);
            }
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.e(TAG, "onAppWidgetOptionsChanged");
        // Android reports these option sizes in dp. Only the maximums are kept, under the keys
        // that fetchBitmapFromUrl reads.
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        Log.e(TAG, "minWidth: " + minWidth + " maxWidth: " + maxWidth + " minHeight: " + minHeight + " maxHeight: " + maxHeight);
        App.editor.putInt("widget_width_" + targetClass() + "_" + appWidgetId, maxWidth);
        App.editor.putInt("widget_height_" + targetClass() + "_" + appWidgetId, maxHeight);

        // A partial update keeps the rendered content until the next render.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.e(TAG, "onEnabled");
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, targetClass());
        final RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        // Renders every existing instance of this provider. One RemoteViews object is shared by
        // all ids, so each render starts from that object's earlier actions plus a fresh
        // resetLayout.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);
        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                resetAndRenderAll(context, appWidgetId, views);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //初始化widget布局
        final RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        // Like onEnabled, this reuses one RemoteViews across all ids passed in. A null array skips
        // rendering but still records the review flag below.
        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                // 初始化
                // load data

                resetAndRenderAll(context, appWidgetId, views);
            }
        }
        // Marks in the app preferences editor that a widget has been updated at least once.
        App.editor.putBoolean("KEY_WIDGET_REVIEW", true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and the
        // other callbacks first. The custom handling below then runs for every intent, including
        // those.
        super.onReceive(context, intent);
        final String action = intent.getAction();
        // A non-empty "addWidget" extra marks the intent used when a widget is pinned from inside
        // the app, which triggers the event and the success toast.
        if (!TextUtils.isEmpty(intent.getStringExtra("addWidget"))) {
            EventBus.getDefault().post(new AddWidgetEvent());
            ToastUtils.show(R.string.add_to_desktop_success);
        }
        Log.e(TAG, "onReceive");
        if (action == null) return;
        Log.e(TAG, "action:" + action);


        // INVALID_APPWIDGET_ID is 0 in AppWidgetManager, so an intent without extras and one whose
        // extras lack the id both reach the final branch, which handles all widgets.
        int appWidgetId = 0;
        if (intent.getExtras() != null) {
            appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Runs for every non-null action before the branch below, so navigation and renders work
        // on refreshed data.
        DeviceUtil.refreshData();

        // NEXT, PRE and AUTO_NEXT only move DeviceUtil's current memo; this method rebuilds no
        // views in those branches.
        if (ACTION_NEXT.equals(intent.getAction())) {
            Log.e(TAG, "ACTION_REFRESH");
            DeviceUtil.nextMemo();
        } else if (ACTION_PRE.equals(intent.getAction())) {
            DeviceUtil.previousMemo();
        } else if (ACTION_AUTO_NEXT.equals(intent.getAction())) {
            DeviceUtil.autoNext();
        } else if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            handlerAction(context, intent, appWidgetId);
        } else {
            // With no single id, which includes the framework update broadcast that carries an id
            // array, every instance of targetClass() is re-rendered. A usage event is sent when at
            // least one exists.
            final AppWidgetManager gm = AppWidgetManager.getInstance(context);
            //需要更新的widget
            ComponentName ds = new ComponentName(context, targetClass());
            int[] appWidgetIds = gm.getAppWidgetIds(ds);
            if (appWidgetIds != null) {
                for (int appWidgetId2 : appWidgetIds) {
                    handlerAction(context, intent, appWidgetId2);
                }
            }
            if (appWidgetIds != null) {
                if (appWidgetIds.length > 0) {
                    if (getWidgetType() == WidgetType.DAY_BIG) {
                        Analytics.trackEvent("桌面小组件使用.每日回顾4x4");
                    } else if (getWidgetType() == WidgetType.DAY_SMALL) {
                        Analytics.trackEvent("桌面小组件使用.每日回顾4x2");
                    } else {
                        // DAY_TINY widgets report the 2x2 event only when their layout is
                        // view_daysmallwidget; other layouts send nothing.
                        if (getLayout() == R.layout.view_daysmallwidget) {
                            Analytics.trackEvent("桌面小组件使用.每日回顾2x2");
                        }
                    }
                }
            }

        }
    }

    /**
     * Unlike onUpdate, this builds a fresh RemoteViews for each id, so no actions carry over from
     * earlier widgets.
     */
    private void handlerAction(Context context, Intent intent, int widgetId) {
        final RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        this.resetAndRenderAll(context, widgetId, views);
    }
}
