// Stand-in for loper7 DateTimePicker's com.loper7.date_time_picker.dialog.CardDatePickerDialog (JitPack only, not
// served here): the builder members the app calls, and a dialog whose choose button hands back the chosen time
// (the default time until setMillisecond changes it, as the real wheel picker would).
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CardDatePickerDialog extends Dialog {
    private final Builder builder;
    private long millisecond;

    private CardDatePickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.millisecond = builder.defaultTime;
        // Only a title and the choose button are laid out, with no date wheels, unlike the real
        // dialog, where wheels let the user pick the time. Here the time changes only through
        // setMillisecond.
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        layout.addView(title);
        Button choose = new Button(builder.context);
        choose.setText(builder.chooseText);
        choose.setOnClickListener(v -> {
            dismiss();
            if (builder.onChoose != null) {
                builder.onChoose.invoke(millisecond);
            }
        });
        layout.addView(choose);
        setContentView(layout);
    }

    /** The time the wheels show, kept within the builder's minimum and maximum. */
    public void setMillisecond(long millisecond) {
        this.millisecond = Math.max(builder.minTime, builder.maxTime > 0 ? Math.min(builder.maxTime, millisecond) : millisecond);
    }

    public long getMillisecond() {
        return millisecond;
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * The colours, background model, display types and back-now flag are stored but never
         * read. In this stub they change nothing in the dialog, unlike the real one, which applies
         * them.
         */
        private int backGroundModel, themeColor, assistColor;
        private long defaultTime, maxTime, minTime;
        private int[] displayTypes;
        private boolean backNow = true;
        private String chooseText;
        private Function1<Long, Unit> onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String value) { title = value; return this; }

        public Builder setAssistColor(int value) { assistColor = value; return this; }

        public Builder setThemeColor(int value) { themeColor = value; return this; }

        public Builder setDefaultTime(long value) { defaultTime = value; return this; }

        public Builder setMaxTime(long value) { maxTime = value; return this; }

        public Builder setMinTime(long value) { minTime = value; return this; }

        public Builder setDisplayType(int... value) { displayTypes = value; return this; }

        public Builder showBackNow(boolean value) { backNow = value; return this; }

        public Builder setBackGroundModel(int value) { backGroundModel = value; return this; }

        public Builder setOnChoose(String text, Function1<Long, Unit> listener) {
            chooseText = text;
            onChoose = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
