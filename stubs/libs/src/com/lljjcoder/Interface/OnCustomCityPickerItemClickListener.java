// Stand-in for CityPickerView's OnCustomCityPickerItemClickListener (com.lljjcoder, not served): only the
// members the app uses.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public abstract class OnCustomCityPickerItemClickListener {
    public abstract void onSelected(CustomCityData province, CustomCityData city, CustomCityData district);

    public void onCancel() {
    }
}
