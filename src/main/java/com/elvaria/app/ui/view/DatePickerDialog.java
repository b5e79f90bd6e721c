/*
 * A dialog that shows a DatePicker set to today's date and waits for a change. Depending on the
 * year held in the year field, a change either reports the picked date to the DateSelectListener
 * as year-month-day with two-digit month and day and closes the dialog, or only updates that
 * field.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {

    @BindView(com.elvaria.app.R.id.date_picker)
    public DatePicker picker;
    public DateSelectListener listener;
    public int year;
    public Activity activity;

    public DatePickerDialog(Activity activity, DateSelectListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558524);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);

        this.activity = activity;
        this.listener = listener;
        Calendar calendar = Calendar.getInstance();
        // year is compared against in onDateChanged and updated there whenever the picker's year
        // differs from it.
        this.year = calendar.get(Calendar.YEAR);
        picker.init(year, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                // A change within the remembered year picks the date; a year change only updates the year.
                if (year == DatePickerDialog.this.year) {
                    // DatePicker months are 0-based, so 1 is added before padding; for example,
                    // month 2 and day 7 become "03" and "07".
                    String monthStr = month + 1 < 10 ? ("0" + (month + 1)) : String.valueOf((month + 1));
                    String dayStr = day < 10 ? ("0" + day) : String.valueOf(day);
                    DatePickerDialog.this.listener.onDateSelected(year + "-" + monthStr + "-" + dayStr);
                    dismiss();
                } else {
                    DatePickerDialog.this.year = year;
                }
            }
        });
    }

    public interface DateSelectListener {
        void onDateSelected(String date);
    }
}
