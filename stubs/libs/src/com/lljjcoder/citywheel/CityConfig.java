// Stand-in for CityPickerView's CityConfig (com.lljjcoder, not served): only the members the app calls. The
// app never shows the picker this configures, so the builder's look-and-feel settings are accepted and not
// kept.
package com.lljjcoder.citywheel;

/**
 * Every builder method ignores its argument, and build() returns a new config whose default names
 * are empty, whereas the library's builder keeps each setting for the picker it configures.
 */
public class CityConfig {
    public enum WheelType { PRO, PRO_CITY, PRO_CITY_DIS }

    private String defaultProvinceName = "";
    private String defaultCityName = "";
    private String defaultDistrict = "";

    public void setDefaultProvinceName(String name) {
        defaultProvinceName = name;
    }

    public void setDefaultCityName(String name) {
        defaultCityName = name;
    }

    public void setDefaultDistrict(String name) {
        defaultDistrict = name;
    }

    public static class Builder {
        public Builder title(String title) { return this; }
        public Builder titleTextSize(int size) { return this; }
        public Builder titleTextColor(String color) { return this; }
        public Builder titleBackgroundColor(String color) { return this; }
        public Builder confirTextColor(String color) { return this; }
        public Builder confirmText(String text) { return this; }
        public Builder confirmTextSize(int size) { return this; }
        public Builder cancelTextColor(String color) { return this; }
        public Builder cancelText(String text) { return this; }
        public Builder cancelTextSize(int size) { return this; }
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder cityCyclic(boolean cyclic) { return this; }
        public Builder districtCyclic(boolean cyclic) { return this; }
        public Builder setCityWheelType(WheelType type) { return this; }
        public Builder showBackground(boolean show) { return this; }
        public Builder visibleItemsCount(int count) { return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setLineColor(String color) { return this; }
        public Builder setCustomItemLayout(int layoutId) { return this; }
        public Builder setCustomItemTextViewId(int textViewId) { return this; }
        public Builder setLineHeigh(int height) { return this; }
        public Builder setShowGAT(boolean show) { return this; }

        public CityConfig build() {
            return new CityConfig();
        }
    }
}
