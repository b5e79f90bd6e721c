package com.elvaria.app.util;

import com.elvaria.app.data.MonthStat;
import com.elvaria.app.data.Stat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.memo.MemoRepository;

/**
 * Chart data for the week and month stats widgets, worked out from the daily memo counts.
 * Each load fills its fields and then runs the given runnable to draw them.
 * <p>
 * The grid holds 56 days as 8 week columns of 7 days, oldest week first: cell row * 8 + column
 * is the day column * 7 + row after the first day of the oldest week. Days after today read -1.
 */
public class ChartData {

    public static final int GRID_SIZE = 56;
    public static final int MONTH_BARS = 30;
    public static final int WEEK_BARS = 12;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // grid
    public int[] gridValues = new int[GRID_SIZE];
    public String[] dates = new String[GRID_SIZE];
    public int todayIndex;
    /** Memos written this month. */
    public int summaryCount;
    /** Days of the grid with at least one memo. */
    public int recordDays;

    // month bars: the last 30 days, oldest first
    public int[] counts = new int[MONTH_BARS];
    public int[] dayLabels = new int[MONTH_BARS];
    public int maxCount;

    // week bars: the last 12 weeks, oldest first, labelled with their first day ("M/d")
    public int[] barCounts = new int[WEEK_BARS];
    public String[] barLabels = new String[WEEK_BARS];

    public int tagsCount;
    /** Words written this month. */
    public int wordCount;

    /** Same as gridValues, dates and todayIndex, under the names the week widget and the config screens read. */
    public int[] dayCounts = gridValues;
    public String[] dayDates = dates;
    public int currentIndex;

    /** Memos and days with memos in the grid's 56 days. */
    public int totalCount;
    public int memoDays;
    /** Memos and days with memos in the bars' 30 days. */
    public int totalMemos;
    public int activeDays;

    public void loadGrid(List<Stat.DailyMemoStat> stats, Runnable onLoaded) {
        fillGrid(countsByDay(stats, 7 * 9));
        onLoaded.run();
    }

    public void loadBar(List<Stat.DailyMemoStat> stats, Runnable onLoaded) {
        fillBars(countsByDay(stats, 7 * 9));
        onLoaded.run();
    }

    /** Both the grid and the 30 day bars. */
    public void load(List<Stat.DailyMemoStat> stats, Runnable onLoaded) {
        Map<String, Integer> byDay = countsByDay(stats, 7 * 9);
        fillGrid(byDay);
        fillBars(byDay);
        onLoaded.run();
    }

    private void fillGrid(Map<String, Integer> byDay) {
        Calendar today = Calendar.getInstance();
        String todayKey = dateFormat.format(today.getTime());
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        if (day.after(today)) {
            day.add(Calendar.DATE, -7);
        }
        day.add(Calendar.DATE, -7 * 7);
        recordDays = 0;
        totalCount = 0;
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 7; row++) {
                int index = row * 8 + column;
                String key = dateFormat.format(day.getTime());
                dates[index] = key;
                if (key.compareTo(todayKey) > 0) {
                    gridValues[index] = -1;
                } else {
                    Integer count = byDay.get(key);
                    gridValues[index] = count == null ? 0 : count;
                    if (gridValues[index] > 0) {
                        recordDays++;
                        totalCount += gridValues[index];
                    }
                }
                if (key.equals(todayKey)) {
                    todayIndex = index;
                }
                day.add(Calendar.DATE, 1);
            }
        }
        currentIndex = todayIndex;
        memoDays = recordDays;
        String month = todayKey.substring(0, 7);
        summaryCount = 0;
        for (Map.Entry<String, Integer> entry : byDay.entrySet()) {
            if (entry.getKey().startsWith(month)) {
                summaryCount += entry.getValue();
            }
        }
        loadTotals(month);
    }

    private void fillBars(Map<String, Integer> byDay) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1 - MONTH_BARS);
        maxCount = 0;
        totalMemos = 0;
        activeDays = 0;
        for (int i = 0; i < MONTH_BARS; i++) {
            Integer count = byDay.get(dateFormat.format(day.getTime()));
            counts[i] = count == null ? 0 : count;
            dayLabels[i] = day.get(Calendar.DAY_OF_MONTH);
            maxCount = Math.max(maxCount, counts[i]);
            totalMemos += counts[i];
            activeDays += counts[i] > 0 ? 1 : 0;
            day.add(Calendar.DATE, 1);
        }
        loadTotals(dateFormat.format(Calendar.getInstance().getTime()).substring(0, 7));
    }

    public void loadBarData(List<Stat.DailyMemoStat> stats, Runnable onLoaded) {
        Map<String, Integer> byDay = countsByDay(stats, 7 * (WEEK_BARS + 1));
        SimpleDateFormat labelFormat = new SimpleDateFormat("M/d", Locale.US);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        if (day.after(Calendar.getInstance())) {
            day.add(Calendar.DATE, -7);
        }
        day.add(Calendar.DATE, -7 * (WEEK_BARS - 1));
        maxCount = 0;
        for (int week = 0; week < WEEK_BARS; week++) {
            barLabels[week] = labelFormat.format(day.getTime());
            int sum = 0;
            for (int i = 0; i < 7; i++) {
                Integer count = byDay.get(dateFormat.format(day.getTime()));
                sum += count == null ? 0 : count;
                day.add(Calendar.DATE, 1);
            }
            barCounts[week] = sum;
            maxCount = Math.max(maxCount, sum);
        }
        onLoaded.run();
    }

    public void loadGridData(List<Stat.DailyMemoStat> stats, Runnable onLoaded) {
        loadGrid(stats, onLoaded);
    }

    /**
     * Counts per day keyed "yyyy-MM-dd". Dates may come as "yyyy/MM/dd" too. Without given stats
     * the counts of the last days days come from the memos stored on the device.
     */
    private Map<String, Integer> countsByDay(List<Stat.DailyMemoStat> stats, int days) {
        if (stats == null || stats.isEmpty()) {
            try {
                stats = MemoRepository.getInstance().getDailyStats(days);
            } catch (RuntimeException | LinkageError e) {
                stats = null;
            }
        }
        Map<String, Integer> byDay = new HashMap<>();
        if (stats != null) {
            for (Stat.DailyMemoStat stat : stats) {
                if (stat == null || stat.getDate() == null) {
                    continue;
                }
                String key = stat.getDate().replace('/', '-');
                if (key.length() > 10) {
                    key = key.substring(0, 10);
                }
                Integer count = byDay.get(key);
                byDay.put(key, (count == null ? 0 : count) + stat.getCount());
            }
        }
        return byDay;
    }

    /** Tag count and this month's words, from the memos stored on the device. */
    private void loadTotals(String month) {
        tagsCount = 0;
        wordCount = 0;
        try {
            tagsCount = MemoRepository.getInstance().getTags().size();
            for (MonthStat stat : MemoRepository.getInstance().getMonthStats()) {
                if (month.equals(stat.getMonth())) {
                    wordCount = (int) stat.getWordCount();
                }
            }
        } catch (RuntimeException | LinkageError e) {
            // the store is not open: no totals
        }
    }
}
