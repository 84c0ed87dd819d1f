// Stand-in for CityPickerView's CustomConfig (com.lljjcoder, not served): only the members the app calls.
// CustomCityPicker shows a plain list dialog, so only the title, cancel text, data, row layout and default
// name are kept; the wheel's look-and-feel settings are accepted and not kept.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the title, cancel text, data list, row layout, row text view id and default province
 * name; the other builder methods ignore their arguments, unlike the library, which keeps those
 * look-and-feel settings.
 */
public class CustomConfig {
    public enum WheelType { PRO, PRO_CITY, PRO_CITY_DIS }

    private String title = "";
    private String cancelText = "取消";
    private List<CustomCityData> cityDataList = new ArrayList<>();
    private int customItemLayout;
    private int customItemTextViewId;
    private String defaultProvinceName = "";

    public String getTitle() {
        return title;
    }

    public String getCancelText() {
        return cancelText;
    }

    /** The list given to the builder, itself: the app fills it after building. */
    public List<CustomCityData> getCityDataList() {
        return cityDataList;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String name) {
        defaultProvinceName = name;
    }

    public static class Builder {
        private final CustomConfig config = new CustomConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder cancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder setCityData(List<CustomCityData> data) {
            config.cityDataList = data;
            return this;
        }

        public Builder setCustomItemLayout(int layoutId) {
            config.customItemLayout = layoutId;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            config.customItemTextViewId = textViewId;
            return this;
        }

        public Builder titleTextSize(int size) { return this; }
        public Builder titleTextColor(String color) { return this; }
        public Builder titleBackgroundColor(String color) { return this; }
        public Builder confirTextColor(String color) { return this; }
        public Builder confirmText(String text) { return this; }
        public Builder confirmTextSize(int size) { return this; }
        public Builder cancelTextColor(String color) { return this; }
        public Builder cancelTextSize(int size) { return this; }
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder setCityWheelType(WheelType type) { return this; }
        public Builder showBackground(boolean show) { return this; }
        public Builder visibleItemsCount(int count) { return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setLineColor(String color) { return this; }
        public Builder setLineHeigh(int height) { return this; }

        public CustomConfig build() {
            return config;
        }
    }
}
