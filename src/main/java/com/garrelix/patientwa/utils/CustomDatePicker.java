/*
 * Bottom dialog for choosing a date, or a date and time, between two limits. The constructor
 * parses begin and end and builds five NumberPicker columns in FIELDS order; the precise-time,
 * loop and animation setters belong before show, which reads the start time and calls refresh.
 * Every scroll runs refresh again, which narrows each column by the values chosen before it;
 * confirm turns the columns into a timestamp for the callback and closes the dialog.
 */
package com.garrelix.patientwa.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.garrelix.patientwa.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with year / month / day (and hour / minute) columns, limited to the time between
 * begin and end ("yyyy-MM-dd HH:mm"); the confirmed time goes to the callback as a timestamp.
 */
public class CustomDatePicker {
    /**
     * Calendar field of each column by index: year, month, day, hour, minute; refresh and selected
     * walk the columns in this order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback callback;
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker[] pickers;
    private boolean canShowPreciseTime;
    private boolean scrollLoop;

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        this.callback = callback;
        begin.setTimeInMillis(DateFormatUtils.str2Long(beginTime, true));
        end.setTimeInMillis(DateFormatUtils.str2Long(endTime, true));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        pickers = new NumberPicker[]{(NumberPicker) view.findViewById(R.id.np_year),
                (NumberPicker) view.findViewById(R.id.np_month), (NumberPicker) view.findViewById(R.id.np_day),
                (NumberPicker) view.findViewById(R.id.np_hour), (NumberPicker) view.findViewById(R.id.np_minute)};
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh();
            }
        };
        for (int i = 0; i < pickers.length; i++) {
            final boolean month = i == 1;
            pickers[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Calendar months run 0-11, so the month column shows value + 1: 0 shows "01"
                    // and 11 shows "12"; the other columns are padded to two digits.
                    return String.format(Locale.CHINA, "%02d", month ? value + 1 : value);
                }
            });
            // Keeps the column's text field from taking focus, so values change by scrolling only.
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener(onChange);
        }
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDatePicker.this.callback.onTimeSelected(selected().getTimeInMillis());
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** With precise time the hour and minute columns are shown too. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        pickers[3].setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        pickers[4].setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /** Columns wrap round from their last value to their first. */
    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    /** The dialog slides in from the bottom. */
    public void setCanShowAnim(boolean canShowAnim) {
        dialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
    }

    /** Opens on the given time ("yyyy-MM-dd HH:mm"), or on the begin time when it cannot be read. */
    public void show(String dateStr) {
        // Without precise time the date-only pattern reads just the leading date, so the dialog
        // opens at 00:00 of that day.
        long time = DateFormatUtils.str2Long(dateStr, canShowPreciseTime);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(time == -1 ? begin.getTimeInMillis() : time);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setMinValue(0);
            // Widens each column before setValue, which NumberPicker clamps to the current range;
            // without this, a year such as 2024 would be cut down to the column's old maximum.
            // refresh then sets the real ranges.
            pickers[i].setMaxValue(Math.max(pickers[i].getMaxValue(), current.get(FIELDS[i])));
            pickers[i].setValue(current.get(FIELDS[i]));
        }
        refresh();
        dialog.show();
    }

    /**
     * Sets each column's range from the columns before it: at the begin (end) year the months
     * start (stop) at the begin (end) month, and so on; values are moved into their ranges.
     */
    private void refresh() {
        int count = canShowPreciseTime ? FIELDS.length : 3;
        boolean atBegin = true;
        boolean atEnd = true;
        // probe holds only the values chosen so far, so its actual maximum of DAY_OF_MONTH follows
        // the chosen year and month: February 2024 gives 29.
        Calendar probe = Calendar.getInstance();
        probe.clear();
        for (int i = 0; i < count; i++) {
            int field = FIELDS[i];
            // Both flags start true, so the year column always spans the begin year to the end
            // year. For example, with begin 2020-03-15 and end 2024-06-10, choosing 2024 limits
            // months to 0-5, and June then limits days to 1-10.
            int min = atBegin ? begin.get(field) : probe.getActualMinimum(field);
            int max = atEnd ? end.get(field) : probe.getActualMaximum(field);
            // The old value is moved into the new range before it is set, so 31 March changed to
            // February becomes day 29 in 2024.
            int value = Math.max(min, Math.min(max, pickers[i].getValue()));
            pickers[i].setMinValue(min);
            pickers[i].setMaxValue(max);
            pickers[i].setValue(value);
            // Setting a range resets wrapping in NumberPicker, so the loop choice is applied after
            // the range each time.
            pickers[i].setWrapSelectorWheel(scrollLoop);
            probe.set(field, value);
            // A column stays tied to a limit only while every column before it equals that limit.
            atBegin = atBegin && value == begin.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Without precise time, hour and minute stay cleared, so the timestamp is 00:00 of the
        // chosen day; seconds are always 0.
        int count = canShowPreciseTime ? FIELDS.length : 3;
        for (int i = 0; i < count; i++) {
            calendar.set(FIELDS[i], pickers[i].getValue());
        }
        return calendar;
    }
}
