// Stand-in for CityPickerView's CustomCityPicker (com.lljjcoder, not served): only the members the app calls.
// Shows the config's list, as it is at that moment, in an AlertDialog; tapping a row picks it.
package com.lljjcoder.style.citycustome;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomCityPicker {
    private final Context context;
    private CustomConfig config;
    private OnCustomCityPickerItemClickListener listener;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    /** The row whose name is the config's default name starts checked. */
    public void showCityPicker() {
        final List<CustomCityData> items = new ArrayList<>(config.getCityDataList());
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(config.getDefaultProvinceName())) {
                checked = i;
            }
        }
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(config.getCustomItemLayout(), parent, false);
                ((TextView) row.findViewById(config.getCustomItemTextViewId())).setText(items.get(position).getName());
                return row;
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setSingleChoiceItems(adapter, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // City and district are always null here, whatever wheel type was
                            // asked for, because the builder does not keep the wheel type. The
                            // library's picker fills them in for its city and district wheel
                            // types.
                            listener.onSelected(items.get(which), null, null);
                        }
                    }
                })
                .setNegativeButton(config.getCancelText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
