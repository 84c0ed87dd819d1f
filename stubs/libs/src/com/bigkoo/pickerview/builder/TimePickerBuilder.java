// Stand-in for Android-PickerView's TimePickerBuilder (not served): only the members the app calls. The
// picker is a DatePickerDialog, so only the date, the range and the button texts are kept; the wheel's look-
// and-feel settings are accepted and not kept.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private String cancelText = "取消";
    private String submitText = "确认";

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /**
     * Ignored here, unlike Android-PickerView, where these flags choose which of the year, month,
     * day, hour, minute and second wheels are shown, so this picker always asks for a date and
     * never for a time.
     */
    public TimePickerBuilder setType(boolean[] type) { return this; }
    public TimePickerBuilder setContentTextSize(int size) { return this; }
    public TimePickerBuilder setTitleSize(int size) { return this; }
    public TimePickerBuilder setTitleText(String text) { return this; }
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { return this; }
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins,
                                      String seconds) { return this; }
    public TimePickerBuilder isCenterLabel(boolean centerLabel) { return this; }

    public TimePickerView build() {
        TimePickerView view = new TimePickerView(context, listener, start, end, cancelText, submitText);
        if (date != null) {
            view.setDate(date);
        }
        return view;
    }
}
