/*
 * Abstract home-screen widget provider that draws a month of daily memo statistics, either as a
 * 7-by-8 heat grid or as a 30-bar trend chart. Broadcasts arrive in onReceive or onUpdate, and
 * each target widget id goes through refresh. refresh builds a fresh loading layout, applies that
 * widget's alpha and theme from prefs, wires the tap intent, and then hands the views to the
 * subclass's render. Subclasses route render to renderGrid or renderBar and supply getClassString
 * for pref keys and targetClass for finding their instances. Both renderers parse the KEY_STATS
 * JSON, build their ChartData once per provider instance, and push the result with
 * updateAppWidget.
 */
package com.elvaria.app.widget;

import android.app.PendingIntent;
import android.app.UiModeManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.elvaria.app.App;
import com.elvaria.app.util.AppUtils;
import com.elvaria.app.R;
import com.elvaria.app.data.Stat;
import com.elvaria.app.ui.activity.AgreementActivity;
import com.elvaria.app.ui.activity.WebActivity;
import com.elvaria.app.util.ChartData;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.JsonUtil;
import com.elvaria.app.util.Analytics;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.memo.ToastUtils;

import com.elvaria.app.event.AddWidgetEvent;

public abstract class MonthCountWidget extends AppWidgetProvider {

  /**
   * Set by the first renderGrid or renderBar call on this instance; later calls on the same
   * instance reuse it and skip loading.
   */
  public ChartData gridChartsData;
  public ChartData barChartsData;

  /**
   * Fifty-six grid cells that share their indexing with gridValues and dates: column i, row j is
   * index j * 8 + i, giving 7 rows of 8 columns. gridValues must not be longer than this array.
   */
  public int[] dayIds = {R.id.id_day1, R.id.id_day2, R.id.id_day3, R.id.id_day4, R.id.id_day5, R.id.id_day6, R.id.id_day7,
      R.id.id_day8, R.id.id_day9, R.id.id_day10, R.id.id_day11, R.id.id_day12, R.id.id_day13, R.id.id_day14,
      R.id.id_day15, R.id.id_day16, R.id.id_day17, R.id.id_day18, R.id.id_day19, R.id.id_day20, R.id.id_day21,
      R.id.id_day22, R.id.id_day23, R.id.id_day24, R.id.id_day25, R.id.id_day26, R.id.id_day27, R.id.id_day28,
      R.id.id_day29, R.id.id_day30, R.id.id_day31, R.id.id_day32, R.id.id_day33, R.id.id_day34, R.id.id_day35,
      R.id.id_day36, R.id.id_day37, R.id.id_day38, R.id.id_day39, R.id.id_day40, R.id.id_day41, R.id.id_day42,
      R.id.id_day43, R.id.id_day44, R.id.id_day45, R.id.id_day46, R.id.id_day47, R.id.id_day48, R.id.id_day49,
      R.id.id_day50, R.id.id_day51, R.id.id_day52, R.id.id_day53, R.id.id_day54, R.id.id_day55, R.id.id_day56};

  /**
   * renderBar reads slots 0 to 29 of this array, barTextIds, counts and dayLabels, so each of them
   * needs at least 30 entries.
   */
  public int[] barIds = {R.id.id_bar1, R.id.id_bar2, R.id.id_bar3, R.id.id_bar4, R.id.id_bar5,
      R.id.id_bar6, R.id.id_bar7, R.id.id_bar8, R.id.id_bar9, R.id.id_bar10, R.id.id_bar11,
      R.id.id_bar12, R.id.id_bar13, R.id.id_bar14, R.id.id_bar15, R.id.id_bar16, R.id.id_bar17,
      R.id.id_bar18, R.id.id_bar19, R.id.id_bar20, R.id.id_bar21, R.id.id_bar22, R.id.id_bar23,
      R.id.id_bar24, R.id.id_bar25, R.id.id_bar26, R.id.id_bar27, R.id.id_bar28, R.id.id_bar29,
      R.id.id_bar30};

  public int[] barTextIds = {R.id.id_bar_text1, R.id.id_bar_text2, R.id.id_bar_text3, R.id.id_bar_text4,
      R.id.id_bar_text5, R.id.id_bar_text6, R.id.id_bar_text7, R.id.id_bar_text8, R.id.id_bar_text9,
      R.id.id_bar_text10, R.id.id_bar_text11, R.id.id_bar_text12, R.id.id_bar_text13,
      R.id.id_bar_text14, R.id.id_bar_text15, R.id.id_bar_text16, R.id.id_bar_text17,
      R.id.id_bar_text18, R.id.id_bar_text19, R.id.id_bar_text20, R.id.id_bar_text21,
      R.id.id_bar_text22, R.id.id_bar_text23, R.id.id_bar_text24, R.id.id_bar_text25,
      R.id.id_bar_text26, R.id.id_bar_text27, R.id.id_bar_text28, R.id.id_bar_text29,
      R.id.id_bar_text30};

  /**
   * Eight column labels, but renderGrid only ever writes month names into the first seven.
   */
  public int[] columnTextsIds = {R.id.id_column_text1, R.id.id_column_text2, R.id.id_column_text3,
      R.id.id_column_text4, R.id.id_column_text5, R.id.id_column_text6, R.id.id_column_text7,
      R.id.id_column_text8};

  @Override public void onReceive(Context context, Intent intent) {
    // super.onReceive dispatches standard widget broadcasts such as update to onUpdate before the
    // code below refreshes as well.
    super.onReceive(context, intent);
    if (intent.getAction() != null) {
      Log.e("####action", intent.getAction());
    }
    // A non-empty addWidget extra marks a newly pinned widget: subscribers receive an
    // AddWidgetEvent and the user sees a toast.
    if (!TextUtils.isEmpty(intent.getStringExtra("addWidget"))) {
      EventBus.getDefault().post(new AddWidgetEvent());
      ToastUtils.show(R.string.widget_add_tip_ok);
    }

    Bundle bundle = intent.getExtras();
    // The id starts at 0, which is the value of INVALID_APPWIDGET_ID. An intent with no extras, or
    // with no single widget id, therefore falls through to refreshing every instance of
    // targetClass.
    int id = 0;
    if (bundle != null) {
      id = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }
    if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
      refresh(context, id);
    } else {
      int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, targetClass()));
      if (ids != null) {
        for (int widgetId : ids) {
          refresh(context, widgetId);
        }
      }
      // Usage is tracked only on the refresh-all path and only when at least one instance exists.
      // The event name depends on whether targetClass is a bar or a grid class, in either package.
      if (ids != null && ids.length > 0) {
        if (targetClass() == MonthCountBarWidget.class
            || targetClass() == com.elvaria.app.widget.miui.MonthCountBarWidget.class) {
          Analytics.trackEvent("桌面小组件使用.月趋势");
        } else if (targetClass() == MonthCountGridWidget.class
            || targetClass() == com.elvaria.app.widget.miui.MonthCountGridWidget.class) {
          Analytics.trackEvent("桌面小组件使用.月统计");
        }
      }
    }
  }

  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // Each refresh ends in its own updateAppWidget call for that id.
    for (int appWidgetId : appWidgetIds) {
      refresh(context, appWidgetId);
    }
  }

  /**
   * Fills the month grid for one widget. The drawing is wrapped in a Runnable so it can run at
   * once when gridChartsData is already built, or be handed to ChartData.loadGrid on first use.
   */
  public void renderGrid(Context context, int id, RemoteViews remoteViews) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    //region 显示布局
    final Runnable runnable = new Runnable() {
      @Override public void run() {
        // The theme is stored per widget under theme_mode_<class>_<id>. The default 0 means follow
        // the system, as isDark shows.
        int theme = App.getInstance().getPrefs().getInt("theme_mode_" + getClassString() + "_" + id, 0);
        boolean darkTheme = isDark(theme);
        boolean isPlain2 = DeviceUtil2.isPlainStyle();
        // Each cell picks a drawable by count bucket: below 0 uses one drawable shared by all
        // cells, then come 0, 1 to 4, 5 to 9, and 10 or more. For example, 7 lands in the 5 to 9
        // bucket. The today cell has its own drawable set, and plain style replaces the dark and
        // light choice with paper drawables.
        for (int i = 0; i < gridChartsData.gridValues.length; i++) {
          int value = gridChartsData.gridValues[i];
          if (i == gridChartsData.todayIndex) {
            if (value < 0) {
              remoteViews.setImageViewResource(dayIds[i], R.drawable.drawable_day_future);
            } else if (value == 0) {
              remoteViews.setImageViewResource(dayIds[i],
                  isPlain2 ? R.drawable.drawable_month_chart_paper :
                      darkTheme ? R.drawable.drawable_month_chart_0_dark : R.drawable.drawable_month_chart_0);
            } else if (value > 0 && value < 5) {
              remoteViews.setImageViewResource(dayIds[i],
                  isPlain2 ? R.drawable.drawable_month_chart_paper_1 :
                      darkTheme ? R.drawable.drawable_month_chart_1_dark : R.drawable.drawable_month_chart_1);
            } else if (value >= 5 && value < 10) {
              remoteViews.setImageViewResource(dayIds[i],
                  isPlain2 ? R.drawable.drawable_month_chart_paper_2 :
                      darkTheme ? R.drawable.drawable_month_chart_2_dark : R.drawable.drawable_month_chart_2);
            } else {
              remoteViews.setImageViewResource(dayIds[i],
                  isPlain2 ? R.drawable.drawable_month_chart_paper_3 :
                      darkTheme ? R.drawable.drawable_month_chart_3_dark : R.drawable.drawable_month_chart_3);
            }
          } else {
            if (value < 0) {
              remoteViews.setImageViewResource(dayIds[i], R.drawable.drawable_day_future);
            } else if (value == 0) {
              remoteViews.setImageViewResource(dayIds[i],
                  isPlain2 ? R.drawable.drawable_month_chart_paper2 :
                      darkTheme ? R.drawable.drawable_month_chart_0_other_dark : R.drawable.drawable_month_chart_0_other);
            } else if (value > 0 && value < 5) {
              remoteViews.setImageViewResource(dayIds[i],
                  isPlain2 ? R.drawable.drawable_month_chart_paper2_1 :
                      darkTheme ? R.drawable.drawable_month_chart_1_other_dark : R.drawable.drawable_month_chart_1_other);
            } else if (value >= 5 && value < 10) {
              remoteViews.setImageViewResource(dayIds[i],
                  isPlain2 ? R.drawable.drawable_month_chart_paper2_2 :
                      darkTheme ? R.drawable.drawable_month_chart_2_other_dark : R.drawable.drawable_month_chart_2_other);
            } else {
              remoteViews.setImageViewResource(dayIds[i],
                  isPlain2 ? R.drawable.drawable_month_chart_paper2_3 :
                      darkTheme ? R.drawable.drawable_month_chart_3_other_dark : R.drawable.drawable_month_chart_3_other);
            }
          }
        }

        remoteViews.setTextViewText(R.id.id_remind_text,
            String.format(context.getString(R.string.widget_month_summary_month), gridChartsData.summaryCount));
        // The grid shows the summary title and hides the content view, and renderBar does the
        // reverse, because both draw into the same widget_month_loading views.
        remoteViews.setViewVisibility(R.id.id_content_summary_title, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.id_content, View.GONE);

        remoteViews.setTextViewText(R.id.id_tagscount, String.valueOf(gridChartsData.tagsCount));
        // 字数过大时以 k 为单位显示
        int wordCount = gridChartsData.wordCount;
        String wordText;
        // Counts of 100000 and above are shown in thousands with one decimal. For example, 123456
        // becomes 123.5k, and 120000 first becomes 120.0k, which the check below trims to 120k.
        if (wordCount >= 100000) {
          wordText = new DecimalFormat("0.0").format(gridChartsData.wordCount / 1000.0) + "k";
        } else {
          wordText = String.valueOf(wordCount);
        }
        if (wordText.endsWith(".0k")) {
          wordText = wordText.replace(".0k", "k");
        }
        remoteViews.setTextViewText(R.id.id_mon_word_count, wordText);

        // 月份坐标轴渲染
        for (int i = 0; i < columnTextsIds.length; i++) {
          String max = "";
          for (int j = 0; j < 7; j++) {
            String d = gridChartsData.dates[j * 8 + i];
            if (d != null && d.endsWith("-01")) {
              if (!Locale.getDefault().getLanguage().contains("zh")) {
                try {
                  max = String.format(Locale.US, "%tb", gridChartsData.dateFormat.parse(d));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else {
                try {
                  max = String.format(Locale.CHINA, "%tb", gridChartsData.dateFormat.parse(d));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
          // Columns with no month start get an empty label, and so does the eighth column every
          // time.
          if (!TextUtils.isEmpty(max) && i < 7) {
            remoteViews.setTextViewText(columnTextsIds[i], max);
          } else {
            remoteViews.setTextViewText(columnTextsIds[i], "");
          }
        }

        remoteViews.setTextViewText(R.id.id_grid_text, context.getResources().getString(R.string.stats_splash_view2));
        appWidgetManager.updateAppWidget(id, remoteViews);
      }
    };
    //endregion

    Type type = new TypeToken<List<Stat.DailyMemoStat>>() {
    }.getType();
    // The stats are parsed from the KEY_STATS pref. A null result becomes an empty list so that
    // ChartData always receives a list.
    String data = App.getInstance().getPrefs().getString("KEY_STATS", "");
    List<Stat.DailyMemoStat> stats = (List<Stat.DailyMemoStat>) JsonUtil.fromJson(data, type);
    if (stats == null) {
      stats = new ArrayList<>();
    }

    // Only the first call on this instance passes the runnable to loadGrid. Later calls draw
    // straight from the cached data, so the stats parsed above are then not used.
    if (gridChartsData == null) {
      gridChartsData = new ChartData();
      gridChartsData.loadGrid(stats, runnable);
    } else {
      runnable.run();
    }
  }

  /**
   * Follows the same flow as renderGrid, but for the 30-bar trend: it parses stats, builds
   * barChartsData once through loadBar with the drawing runnable, or draws at once from the cached
   * data.
   */
  public void renderBar(final Context context, final int id, final RemoteViews remoteViews) {
    Type type = new TypeToken<List<Stat.DailyMemoStat>>() {
    }.getType();
    String data = App.getInstance().getPrefs().getString("KEY_STATS", "");
    List<Stat.DailyMemoStat> stats = (List<Stat.DailyMemoStat>) JsonUtil.fromJson(data, type);
    if (stats == null) {
      stats = new ArrayList<>();
    }

    final List<Stat.DailyMemoStat> finalStats = stats;
    final Runnable runnable = () -> {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      ComponentName componentName = new ComponentName(context, targetClass());

      Calendar todayCalendar = Calendar.getInstance();
      todayCalendar.set(Calendar.DATE, 1);
      todayCalendar.roll(Calendar.DATE, -1);

      for (int i = 0; i < 30; i++) {
        // Bar height is a percentage of the busiest day: a count of 3 with maxCount 12 gives 25. A
        // result of 0 is raised to 1 so that empty days still show a sliver.
        int vv = (int) (barChartsData.counts[i] * 1.0 / barChartsData.maxCount * 100);
        if (vv == 0) {
          vv = 1;
        }
        remoteViews.setInt(barIds[i], "setProgress", vv);
        // Only even slots (0, 2, 4 and so on) get a day label, and odd slots are cleared.
        if (i % 2 == 0) {
          remoteViews.setTextViewText(barTextIds[i], String.valueOf(barChartsData.dayLabels[i]));
        } else {
          remoteViews.setTextViewText(barTextIds[i], "");
        }
      }
      remoteViews.setTextViewText(R.id.id_tagscount, String.valueOf(barChartsData.tagsCount));
      // Unlike renderGrid, the word count here is printed in full, without the k form.
      remoteViews.setTextViewText(R.id.id_mon_word_count, String.valueOf(barChartsData.wordCount));

      remoteViews.setViewVisibility(R.id.id_content_summary_title, View.GONE);
      remoteViews.setViewVisibility(R.id.id_content, View.VISIBLE);

      remoteViews.setTextViewText(R.id.id_grid_text, context.getResources().getString(R.string.month_trend_view2));
      appWidgetManager.updateAppWidget(id, remoteViews);
    };

    if (barChartsData == null) {
      barChartsData = new ChartData();
      barChartsData.loadBar(finalStats, runnable);
    } else {
      runnable.run();
    }
  }

  /**
   * In plain style, the background and count colors are left alone, and only the three label views
   * get the default gray. Otherwise, the dark theme swaps in a dark background, a lighter label
   * gray and near-white counts, and the light theme uses the light background and dark counts.
   */
  private void applyTheme(RemoteViews remoteViews, int id) {
    int theme = App.getInstance().getPrefs().getInt("theme_mode_" + getClassString() + "_" + id, 0);
    boolean darkTheme = isDark(theme);

    Log.e("####", "applyTheme");
    boolean isPlain2 = DeviceUtil2.isPlainStyle();
    int labelColor = 0xff454545;

    if (!isPlain2) {
      if (darkTheme) {
        remoteViews.setImageViewResource(R.id.id_mon_bg, R.drawable.widget_month_bg_dark);
        labelColor = 0xff9d9d9d;

        remoteViews.setTextColor(R.id.id_tagscount, 0xffefefef);
        remoteViews.setTextColor(R.id.id_mon_word_count, 0xffefefef);
      } else {
        remoteViews.setImageViewResource(R.id.id_mon_bg, R.drawable.widget_month_bg);

        remoteViews.setTextColor(R.id.id_tagscount, 0xff2e2e2e);
        remoteViews.setTextColor(R.id.id_mon_word_count, 0xff2e2e2e);
      }
    }
    remoteViews.setTextColor(2131363904, labelColor);
    remoteViews.setTextColor(2131362297, labelColor);
    remoteViews.setTextColor(2131362907, labelColor);
  }

  /**
   * Maps the stored theme mode. 0 follows the system and is dark if UiModeManager reports night
   * mode or AppUtils.isDarkMode returns true. 1 is light, 2 is dark, and any other value is light.
   */
  private boolean isDark(int theme){
    if (theme == 0) {
      UiModeManager modeManager = (UiModeManager) App.getInstance().getSystemService(Context.UI_MODE_SERVICE);
      return modeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES
          || AppUtils.isDarkMode(App.getInstance());
    } else if (theme == 1) {
      return false;
    } else if (theme == 2) {
      return true;
    }
    return false;
  }

  private void refresh(Context context, int id) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    // Every refresh starts from a new RemoteViews of the loading layout, so no settings carry over
    // from a previous refresh.
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_month_loading);
    ComponentName componentName = new ComponentName(context, targetClass());

    // 透明度
    int alpha = App.getInstance().getPrefs().getInt("alpha_" + getClassString() + "_" + id, 100);
    if (!DeviceUtil2.isPlainStyle()) {
      remoteViews.setInt(R.id.id_mon_bg, "setAlpha", alpha * 255 / 100);
    }

    applyTheme(remoteViews, id);

    Intent intent;
    // A tap opens the stats web page once the agreement is accepted (Hawk KEY_AGREEMENT) or the
    // sync-progress flag is set. Otherwise it opens AgreementActivity.
    boolean hasAgreed = Hawk.get("KEY_AGREEMENT", false);
    boolean syncProgress = App.getInstance().getPrefs().getBoolean("KEY_AGREEMENT_SYNC_PROGRESS", false);
    if ((hasAgreed) || syncProgress) {
      intent = WebActivity.newIntent(context,
          "https://v.memo-app.example/mine?source=stat", true);
    } else {
      intent = new Intent(context, AgreementActivity.class);
    }

    // The event extra names the widget kind for click tracking, and both package variants of each
    // kind share one name.
    if (this instanceof MonthCountGridWidget || this instanceof com.elvaria.app.widget.miui.MonthCountGridWidget) {
      intent.putExtra("event", "桌面小组件点击.月统计");
    } else if (this instanceof MonthCountBarWidget || this instanceof com.elvaria.app.widget.miui.MonthCountBarWidget) {
      intent.putExtra("event", "桌面小组件点击.月趋势");
    }
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The widget id is the request code, so each widget keeps its own. PendingIntents that differ only in extras
    // count as the same one, so any per-widget difference must go into the request code or intent
    // data.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, DeviceUtil.getPendingFlags());
    remoteViews.setOnClickPendingIntent(android.R.id.background, pendingIntent);
    render(context, id, remoteViews);
  }

  /**
   * Implementations must push remoteViews with updateAppWidget, as renderGrid and renderBar do,
   * because refresh does not send it itself.
   */
  public abstract void render(Context context, int id, RemoteViews remoteViews);

  /**
   * This value is part of the theme_mode_ and alpha_ pref keys, so changing it loses the saved
   * settings of existing widgets.
   */
  public abstract String getClassString();

  /**
   * onReceive refreshes every instance of this class when no single id is given, and the class
   * also selects the analytics event.
   */
  public abstract Class targetClass();
}
