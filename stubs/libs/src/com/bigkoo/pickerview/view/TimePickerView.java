// Stand-in for Android-PickerView's TimePickerView (not served): only the members the app calls. Shows a
// DatePickerDialog; confirming it reports the picked day (at midnight) to the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final String cancelText;
    private final String submitText;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end,
                          String cancelText, String submitText) {
        this.context = context;
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.cancelText = cancelText;
        this.submitText = submitText;
    }

    /** The day the dialog opens on. */
    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void show() {
        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, day);
                date = picked;
                // Passes null as the view, unlike Android-PickerView, which gives the listener the
                // view that was clicked; because clear() runs first, the Date is always that day
                // at 00:00 local time.
                listener.onTimeSelect(picked.getTime(), null);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (start != null) {
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        dialog.show();
    }
}
