/*
 * Fills the drawer header's contribution graph from a stats reply. It hands the Stat to the graph
 * and finds the grid column that holds the 1st of this month and of each of the two months before.
 * It adds a label above each column it finds, then shows the memo count and stores the Stat as
 * current. The graph's adapter supplies today's cell index and the mapping from a day count to a
 * grid index.
 */
package app.ui.callback3;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvaria.app.data.Stat;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.DinTextView;
import com.elvaria.app.ui.view.MainDrawerHeaderView;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import app.memo.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class ContributionStatCallback extends ApiCallback {
    public final MainDrawerHeaderView header;

    @Override
    public void handleSuccess(Object resObj) {
        Stat stat = (Stat) resObj;
        header.contributionGraph.setStat(stat);
        //Set month info

        int paddingLeft = AppUtils.dpToPx(266) / 12;
        // Each column is 266 dp split twelve ways, and startX centres a 15 dp span in the first
        // column; the halving is done in integers before the result widens to float.
        float startX = (paddingLeft - AppUtils.dpToPx(15)) / 2;

        int position = header.contributionGraph.adapter.todayIndex;
        int firstMonthOffset;
        int startX2 = position / 12;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        int thisMonth = calendar.get(Calendar.MONTH) + 1;
        // Cells run twelve per row and days run down each seven-row column, so a day's count is
        // column * 7 + row. Subtracting today's day-of-month less one gives the count of this
        // month's 1st. Example: position 40 is row 3, column 4, count 31, so on the 10th the 1st
        // is at count 22.
        int todayOffset = (position - startX2 * 12) * 7 + startX2 - todayDay + 1;
        // Moves to day 1 of the previous month; a lenient Calendar turns month -1 in January into
        // December of the year before. Taking that month's length away gives the count of its 1st,
        // and the next step repeats this one month further back.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) - 1, 1);
        firstMonthOffset = todayOffset - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int lastMonth = calendar.get(Calendar.MONTH) + 1;

        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) - 1, calendar.get(Calendar.DAY_OF_MONTH));
        int lastDayOffset = firstMonthOffset - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int lastLastMonth = calendar.get(Calendar.MONTH) + 1;

        // Only a positive count is mapped to a grid index, and that index's remainder by 12 is the
        // label's column; any other count becomes -1, and that month gets no label.
        int[] monthOffsets = new int[]{todayOffset > 0 ? header.contributionGraph.adapter.toGridIndex(todayOffset) % 12 : -1, firstMonthOffset > 0 ? header.contributionGraph.adapter.toGridIndex(firstMonthOffset) % 12 : -1, lastDayOffset > 0 ? header.contributionGraph.adapter.toGridIndex(lastDayOffset) % 12 : -1};
        int[] months = new int[]{thisMonth, lastMonth, lastLastMonth};

        for (int i = 0; i < 3; i++) {
            if (monthOffsets[i] >= 0) {
                DinTextView label = new DinTextView(header.contributionGraph.getContext());
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int month = months[i];
                String text = "";

                // A null user gets the numeric form.
                if (User.getCurrent() != null && User.getCurrent().isEn()) {
                    switch (month) {
                        case 1:
                            text = "Jan";
                            break;
                        case 2:
                            text = "Feb";
                            break;
                        case 3:
                            text = "Mar";
                            break;
                        case 4:
                            text = "Apr";
                            break;
                        case 5:
                            text = "May";
                            break;
                        case 6:
                            text = "Jun";
                            break;
                        case 7:
                            text = "July";
                            break;
                        case 8:
                            text = "Aug";
                            break;
                        case 9:
                            text = "Sep";
                            break;
                        case 10:
                            text = "Oct";
                            break;
                        case 11:
                            text = "Nov";
                            break;
                        case 12:
                            text = "Dec";
                            break;
                    }
                } else {
                    text = month + "月";
                }
                label.setText(text);
                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // The last column's label is aligned to the container's right edge instead. Other
                // columns start at startX plus one column width per column; for example, column 3
                // starts at startX + 3 * paddingLeft.
                if (monthOffsets[i] == 11) {
                    param.leftMargin = 0;
                    param.rightMargin = 0;
                    param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                } else {
                    param.leftMargin = (int) (startX + monthOffsets[i] * paddingLeft);
                }
                header.contributionGraph.monthInfoContainer.addView(label, param);
            }
        }
        header.memoCount.setText(String.valueOf(stat.getMemo_count()));
        Stat.setCurrent(stat);
    }

    public ContributionStatCallback(MainDrawerHeaderView header) {
        this.header = header;
    }

    /**
     * Errors are ignored, so the graph and the count keep what they already show.
     */
    @Override
    public void handleError(ApiErrorMessage apiError) {

    }
}
