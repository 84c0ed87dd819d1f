package com.app.zzqx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.app.zzqx.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Month calendar dialog that marks the days whose "yyyy-MM-dd" key is in markData. The map is the
 * caller's own and is read again whenever the grid is drawn, so dates added later show on the next
 * show or month change. Opens on the current month.
 */
public class CustomDialog extends Dialog {
    private final int layoutId;
    private final HashMap<String, String> markData;
    /**
     * First day of the month on screen.
     */
    private final Calendar month = Calendar.getInstance();
    private TextView tvMonth;
    private DayAdapter dayAdapter;

    public CustomDialog(Context context, int layoutId, HashMap<String, String> markData) {
        super(context);
        this.layoutId = layoutId;
        this.markData = markData;
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        tvMonth = findViewById(R.id.tv_month);
        GridView gvCalendar = findViewById(R.id.gv_calendar);
        dayAdapter = new DayAdapter();
        gvCalendar.setAdapter(dayAdapter);
        findViewById(R.id.tv_prev).setOnClickListener(v -> changeMonth(-1));
        findViewById(R.id.tv_next).setOnClickListener(v -> changeMonth(1));
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    private void changeMonth(int amount) {
        month.add(Calendar.MONTH, amount);
        refresh();
    }

    private void refresh() {
        tvMonth.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Cells of the month, Sunday first: blank cells up to the weekday of the 1st, then one cell per
     * day. getItem gives the day's "yyyy-MM-dd" key, or null for a blank cell.
     */
    private class DayAdapter extends BaseAdapter {

        private int offset() {
            return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        @Override
        public int getCount() {
            return offset() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public String getItem(int position) {
            int day = position - offset() + 1;
            if (day < 1) {
                return null;
            }
            return String.format(Locale.US, "%04d-%02d-%02d",
                    month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvDay = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false));
            String key = getItem(position);
            if (key == null) {
                tvDay.setText("");
                tvDay.setActivated(false);
            } else {
                tvDay.setText(String.valueOf(position - offset() + 1));
                // Marked days use the activated state, which the cell's background and text colour
                // selectors draw as a filled circle with white text. The selected state is not used
                // because GridView resets it on its cells.
                tvDay.setActivated(markData != null && markData.containsKey(key));
            }
            return tvDay;
        }
    }
}
