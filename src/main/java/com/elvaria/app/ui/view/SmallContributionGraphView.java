/*
 * Shows daily memo counts for seven weeks as a 7×7 grid: each column is one Monday-to-Sunday week,
 * with the oldest week on the left, and each row is one weekday, with Monday at the top. Every
 * constructor calls init, which inflates the layout, binds the RecyclerView and attaches a
 * GraphAdapter with a seven-span GridLayoutManager, so setStat works as soon as the view exists.
 * setStat passes the daily counts to GraphAdapter.setData. That method clears the arrays, places
 * each count by its date in the GMT+8 calendar, works out today's cell and refreshes the grid.
 * onBindViewHolder then picks a background by count bucket, with separate drawables for today's
 * cell.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Stat;

import app.ui.callback3.CalendarGridDecoration;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 以 7×7 的网格展示最近七周每天的 memo 数量。
 */
public class SmallContributionGraphView extends RelativeLayout {

    /**
     * Assigned when ButterKnife.bind runs in init, from the view_small_contribution layout
     * inflated just before.
     */
    @BindView(R.id.small_view_grid_view)
    public RecyclerView gridView;

    public GraphAdapter adapter;
    public GridLayoutManager layoutManager;

    public SmallContributionGraphView(Context context) {
        super(context);
        init();
    }

    public SmallContributionGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallContributionGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SmallContributionGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setStat(Stat stat) {
        // The share card passes the cached stat, null until one is fetched: the graph stays empty.
        if (stat == null) return;
        adapter.setData(stat.getDaily_memo_count());
    }

    public class CellHolder extends RecyclerView.ViewHolder {

        public View cell;

        public CellHolder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.item_small_view_cell);
        }
    }

    public class GraphAdapter extends RecyclerView.Adapter<SmallContributionGraphView.CellHolder> {
        /**
         * Parses incoming dates written as year/month/day. Both formats are pinned to GMT+8 in the
         * constructor, so a parsed midnight falls on the same day in the GMT+8 calendars that
         * setData uses.
         */
        public DateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        public DateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * One count per cell in grid order, row * 7 + column; index 0 is the Monday of the oldest
         * week.
         */
        public int[] memoCounts = new int[7 * 7];
        public String[] dateLabels = new String[memoCounts.length];
        /**
         * Cell index that gets the today drawables; setData recomputes it on each successful
         * update.
         */
        public int todayIndex = 0;

        public GraphAdapter() {
            slashDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            dashDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }

        @Override
        public SmallContributionGraphView.CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_small_contribution_grid, null);
            return new SmallContributionGraphView.CellHolder(v);
        }

        @Override
        public void onBindViewHolder(SmallContributionGraphView.CellHolder holder, int position) {
            // Counts fall into five buckets: negative keeps the plain cell, and 0, 1–4, 5–9 and 10
            // or more each get their own drawable. For example, 7 on a cell other than today gives
            // bg_memo_count3.
            int intensity = memoCounts[position];
            if (position == todayIndex) {
                if (intensity < 0)
                    holder.cell.setBackgroundResource(R.drawable.bg_contribution_cell);
                else if (intensity == 0)
                    holder.cell.setBackgroundResource(R.drawable.bg_memo_today0);
                else if (intensity > 0 && intensity < 5)
                    holder.cell.setBackgroundResource(R.drawable.bg_memo_today2);
                else if (intensity >= 5 && intensity < 10)
                    holder.cell.setBackgroundResource(R.drawable.bg_memo_today3);
                else
                    holder.cell.setBackgroundResource(R.drawable.bg_memo_today1);
            } else {
                if (intensity < 0)
                    holder.cell.setBackgroundResource(R.drawable.bg_contribution_cell);
                else if (intensity == 0)
                    holder.cell.setBackgroundResource(R.drawable.bg_memo_count0);
                else if (intensity > 0 && intensity < 5)
                    holder.cell.setBackgroundResource(R.drawable.bg_memo_count2);
                else if (intensity >= 5 && intensity < 10)
                    holder.cell.setBackgroundResource(R.drawable.bg_memo_count3);
                else
                    holder.cell.setBackgroundResource(R.drawable.bg_memo_count1);
            }
        }

        @Override
        public int getItemCount() {
            return 7 * 7;
        }

        public void setData(Stat.DailyMemoStat[] dailyMemoCount) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            // DAY_OF_WEEK numbers Sunday 1 and Monday 2, so subtracting MONDAY gives Monday 0
            // through Saturday 5 and Sunday -1, which is remapped to 6.
            int weekDay = cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
            if (weekDay == -1) weekDay = 6;

            // The window runs from the Monday six weeks before this week's Monday to this Sunday,
            // 49 days in all. For example, if today is a Wednesday on day 100, weekDay is 2, start
            // is 56 and end is 104. Early in January the start can be zero or negative, which
            // matches the numbering given to last year's dates below.
            int endDatOfYear = cal.get(Calendar.DAY_OF_YEAR) + (6 - weekDay);
            int startDayOfYear = cal.get(Calendar.DAY_OF_YEAR) - 42 - weekDay;
            int currentYear = cal.get(Calendar.YEAR);

            //清空旧数据
            for (int i = 0; i < memoCounts.length; i++) {
                // Resetting means a day with no entry shows 0 rather than a count left over from
                // an earlier call.
                memoCounts[i] = 0;
                dateLabels[i] = null;
            }

            for (int i = 0; i < dailyMemoCount.length; i++) {
                Date memoDate;
                try {
                    // A date that fails to parse stops the whole update: counts placed so far
                    // stay, but todayIndex is not recomputed and the grid is not notified.
                    memoDate = slashDateFormat.parse(dailyMemoCount[i].getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                calendar.setTimeInMillis(memoDate.getTime());
                int annualDay;
                // Days are numbered on the current year's scale, so last year's days become zero
                // or negative. For example, 31 December of a 365-day year maps to 0 and 30
                // December maps to -1. Dates from any earlier year are skipped.
                if (calendar.get(Calendar.YEAR) == currentYear) {
                    annualDay = calendar.get(Calendar.DAY_OF_YEAR);
                } else if (calendar.get(Calendar.YEAR) == currentYear - 1) {
                    int daysInLastYear;
                    if (calendar.isLeapYear(calendar.get(Calendar.YEAR))) {
                        daysInLastYear = 366;
                    } else {
                        daysInLastYear = 365;
                    }
                    annualDay = calendar.get(Calendar.DAY_OF_YEAR) - daysInLastYear;
                } else {
                    continue;
                }
                // Dates outside the 49-day window are dropped, including days after this Sunday.
                if (annualDay > endDatOfYear || annualDay < startDayOfYear)
                    continue;

                // The offset, 0 to 48, splits into the week column offset / 7 and the weekday row
                // offset % 7. With start 56, day 60 gives offset 4, column 0, row 4 and index 28.
                int offset = annualDay - startDayOfYear;

                int columnIndex = offset / 7;
                //算出列
                int column = columnIndex;
                //算出行
                int row = offset - column * 7;

                int index = row * 7 + column;
                // A later entry with the same date overwrites the earlier one.
                memoCounts[index] = dailyMemoCount[i].getCount();
                dateLabels[index] = dashDateFormat.format(memoDate);
            }
            // Today sits weekDay days into the last column. For a Wednesday, offset 44 gives
            // column 6, row 2 and index 20.
            int todayOffset = 42 + weekDay;
            int columnIndex = todayOffset / 7;
            int column = columnIndex;
            int row = todayOffset - column * 7;
            todayIndex = row * 7 + column;
            // A full rebind is used because any of the 49 cells and the today marker may have
            // changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Binding must come after the inflate because the grid view lives in the inflated layout. The
     * adapter must exist before setStat calls setData on it.
     */
    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_small_contribution, this);
        ButterKnife.bind(this, this);
        adapter = new GraphAdapter();
        // Seven spans make each row one weekday across seven weeks, which matches the row * 7 +
        // column index that setData uses.
        layoutManager = new GridLayoutManager(getContext(), 7);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(adapter);
        gridView.addItemDecoration(new CalendarGridDecoration());
    }
}
