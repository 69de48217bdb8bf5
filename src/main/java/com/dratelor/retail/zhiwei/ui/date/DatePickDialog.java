/*
 * Builds a date dialog in code: a row of NumberPicker wheels, one per requested type, above Cancel
 * and Confirm buttons, all driven by one Calendar. Every wheel change goes through onValueChange,
 * which updates the Calendar without rolling into the next month and then calls refresh, which
 * clamps the date into the builder's bounds and recomputes each wheel's range. Only Builder.show
 * creates the dialog, and the Builder's types and three dates must all be set first.
 */
package com.dratelor.retail.zhiwei.ui.date;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dratelor.retail.zhiwei.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker with one wheel per type (1 year, 2 month, 4 day), kept within the start and end
 * dates. Confirm hands the chosen date to the OnSureListener.
 */
public class DatePickDialog extends Dialog implements NumberPicker.OnValueChangeListener {

    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;

    private final Builder builder;
    /**
     * The single holder of the chosen date; its time of day comes from currentDate, or from a
     * bound after clamping, because the wheels change only year, month and day.
     */
    private final Calendar calendar = Calendar.getInstance();
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    private DatePickDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        // setTime here and the loop below throw if currentDate or types was never set on the
        // builder.
        calendar.setTime(builder.currentDate);
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        // A type left out gets no wheel; its picker field stays null, which setRange skips, so
        // that part of the date stays as currentDate (after clamping) gives it.
        for (int type : builder.types) {
            NumberPicker picker = new NumberPicker(context);
            // Blocks focus on the wheel's text field, so values change only by scrolling, not by
            // typing.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(this);
            pickers.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (type == TYPE_YEAR) {
                yearPicker = picker;
            } else if (type == TYPE_MONTH) {
                monthPicker = picker;
            } else if (type == TYPE_DAY) {
                dayPicker = picker;
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText(R.string.confirm);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets a Date built from the calendar at click time, after the dialog
                // has been dismissed.
                dismiss();
                if (DatePickDialog.this.builder.onSureListener != null) {
                    DatePickDialog.this.builder.onSureListener.onSure(calendar.getTime());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pickers);
        layout.addView(buttons);
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // Sets the wheels' first ranges and values, clamping currentDate into the bounds.
        refresh();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The day is parked at 1 before the year or month changes so Calendar cannot roll over.
        // Example: on 31 January 2024, choosing month 2 sets 1 February, then the day becomes
        // min(31, 29) = 29.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (picker == yearPicker) {
            calendar.set(Calendar.YEAR, newVal);
        } else if (picker == monthPicker) {
            // Wheel months run 1 to 12, Calendar months 0 to 11.
            calendar.set(Calendar.MONTH, newVal - 1);
        } else {
            // Any picker other than the year or month wheel counts as the day wheel.
            day = newVal;
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Ranges depend on the year and month, so every change rebuilds them.
        refresh();
    }

    // Clamps the date into [start, end] and sets each wheel's range and value from it.
    private void refresh() {
        // Compares full instants, time of day included, and replaces the whole date with the bound
        // when outside.
        if (calendar.getTime().before(builder.startDate)) {
            calendar.setTime(builder.startDate);
        } else if (calendar.getTime().after(builder.endDate)) {
            calendar.setTime(builder.endDate);
        }
        Calendar start = Calendar.getInstance();
        start.setTime(builder.startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(builder.endDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        setRange(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);
        // Month and day ranges narrow only at the edges. Example: with start 10 March 2023 and end
        // 20 February 2024, on 25 March 2023 the wheels span years 2023 to 2024, months 3 to 12
        // and days 10 to 31.
        setRange(monthPicker, startYear ? start.get(Calendar.MONTH) + 1 : 1,
                endYear ? end.get(Calendar.MONTH) + 1 : 12, month + 1);
        // The day floor is the start day only in the start year and month, and the ceiling is the
        // end day only in the end year and month; otherwise it is the month's length.
        setRange(dayPicker, startYear && month == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endYear && month == end.get(Calendar.MONTH) ? end.get(Calendar.DAY_OF_MONTH)
                        : calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A null picker is a type that was not requested, so there is nothing to update.
     */
    private static void setRange(NumberPicker picker, int min, int max, int value) {
        if (picker != null) {
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
        }
    }

    public static class Builder {
        private int[] types;
        private Date currentDate;
        private Date startDate;
        private Date endDate;
        private OnSureListener onSureListener;

        /**
         * Each value is matched against TYPE_YEAR, TYPE_MONTH and TYPE_DAY, and the order given is
         * the wheels' left-to-right order.
         */
        public Builder setTypes(int... types) {
            this.types = types;
            return this;
        }

        public Builder setCurrentDate(Date currentDate) {
            this.currentDate = currentDate;
            return this;
        }

        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setOnSureListener(OnSureListener onSureListener) {
            this.onSureListener = onSureListener;
            return this;
        }

        /**
         * The dialog keeps this Builder and reads its bounds and listener on each refresh and
         * click, so setter calls made after show still take effect.
         */
        public DatePickDialog show(Context context) {
            DatePickDialog dialog = new DatePickDialog(context, this);
            dialog.show();
            return dialog;
        }
    }
}
