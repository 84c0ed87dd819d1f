/*
 * A form screen for filing a health report. It asks the server whether a report is due, loads
 * region lists into linked province, city and district pickers, takes three yes/no answers and
 * optional photos, and submits everything as one record. On start it fires three requests in
 * parallel: report status, dates that already have records, and the top-level region list; each
 * answer is parsed on the callback thread and applied on the UI thread. Photos are picked,
 * compressed, uploaded one at a time in index order, and only then is the record posted. A single
 * loading popup is shared by all of these steps, and it is closed only by code.
 */
package com.app.zzqx.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.zzqx.LoginActivity;
import com.app.zzqx.ModifyInfoActivity;
import com.app.zzqx.R;
import com.app.zzqx.adapter.ImagesAdapter;
import com.app.zzqx.bean.HistoryDateBean;
import com.app.zzqx.bean.OperationBean;
import com.app.zzqx.bean.UploadDataBean;
import com.app.zzqx.bean.YqtbCityBean;
import com.app.zzqx.bean.YqtbStatusBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.HttpUpListener;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.MyOnCompressListener;
import com.app.zzqx.util.Utils;
import com.app.zzqx.view.CalendarPopup;
import com.app.zzqx.view.CustomDialog;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.wlf.mediapick.MediaPicker;
import com.wlf.mediapick.entity.MediaEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class YqtbFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView; every view field here is null before that call,
     * so no method that touches them may run earlier.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_isneed)
    LinearLayout llIsneed;
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    @BindView(R.id.ll_isFirst)
    LinearLayout llIsFirst;
    @BindView(R.id.tv_choose_shen)
    TextView tvChooseShen;
    @BindView(R.id.tv_choose_shi)
    TextView tvChooseShi;
    @BindView(R.id.tv_choose_quxian)
    TextView tvChooseQuxian;
    @BindView(R.id.tv_choose_xiangzhen)
    TextView tvChooseXiangzhen;
    @BindView(R.id.et_addressinfo)
    EditText etAddressinfo;
    @BindView(R.id.rg_high)
    RadioGroup rgHigh;
    @BindView(R.id.rg_xinguan)
    RadioGroup rgXinguan;
    @BindView(R.id.rg_body)
    RadioGroup rgBody;
    @BindView(R.id.recyclerview_img)
    RecyclerView recyclerviewImg;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.rb_high_is)
    RadioButton rbHighIs;
    @BindView(R.id.rb_high_no)
    RadioButton rbHighNo;
    @BindView(R.id.rb_xinguan_is)
    RadioButton rbXinguanIs;
    @BindView(R.id.rb_xinguan_no)
    RadioButton rbXinguanNo;
    @BindView(R.id.rb_body_is)
    RadioButton rbBodyIs;
    @BindView(R.id.rb_body_no)
    RadioButton rbBodyNo;

    private CalendarPopup customCalendar;
    /**
     * Built once in initView and reused by every request; its title is swapped per step. It
     * ignores the back key and outside touches, so each failure path must dismiss it or the screen
     * stays blocked.
     */
    private LoadingPopupView loadingPopup;
    private BasePopupView basePopupView;
    private CustomDialog customDialog;

    /**
     * Keys are date strings from report/gain_date, each mapped to "1". The map is filled in place
     * and never replaced, so later loads add to the same object handed to CustomDialog.
     */
    private HashMap<String, String> markData;

    /**
     * Set from the server's report class: true only when it equals "full". When true, the address
     * section is shown and the address fields are required on submit.
     */
    private boolean isFullReport = true;
    private String reportType = "";
    /**
     * Set by setUserInfoStatus; when false, the submit button shows a prompt to open the profile
     * screen instead of submitting.
     */
    private boolean isFinishInfo=true;

    /**
     * Server region ids for the chosen province, city, district and street/town; -1 means nothing
     * chosen yet. The click guards and the submit check test these values.
     */
    private int shen = -1;
    private int shi = -1;
    private int qu = -1;
    private int xiangzhen = -1;
    /**
     * Sent as have_travel, have_symptom and have_fever. The defaults match the radio buttons that
     * are checked after a successful submit resets the form.
     */
    private boolean isHigh = false;
    private boolean isXinguan = false;
    private boolean isBody = true;

    /**
     * Three-wheel province/city/district picker; its listener sets shen, shi and qu together.
     */
    private CityPickerView mPicker = new CityPickerView();
    private CityConfig cityConfig;

    /**
     * Each single-wheel picker is null until initView creates it, so initData and initEvent must
     * run after initView.
     */
    private CustomCityPicker mPickerxz = null;
    private CustomConfig xzConfig;
    /**
     * The list objects are passed to setCityData in initData and later refilled in place with
     * clear/addAll rather than reassigned, so each config keeps the same list object.
     */
    private List<CustomCityData> mXzListData = new ArrayList<>();

    private CustomCityPicker mPickershen = null;
    private CustomConfig shenConfig;
    private List<CustomCityData> mShenListData = new ArrayList<>();

    private CustomCityPicker mPickershi = null;
    private CustomConfig shiConfig;
    private List<CustomCityData> mShiListData = new ArrayList<>();

    private CustomCityPicker mPickerqu = null;
    private CustomConfig quConfig;
    private List<CustomCityData> mQuListData = new ArrayList<>();

    /**
     * mImageList holds the picked file paths, compressedImageList the compressed files shown and
     * uploaded, and uploadedImageList the server paths returned by each upload, in upload order.
     */
    private List<String> mImageList = new ArrayList<>();
    private List<String> compressedImageList = new ArrayList<>();
    private List<String> uploadedImageList = new ArrayList<>();
    private ImagesAdapter imagesAdapter;
    /**
     * Counts successful compressions of the current batch; thumbnails are shown only when it
     * equals the number of picked images.
     */
    private int compressedCount;
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 9999;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yqtb, container, false);
        ButterKnife.bind(this, view);
        // The order is needed: initView creates the pickers, adapter and popup, initData
        // configures them, and initEvent registers listeners on them. Any other order dereferences
        // null fields.
        initView();
        initData();
        initEvent();
        return view;
    }


    /**
     * 设置事件
     */
    private void initEvent() {
        // A selection sets all three ids and labels at once and stores the names as the picker's
        // defaults, so it reopens on the last choice.
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                shen = Integer.parseInt(province.getId());
                shi = Integer.parseInt(city.getId());
                qu = Integer.parseInt(district.getId());
                tvChooseShen.setText(province.getName());
                tvChooseShi.setText(city.getName());
                tvChooseQuxian.setText(district.getName());
                cityConfig.setDefaultProvinceName(province.getName()); //设置省名
                cityConfig.setDefaultCityName(city.getName());  //设置市名
                cityConfig.setDefaultDistrict(district.getName()); //设置区名
            }

            @Override
            public void onCancel() {

            }
        });

        // The town picker has one wheel, so only the first argument carries the choice; the id
        // string is parsed back to the int sent as now_town.
        mPickerxz.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData town) {
                if (province != null) {
                    xiangzhen = Integer.parseInt(province.getId());
                    tvChooseXiangzhen.setText(province.getName());
                    xzConfig.setDefaultProvinceName(province.getName());
                } else {
                    tvChooseXiangzhen.setText("结果出错！");
                }
            }

        });

        // Picking a province invalidates any earlier city and district. Both ids go back to -1 and
        // both lists and labels are emptied before the city list for the new province is
        // requested.
        mPickershen.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData town) {
                if (province != null) {
                    shen = Integer.parseInt(province.getId());
                    shi=-1;
                    qu=-1;
                    mShiListData.clear();
                    mQuListData.clear();
                    tvChooseShi.setText("");
                    tvChooseQuxian.setText("");
                    loadingPopup.setTitle("加载数据中...");
                    loadingPopup.show();
                    // The popup is shown before the request and dismissed by its callback. On
                    // success the callback then opens the city picker, so the user goes straight
                    // on to the next level.
                    requestShenShiQu(2, shen);
                    tvChooseShen.setText(province.getName());
                    shenConfig.setDefaultProvinceName(province.getName());
                } else {
                    tvChooseShen.setText("结果出错！");
                }
            }

        });

        // Same cascade one level down: a new city clears the district id, list and label, then
        // loads districts whose parent is this city.
        mPickershi.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData town) {
                if (province != null) {
                    shi = Integer.parseInt(province.getId());
                    qu=-1;
                    mQuListData.clear();
                    tvChooseQuxian.setText("");
                    loadingPopup.setTitle("加载数据中...");
                    loadingPopup.show();
                    requestShenShiQu(3, shi);
                    tvChooseShi.setText(province.getName());
                    shiConfig.setDefaultProvinceName(province.getName());
                } else {
                    tvChooseShi.setText("结果出错！");
                }
            }

        });

        // Last level: it only records the district id, which is what the full report sends as
        // from_area.
        mPickerqu.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData town) {
                if (province != null) {
                    qu = Integer.parseInt(province.getId());
                    tvChooseQuxian.setText(province.getName());
                    quConfig.setDefaultProvinceName(province.getName());
                } else {
                    tvChooseQuxian.setText("结果出错！");
                }
            }

        });
        // Each boolean is read from the group's checked id, so it is true only while that group's
        // "yes" button is checked.
        rgHigh.setOnCheckedChangeListener((group, checkedId) -> {
            isHigh = group.getCheckedRadioButtonId() == R.id.rb_high_is;
        });
        rgXinguan.setOnCheckedChangeListener((group, checkedId) -> {
            isXinguan = group.getCheckedRadioButtonId() == R.id.rb_xinguan_is;
        });
        rgBody.setOnCheckedChangeListener((group, checkedId) -> {
            isBody = group.getCheckedRadioButtonId() == R.id.rb_body_is;
        });

    }


    private void initData() {
        // Look of the three-wheel picker; the wheels do not wrap around, and seven rows are
        // visible.
        cityConfig = new CityConfig.Builder()
                .title("请选择")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(7)
                .drawShadows(true)
                .setLineColor("#03a9f4")
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setLineHeigh(3)
                .setShowGAT(true)
                .build();
        mPicker.setConfig(cityConfig);


        // Single-wheel (PRO) pickers reuse the province wheel as a plain list. This one lists
        // streets/towns from mXzListData, which only setXiangzhenData fills.
        xzConfig = new CustomConfig.Builder()
                .title("请选择街道/乡/镇")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityData(mXzListData)
                .provinceCyclic(false)
                .setCityWheelType(CustomConfig.WheelType.PRO)
                .showBackground(true)
                .visibleItemsCount(7)
                .drawShadows(true)
                .setLineColor("#03a9f4")
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setLineHeigh(3)
                .build();
        mPickerxz.setCustomConfig(xzConfig);

        // Province list; each of the four custom configs is given its own list object, and
        // requestShenShiQu fills that object by grade.
        shenConfig = new CustomConfig.Builder()
                .title("请选择省")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityData(mShenListData)
                .provinceCyclic(false)
                .setCityWheelType(CustomConfig.WheelType.PRO)
                .showBackground(true)
                .visibleItemsCount(7)
                .drawShadows(true)
                .setLineColor("#03a9f4")
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setLineHeigh(3)
                .build();
        mPickershen.setCustomConfig(shenConfig);

        shiConfig = new CustomConfig.Builder()
                .title("请选择市")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityData(mShiListData)
                .provinceCyclic(false)
                .setCityWheelType(CustomConfig.WheelType.PRO)
                .showBackground(true)
                .visibleItemsCount(7)
                .drawShadows(true)
                .setLineColor("#03a9f4")
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setLineHeigh(3)
                .build();
        mPickershi.setCustomConfig(shiConfig);

        quConfig = new CustomConfig.Builder()
                .title("请选择区县")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityData(mQuListData)
                .provinceCyclic(false)
                .setCityWheelType(CustomConfig.WheelType.PRO)
                .showBackground(true)
                .visibleItemsCount(7)
                .drawShadows(true)
                .setLineColor("#03a9f4")
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setLineHeigh(3)
                .build();
        mPickerqu.setCustomConfig(quConfig);


        // Tapping a thumbnail asks whether to pick again; confirming opens the media picker for up
        // to nine images. Both taps go ahead only when Utils.isFastClick() returns true.
        imagesAdapter.setOnItemClickListener((view, position) -> {
            if (Utils.isFastClick()) {
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否重新选择图片")
                        .setCancelText("取消")
                        .setConfirmText("确认")
                        .setConfirmClickListener(sDialog -> {
                            if (Utils.isFastClick()) {
                                // The result comes back through onActivityResult with
                                // REQUEST_CODE_CHOOSE_IMAGE, where the new batch replaces the old
                                // one.
                                MediaPicker.create(getActivity())
                                        .setMaxPickNum(9)//选择的最大数量
                                        .setMediaType(1)//图片类型
                                        .forResult(REQUEST_CODE_CHOOSE_IMAGE);
                                sDialog.dismiss();
                            }
                        })
                        .show();

            }
        });

    }


    /**
     * 初始化View
     */
    private void initView() {
        // The back arrow is hidden but keeps its space, because INVISIBLE still takes part in
        // layout.
        back.setVisibility(View.INVISIBLE);
        tvTitle.setText("疫情填报");

        // The null check means the popup is built only on the first view creation; later calls
        // reuse it.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(getActivity())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isLightNavigationBar(true)
                    .isViewMode(true)
                    .asLoading("");
        }

        // These requests start before the pickers below exist. Only the grade-1 reply runs here,
        // and it writes only mShenListData, which is set when the fragment is constructed.
        requestCheckStatus();
        requestHistoryDate();
        requestShenShiQu(1, 0);

        // The custom pickers are created with the host activity; initData then gives each its
        // config.
        mPicker.init(getContext());
        mPickerxz = new CustomCityPicker(getActivity());
        mPickershen = new CustomCityPicker(getActivity());
        mPickershi = new CustomCityPicker(getActivity());
        mPickerqu = new CustomCityPicker(getActivity());

        recyclerviewImg.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerviewImg.setLayoutManager(layoutManager);
        // Created without data; setmList fills it once compression finishes or after a submit
        // resets it.
        imagesAdapter = new ImagesAdapter();
        recyclerviewImg.setAdapter(imagesAdapter);


        markData = new HashMap<>();

    }


    /**
     * 获取已有填报数据的日期
     */
    public void requestHistoryDate() {
        // The request sends no parameters; the server picks the user from whatever Api.apiPost
        // adds.
        HashMap<Object, Object> params = new HashMap<>();
        Api.apiPost(getActivity(), "report/gain_date", params, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String jsonString) {
                // The JSON is parsed on the network callback thread. If the fragment has no
                // activity by then, the result is dropped and no view is touched.
                HistoryDateBean ob = new Gson().fromJson(jsonString, HistoryDateBean.class);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ob.getErrno() == 0) {
                            // Every returned date is added with the same marker value; dates
                            // already present are overwritten, so repeated loads do not duplicate
                            // entries.
                            for (int i=0;i<ob.getData().getDate_tabulation().size();i++) {
                                markData.put(ob.getData().getDate_tabulation().get(i),"1");
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 请求填报状态
     */
    public void requestCheckStatus() {
        HashMap<Object, Object> params = new HashMap<>();
        Api.apiPost(getActivity(), "report/check_status", params, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String jsonString) {
                // A non-zero errno leaves both views as they are, so the form is neither shown nor
                // hidden.
                YqtbStatusBean ob = new Gson().fromJson(jsonString, YqtbStatusBean.class);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ob.getErrno() == 0) {
                            // need_report true shows the form and hides the success view; false
                            // does the opposite.
                            if (ob.getData().isNeed_report()) {
                                llIsneed.setVisibility(View.VISIBLE);
                                rlSuccess.setVisibility(View.GONE);
                                reportType = ob.getData().getReport_class();
                                // Any class other than "full", including an empty or missing one,
                                // gives the short form: the address section is hidden and not
                                // validated.
                                if ("full".equals(reportType)) {
                                    isFullReport = true;
                                    llIsFirst.setVisibility(View.VISIBLE);
                                } else {
                                    isFullReport = false;
                                    llIsFirst.setVisibility(View.GONE);
                                }
                            } else {
                                llIsneed.setVisibility(View.GONE);
                                rlSuccess.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 请求省市区数据
     *
     * @param grade 级别：1省 2市 3区县
     * @param parent_id 上级区域id
     */
    public void requestShenShiQu(int grade, int parent_id) {
        // grade 1 with parent 0 loads provinces; grade 2 with a province id loads its cities;
        // grade 3 with a city id loads its districts.
        Map<Object, Object> params = new HashMap<>();
        params.put("grade", grade);
        params.put("parent_id", parent_id);
        Api.apiPost(getActivity(), "region/gain_tabulation", params, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // For grade 1 the popup was never shown, so this dismiss only matters for the city
                // and district loads.
                loadingPopup.dismiss();
            }

            @Override
            public void onResponse(String jsonString) {
                YqtbCityBean  ob = new Gson().fromJson(jsonString, YqtbCityBean.class);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ob.getErrno() == 0) {
                            List<CustomCityData> list = new ArrayList<>();
                            for (int i = 0; i < ob.getData().getTabulation().size(); i++) {
                                // The int ids become strings for the picker data, and the
                                // selection handlers parse them back with Integer.parseInt.
                                CustomCityData customCityData = new CustomCityData(String.valueOf(ob.getData().getTabulation().get(i).getId()),ob.getData().getTabulation().get(i).getName());
                                list.add(customCityData);
                            }
                            // The province list is refilled in place; the select handlers clear
                            // the city and district lists before each reload.
                            if(grade==1){
                                mShenListData.clear();
                                mShenListData.addAll(list);
                            }else if(grade==2){
                                // Appends without clearing: the province handler has already
                                // emptied this list before asking for cities.
                                mShiListData.addAll(list);
                                Log.e("TYL","ishow : "+loadingPopup.isShow());
                                // The popup lingers 1000 ms, then the next picker opens with the
                                // new list.
                                loadingPopup.delayDismissWith(1000, new Runnable() {
                                    @Override
                                    public void run() {
                                        mPickershi.showCityPicker();
                                    }
                                });
                            }else{
                                mQuListData.addAll(list);
                                Log.e("TYL","ishow : "+loadingPopup.isShow());
                                loadingPopup.delayDismissWith(1000, new Runnable() {
                                    @Override
                                    public void run() {
                                        mPickerqu.showCityPicker();
                                    }
                                });
                            }

                        } else {
                            // A reply with a non-zero errno shows nothing and just releases the
                            // popup.
                            loadingPopup.dismiss();
                        }
                    }
                });
            }
        });
    }


    @OnClick({R.id.ll_choose_shen, R.id.ll_choose_shi, R.id.ll_choose_quxian, R.id.ll_choose_xiangzhen, R.id.tv_pic, R.id.btn_finish, R.id.tv_history})
    public void onViewClicked(View view) {
        // Every click on these views goes ahead only when Utils.isFastClick() returns true;
        // otherwise it is ignored.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.ll_choose_shen:
                    Utils.closeFragmentInput(getActivity());
                    mPickershen.showCityPicker();
                    break;
                case R.id.ll_choose_shi:
                    // The city picker needs a province first, and the district picker needs both,
                    // matching the cascade in the selection handlers.
                    if(shen==-1){
                        ToastUtils.showLongToast(getActivity(),"请先选择省");
                        return;
                    }
                    Utils.closeFragmentInput(getActivity());
                    mPickershi.showCityPicker();
                    break;
                case R.id.ll_choose_quxian:
                    if(shen==-1){
                        ToastUtils.showLongToast(getActivity(),"请先选择省");
                        return;
                    }
                    if(shi==-1){
                        ToastUtils.showLongToast(getActivity(),"请先选择市");
                        return;
                    }
                    Utils.closeFragmentInput(getActivity());
                    mPickerqu.showCityPicker();
                    break;
                case R.id.ll_choose_xiangzhen:
                    Utils.closeFragmentInput(getActivity());
                    mPickerxz.showCityPicker();
                    break;
                case R.id.tv_pic:
                    // An empty user id sends the user to LoginActivity with request code 33333
                    // before photos, history or submit can be used.
                    if(Utils.getUserid(getActivity()).isEmpty()){
                        ToastUtils.showLongToast(getActivity(),"请先登录");
                        startActivityForResult(new Intent(getActivity(),LoginActivity.class),33333);
                        return;
                    }
                    checkPermissions();
                    break;
                case R.id.tv_history:
                    if(Utils.getUserid(getActivity()).isEmpty()){
                        ToastUtils.showLongToast(getActivity(),"请先登录");
                        startActivityForResult(new Intent(getActivity(),LoginActivity.class),33333);
                        return;
                    }
                    // The dialog is built once with markData and reused; dates loaded later go
                    // into that same map.
                    if (customDialog == null) {
                        customDialog = new CustomDialog(getActivity(), R.layout.custom_calendar_popup,markData);
                    }
                    customDialog.show();
                    break;
                case R.id.btn_finish:
                    if(Utils.getUserid(getActivity()).isEmpty()){
                        ToastUtils.showLongToast(getActivity(),"请先登录");
                        startActivityForResult(new Intent(getActivity(),LoginActivity.class),33333);
                        return;
                    }
                    if(isFinishInfo) {
                        Map<Object, Object> params = new HashMap<>();
                        String addressDetail = etAddressinfo.getText().toString().trim();
                        // Only the full report checks the address, in order: region ids, then
                        // town, then the trimmed detail. For example, with shen=11, shi=1101,
                        // qu=-1 the first toast fires and nothing is sent.
                        if (isFullReport) {
                            if (shen == -1 || shi == -1 || qu == -1) {
                                ToastUtils.showLongToast(getActivity(), "请选择地址");
                                return;
                            }
                            if (xiangzhen == -1) {
                                ToastUtils.showLongToast(getActivity(), "请选择街道/乡/镇");
                                return;
                            }
                            if (addressDetail.isEmpty()) {
                                ToastUtils.showLongToast(getActivity(), "请填写详细地址");
                                return;
                            }
                            // Only the district id is sent for the region; the province and city
                            // ids just gate the check above.
                            params.put("from_area", qu);
                            params.put("now_town", xiangzhen);
                            params.put("now_address", addressDetail);
                            params.put("have_travel", isHigh);
                        }
                        // The popup stays up across the upload and submit steps; submitYqtb or a
                        // failure callback closes it.
                        loadingPopup.show();
                        // Uploads are needed only when compressed images exist. requestIndex and
                        // the uploaded list are reset so a retry after a failed upload starts
                        // again from the first image.
                        if (compressedImageList.size() > 0) {
                            requestIndex = 0;
                            uploadedImageList.clear();
                            loadingPopup.setTitle("图片上传中...");
                            submitImage(params);
                        } else {
                            // With no photos the certificate field is still sent, as an empty
                            // list.
                            params.put("certificate", new ArrayList<String>());
                            Log.e("TYL", "开始提交");
                            submitYqtb(params);
                        }
                    }else{
                        new SweetAlertDialog(getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText("提示")
                                .setContentText("请完善个人资料再进行填报")
                                .setCustomImage(R.mipmap.dialog_warring)
                                .setCancelText("取消")
                                .setConfirmText("前往")
                                .setConfirmClickListener(sDialog -> {
                                    startActivityForResult(new Intent(getActivity(),ModifyInfoActivity.class),33333);
                                    sDialog.dismiss();
                                })
                                .show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Index into compressedImageList of the image being uploaded; submitImage advances it one step
     * per successful reply.
     */
    private int requestIndex = 0;

    /**
     * 提交图片
     */
    private void submitImage(Map<Object, Object> params) {
        // Uploads one file under the form field "certificate"; the next upload starts only from
        // this one's success callback, so at most one upload is in flight.
        Api.postUpRequest(getActivity(), "report/upload_certificate", "certificate", compressedImageList.get(requestIndex), new HttpUpListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingPopup.dismiss();
            }

            @Override
            public void onResponse(String jsonString) {
                UploadDataBean ob = new Gson().fromJson(jsonString, UploadDataBean.class);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ob.getErrno() == 0) {
                            // Server paths are added in completion order, which matches
                            // compressedImageList because the uploads run one after another.
                            uploadedImageList.add(ob.getData().getPath());
                            // After the last image, the record is submitted 1000 ms later on the
                            // main thread.
                            if (requestIndex == compressedImageList.size() - 1) {
                                Runnable task = new Runnable() {
                                    @Override
                                    public void run() {
                                        params.put("certificate", uploadedImageList);
                                        Log.e("TYL", "uploadedImageList size : " + uploadedImageList.size());
                                        requestIndex = 0;
                                        submitYqtb(params);
                                    }
                                };
                                new Handler(Looper.getMainLooper()).postDelayed(task, 1000);
                            } else {
                                // With three images, indexes 0 and 1 land here and start the next
                                // upload; index 2 equals size-1 and schedules the submit instead.
                                requestIndex++;
                                submitImage(params);
                            }

                        } else {
                            loadingPopup.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onUpFile(long currentBytes, long totalBytes) {
                //上传进度回调
            }
        });
    }

    /**
     * 提交疫情填报
     *
     * @param params 填报参数
     */
    private void submitYqtb(Map<Object, Object> params) {
        // These three fields go into every report, full or not; the address fields were added by
        // the caller only for a full report.
        params.put("class", reportType);
        params.put("have_symptom", isXinguan);
        params.put("have_fever", isBody);
        loadingPopup.setTitle("提交中...");
        Api.apiPost(getActivity(), "report/create_record", params, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingPopup.dismiss();
            }

            @Override
            public void onResponse(String jsonString) {
                OperationBean ob = new Gson().fromJson(jsonString, OperationBean.class);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ob.getErrno() == 0) {
                            // On success the popup lingers 1000 ms, then the form is cleared back
                            // to its start state.
                            loadingPopup.delayDismissWith(1000, new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongToast(getActivity(), "提交成功");
                                    // Clears the stored picker defaults as well as the ids and
                                    // labels, so the pickers do not reopen on the old choice.
                                    cityConfig.setDefaultProvinceName("");
                                    shen = -1;
                                    cityConfig.setDefaultCityName("");
                                    shi = -1;
                                    cityConfig.setDefaultDistrict("");
                                    qu = -1;
                                    tvChooseShen.setText("");
                                    tvChooseShi.setText("");
                                    tvChooseQuxian.setText("");
                                    xzConfig.setDefaultProvinceName("");
                                    xiangzhen = -1;
                                    tvChooseXiangzhen.setText("");
                                    etAddressinfo.setText("");
                                    isHigh = false;
                                    isXinguan = false;
                                    isBody = true;
                                    // Sets the radio buttons to match the reset booleans; the
                                    // group listeners would derive the same values from these
                                    // states.
                                    rbHighIs.setChecked(false);
                                    rbHighNo.setChecked(true);
                                    rbXinguanIs.setChecked(false);
                                    rbXinguanNo.setChecked(true);
                                    rbBodyIs.setChecked(true);
                                    rbBodyNo.setChecked(false);
                                    mImageList.clear();
                                    compressedImageList.clear();
                                    uploadedImageList.clear();
                                    // The adapter gets the now-empty compressed list, and the
                                    // add-photo text comes back in place of the thumbnails.
                                    imagesAdapter.setmList(compressedImageList);
                                    tvPic.setVisibility(View.VISIBLE);
                                    recyclerviewImg.setVisibility(View.GONE);
                                    // Reloads the status and marked dates so the view and calendar
                                    // reflect the new record.
                                    requestCheckStatus();
                                    requestHistoryDate();
                                }
                            });
                        } else {
                            loadingPopup.dismiss();
                            ToastUtils.showLongToast(getActivity(), "提交失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * False before initView has built the popup.
     */
    public boolean isShowLoading() {
        return loadingPopup != null && loadingPopup.isShow();
    }

    public void closeLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /**
     * Handles only a successful image pick; other request codes, such as 33333 from login or
     * profile, pass through with just the logging.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TYL", "yqtb requestCode : "+requestCode);
        Log.e("TYL", "yqtb  resultCode: "+resultCode);
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            List<MediaEntity> mediaEntities = MediaPicker.obtainMediaResults(data);
            if (mediaEntities != null) {
                List<String> mPictureList = new ArrayList<>();
                String path;
                Uri uri;
                for (MediaEntity s : mediaEntities) {
                    uri = s.getUri();
                    // Each picked URI becomes a file path, and the file's size in kilobytes is
                    // logged before compression.
                    path = Utils.getPathByUri(getActivity(), uri);
                    Log.e("TYL", "压缩前图片大小->" + (new File(path).length() / 1024) + "k");
                    mPictureList.add(path);
                }
                // A new pick replaces the previous batch rather than adding to it.
                mImageList.clear();
                mImageList.addAll(mPictureList);

                // Counters and output list are reset before compression so this batch is counted
                // from zero.
                compressedCount = 0;
                compressedImageList.clear();
                loadingPopup.show();
                loadingPopup.setTitle("图片加载中...");
                // Each success appends its output path, so compressedImageList follows callback order.
                // After an error the count never reaches the total, and the thumbnails are not
                // updated.
                Utils.compress(getActivity(), mImageList, new MyOnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressedCount++;
                        compressedImageList.add(file.getPath());
                        if (compressedCount == mImageList.size()) {
                            loadingPopup.delayDismissWith(1000, new Runnable() {
                                @Override
                                public void run() {
                                    imagesAdapter.setmList(compressedImageList);
                                    tvPic.setVisibility(View.GONE);
                                    recyclerviewImg.setVisibility(View.VISIBLE);
                                    Log.e("TYL", "cimagelist size :  " + compressedImageList.size());
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression error the popup is closed and a toast shown;
                        // compressedImageList keeps the files that did succeed.
                        ToastUtils.showLongToast(getActivity(), "图片加载失败");
                        loadingPopup.dismiss();
                    }
                });
            }
        }

    }

    /**
     * Runs the MediaStore query for the DATA column on the calling thread, because
     * loadInBackground is called directly, and returns the first row's value.
     */
    public String getRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * The picker opens at once only when camera, read-storage and write-storage are all granted;
     * otherwise all three are requested and onRequestPermissionsResult continues.
     */
    private void checkPermissions() {
        String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermissionAllGranted(PERMISSIONS)) {
            MediaPicker.create(getActivity())
                    .setMaxPickNum(9)//选择的最大数量
                    .setMediaType(1)//图片类型
                    .forResult(REQUEST_CODE_CHOOSE_IMAGE);
        } else {
            // if permissions are not provided, request permission.
            requestPermissions(PERMISSIONS, MY_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 获取权限集合中所有是否授权
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission not granted, so one denial is enough to return false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }


    /**
     * Only answers to MY_PERMISSION_REQUEST_CODE are handled; any other request code is ignored
     * here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // Starts true and flips on the first denial. An empty grantResults array leaves it
            // true, so the picker opens.
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // user granted permissions, we continue to select files.
                MediaPicker.create(getActivity())
                        .setMaxPickNum(9)//选择的最大数量
                        .setMediaType(1)//图片类型
                        .forResult(REQUEST_CODE_CHOOSE_IMAGE);
            } else {
                // user rejected the permission
                openAppDetails();
            }

        }
    }

    /**
     * Shown after any denial; its confirm button opens this app's system settings page so
     * permissions can be granted by hand.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("应用需要访问 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The settings page finds the app from a "package:" URI built from the activity's
                // package name.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Refills the town list in place, so the object given to xzConfig stays the same; the town
     * picker has no other source of data.
     */
    public void setXiangzhenData(List<CustomCityData> list) {
        mXzListData.clear();
        mXzListData.addAll(list);

    }

    /**
     * Controls whether the submit button sends the report or shows the profile prompt.
     */
    public void setUserInfoStatus(boolean hasinfo){
        this.isFinishInfo=hasinfo;
    }
}
