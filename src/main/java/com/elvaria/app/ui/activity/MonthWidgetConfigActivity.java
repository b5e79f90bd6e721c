/*
 * Gives a widget configuration screen its layout and fills a 30-slot bar chart of daily memo
 * counts. bindMonthlyStats reads stats from MemoRepository into a fresh ChartData held in the
 * inherited statData field, and every view update runs in the callback passed to ChartData.load.
 * progressBarIds and dayLabelIds are parallel arrays, so slot i's bar and label share index i.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvaria.app.R;
import com.elvaria.app.data.Stat;
import com.elvaria.app.util.ChartData;
import app.memo.MemoRepository;

import java.util.Calendar;
import java.util.List;

public abstract class MonthWidgetConfigActivity extends BaseCountWidgetConfigActivity {

    /**
     * Bar IDs listed in chart-slot order, not numeric order; the loop reads 30 entries here and 30
     * in dayLabelIds, so both arrays need at least that many.
     */
    public int[] progressBarIds = {
        2131362042, 2131362043, 2131362054, 2131362065,
        2131362066, 2131362067, 2131362068, 2131362069,
        2131362070, 2131362071, 2131362044, 2131362045,
        2131362046, 2131362047, 2131362048, 2131362049,
        2131362050, 2131362051, 2131362052, 2131362053,
        2131362055, 2131362056, 2131362057, 2131362058,
        2131362059, 2131362060, 2131362061, 2131362062,
        2131362063, 2131362064
    };

    public int[] dayLabelIds = {
        2131362073, 2131362074, 2131362085, 2131362096,
        2131362097, 2131362098, 2131362099, 2131362100,
        2131362101, 2131362102, 2131362075, 2131362076,
        2131362077, 2131362078, 2131362079, 2131362080,
        2131362081, 2131362082, 2131362083, 2131362084,
        2131362086, 2131362087, 2131362088, 2131362089,
        2131362090, 2131362091, 2131362092, 2131362093,
        2131362094, 2131362095
    };

    @Override
    public int getLayoutResId() {
        return 2131558880;
    }

    public void bindMonthlyStats() {
        // Asks for 60 days, although only the first 30 entries of statData.counts are drawn.
        List<Stat.DailyMemoStat> dailyStats = MemoRepository.getInstance().getDailyStats(60);
        statData = new ChartData();
        statData.load(dailyStats, () -> {
            Calendar firstDay = Calendar.getInstance();
            firstDay.set(Calendar.DATE, 1);
            firstDay.roll(Calendar.DAY_OF_MONTH, -1);
            
            for (int i = 0; i < 30; i++) {
                // Multiplying by 1.0 makes the division floating-point: count 3 with maxCount 8
                // gives 37.5, cast to 37. If maxCount is 0, the 0/0 gives NaN, which casts to 0
                // and is then raised to 1.
                int percent = (int)(statData.counts[i] * 1.0 / statData.maxCount * 100);
                // empty days still get a minimal bar
                if (percent == 0) percent = 1;
                ((ProgressBar)findViewById(progressBarIds[i])).setProgress(percent);
                
                // only every other day is labelled
                if (i % 2 == 0) {
                    ((TextView)findViewById(dayLabelIds[i]))
                            .setText(String.valueOf(statData.dayLabels[i]));
                } else {
                    ((TextView)findViewById(dayLabelIds[i])).setText("");
                }
            }
            // This visibility swap runs only after every bar and label has been set.
            findViewById(2131362648).setVisibility(View.GONE);
            findViewById(2131362072).setVisibility(View.VISIBLE);

            ((TextView)findViewById(2131362929)).setText(String.valueOf(statData.totalMemos));
            ((TextView)findViewById(2131362937)).setText(String.valueOf(statData.activeDays));
            ((TextView)findViewById(2131362936)).setText(R.string.month_trend_view);
        });
    }
}
