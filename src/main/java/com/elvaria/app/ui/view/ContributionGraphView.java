/*
 * Draws a 12-week activity heat map: a RecyclerView in a 12-column grid holds 84 day cells,
 * arranged as seven weekday rows by twelve week columns. setStat passes the daily memo counts from
 * a Stat to GraphAdapter. The adapter places each dated count into the window that ends on the
 * Sunday of the current week (GMT+8), marks today's cell and refreshes the grid. Each cell is
 * coloured by a count bucket. Tapping a cell with a positive count posts a SearchEvent with that
 * day's date on the default EventBus.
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

import app.ui.callback3.DayGridItemDecoration;

import com.elvaria.app.event.SearchEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class ContributionGraphView extends RelativeLayout {

  public GraphAdapter adapter;
  public GridLayoutManager layoutManager;
  @BindView(2131362201)
  public RelativeLayout monthInfoContainer;
  @BindView(2131362109)
  public RecyclerView gridView;

  public ContributionGraphView(Context context) {
    super(context);
    initView();
  }

  public ContributionGraphView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ContributionGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public ContributionGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  /**
   * Every constructor calls this. The layout must be inflated and bound before gridView is used,
   * because ButterKnife fills gridView from the inflated views.
   */
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(2131558569, this);
    ButterKnife.bind(this, this);
    adapter = new GraphAdapter();
    // Twelve columns hold the twelve weeks, so the 84 items form seven rows, one per weekday.
    layoutManager = new GridLayoutManager(getContext(), 12);
    gridView.setLayoutManager(layoutManager);
    gridView.setAdapter(adapter);
    gridView.addItemDecoration(new DayGridItemDecoration());
  }

  /**
   * Only the daily memo counts are used, and stat must not be null.
   */
  public void setStat(Stat stat) {
    adapter.setStat(stat.getDaily_memo_count());
  }

  public class GraphAdapter extends RecyclerView.Adapter {

    public DateFormat inputFormat;
    public DateFormat outputFormat;
    /**
     * counts and dates share one cell index. A cell with no entry keeps count 0 and a null date.
     */
    public int[] counts;
    public String[] dates;
    /**
     * Grid cell of today, which gets its own set of backgrounds.
     */
    public int todayIndex;

    public GraphAdapter() {
      // Incoming dates use slashes and outgoing ones use dashes. Both formats and the calendars
      // below are fixed to GMT+8, so day numbers agree whatever the device time zone is.
      inputFormat = new SimpleDateFormat("yyyy/MM/dd");
      inputFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
      outputFormat = new SimpleDateFormat("yyyy-MM-dd");
      outputFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
      todayIndex = 0;
      counts = new int[84];
      dates = new String[84];
    }

    public void setStat(Stat.DailyMemoStat[] stats) {
      Calendar todayCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
      todayCalendar.setFirstDayOfWeek(Calendar.MONDAY);
      // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting MONDAY (2) gives Monday 0
      // through Saturday 5, and Sunday -1, which is folded to 6. setFirstDayOfWeek does not change
      // these values.
      int dayOfWeek = todayCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
      if (dayOfWeek == -1) {
        dayOfWeek = 6;
      }
      // Example: today is day 100, a Wednesday (dayOfWeek 2). Upper bound is 104, lower is 100 -
      // 77 - 2 = 21. Days 21..104 are kept, at offsets 0..83.
      int firstDayAtStart = todayCalendar.get(Calendar.DAY_OF_YEAR) + 6 - dayOfWeek;
      // The upper bound minus this bound is 83 for any weekday, so the window always spans 84
      // days.
      int lastDayAtEnd = todayCalendar.get(Calendar.DAY_OF_YEAR) - (84 - 7) - dayOfWeek;
      int year = todayCalendar.get(Calendar.YEAR);
      // Cleared on each call so that cells from an earlier setStat do not linger.
      for (int k = 0; k < counts.length; k++) {
        counts[k] = 0;
        dates[k] = null;
      }
      for (int i = 0; i < stats.length; i++) {
        Date date = null;
        try {
          // A date that fails to parse ends the update at once. Entries before it are already
          // written, later ones are skipped, and no refresh is issued.
          date = inputFormat.parse(stats[i].getDate());
        } catch (ParseException e) {
          e.printStackTrace();
          return;
        }
        GregorianCalendar dpHeatChartCalendar = (GregorianCalendar) GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        dpHeatChartCalendar.setTimeInMillis(date.getTime());
        int dayOfYear;

        if (dpHeatChartCalendar.get(Calendar.YEAR) == year) {
          dayOfYear = dpHeatChartCalendar.get(Calendar.DAY_OF_YEAR);
        } else if (dpHeatChartCalendar.get(Calendar.YEAR) == year - 1) {
          // Dates from last year get day numbers at or below zero, so they line up before January
          // 1. For example, December 31 of a 365-day year becomes 365 - 365 = 0, and December 1
          // becomes -30. This lets the window reach back across New Year.
          dayOfYear = dpHeatChartCalendar.get(Calendar.DAY_OF_YEAR) - (dpHeatChartCalendar.isLeapYear(dpHeatChartCalendar.get(Calendar.YEAR)) ? 366 : 365);
        } else {
          continue;
        }
        // Both bounds are inclusive, and lastDayAtEnd maps to offset 0.
        if (dayOfYear <= firstDayAtStart && dayOfYear >= lastDayAtEnd) {
          int index = toGridIndex(dayOfYear - lastDayAtEnd);
          // When two entries fall on the same day, the later one in stats overwrites the earlier
          // one.
          counts[index] = stats[i].getCount();
          dates[index] = outputFormat.format(date);
        }
      }
      // Today sits 77 + dayOfWeek days after the lower bound, so a Wednesday gives offset 79.
      todayIndex = toGridIndex(84 - 7 + dayOfWeek);
      notifyDataSetChanged();
    }

    // Maps a day offset to a cell of the 12-column grid: one column per week, one row per weekday.
    public int toGridIndex(int firstDayIndex) {
      // Example: offset 79 gives week 11 and weekday 2, so the index is 11 + 2 * 12 = 35, the last
      // column of the third row.
      int row = firstDayIndex / 7;
      int col = firstDayIndex - row * 7;
      return row + col * 12;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(getContext()).inflate(2131558570, null);
      return new CellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      CellViewHolder cellHolder = (CellViewHolder) holder;
      int count = counts[position];
      // Today's cell and the other cells use two separate background sets with the same buckets:
      // 0, 1 to 4, 5 to 9, and 10 or more. A negative count takes one shared background.
      if (position == todayIndex) {
        if (count >= 0) {
          if (count == 0) {
            cellHolder.cell.setBackgroundResource(2131230864);
          } else if (count > 0 && count < 5) {
            cellHolder.cell.setBackgroundResource(2131230866);
          } else if (count >= 5 && count < 10) {
            cellHolder.cell.setBackgroundResource(2131230867);
          } else {
            cellHolder.cell.setBackgroundResource(2131230865);
          }
        } else {
          cellHolder.cell.setBackgroundResource(2131230809);
        }
      } else {
        if (count >= 0) {
          if (count == 0) {
            cellHolder.cell.setBackgroundResource(2131230860);
          } else if (count > 0 && count < 5) {
            cellHolder.cell.setBackgroundResource(2131230862);
          } else if (count >= 5 && count < 10) {
            cellHolder.cell.setBackgroundResource(2131230863);
          } else {
            cellHolder.cell.setBackgroundResource(2131230861);
          }
        } else {
          cellHolder.cell.setBackgroundResource(2131230809);
        }
      }
      // The listener reads counts and dates at click time, so it reflects the latest setStat. Only
      // days with a positive count post an event, and its extra is the date in yyyy-MM-dd form.
      cellHolder.cell.setOnClickListener(v -> {
        if (counts[position] > 0) {
          SearchEvent searchEvent = new SearchEvent();
          searchEvent.extra = dates[position];
          EventBus.getDefault().post(searchEvent);
        }
      });
    }

    @Override
    public int getItemCount() {
      // Fixed at 84 cells, matching the array sizes and the 12 by 7 grid.
      return 84;
    }
  }

  public class CellViewHolder extends RecyclerView.ViewHolder {

    public View cell;

    public CellViewHolder(View itemView) {
      super(itemView);
      // Backgrounds and clicks go to this child found by id, not to the item root.
      cell = itemView.findViewById(R.id.cell);
    }
  }
}
