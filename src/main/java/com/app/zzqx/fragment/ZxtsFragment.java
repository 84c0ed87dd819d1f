/*
 * Runs a complaint form where the user enters a title, date, area, type, address and content, and
 * may attach up to nine images, three videos and three audio files. Images go through
 * Utils.compress before they are shown. Videos and audio are rejected as a whole selection when
 * any file's size from GetFileSize is zero or over 10 * 1024 * 1024. Submitting checks login, the
 * profile flag and each field, then uploads attachments one request at a time, images first, then
 * videos, then audio, through submitFile, which shares requestIndex, uploadList and the
 * uploaded-path lists across stages. It then posts the form with the returned server paths through
 * submitZxts, which empties the whole form on success, while the host feeds in the area list and
 * the profile status through the two public setters.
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
import android.widget.TextView;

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
import com.app.zzqx.adapter.VideoOrAudioAdapter;
import com.app.zzqx.bean.OperationBean;
import com.app.zzqx.bean.UploadDataBean;
import com.app.zzqx.bean.ZxtsTypeBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.GetFileSize;
import com.app.zzqx.util.HttpUpListener;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.MyOnCompressListener;
import com.app.zzqx.util.Utils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mingyuechunqiu.mediapicker.data.bean.MediaInfo;
import com.mingyuechunqiu.mediapicker.data.config.MediaPickerConfig;
import com.mingyuechunqiu.mediapicker.data.constants.MediaPickerType;
import com.wlf.mediapick.MediaPicker;
import com.wlf.mediapick.entity.MediaEntity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One loading popup covers both image handling and the whole upload chain, so isShowLoading and
 * closeLoading let the host see it or close it from outside.
 */
public class ZxtsFragment extends Fragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.recyclerview_img)
    RecyclerView recyclerviewImg;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.recyclerview_video)
    RecyclerView recyclerviewVideo;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.recyclerview_audio)
    RecyclerView recyclerviewAudio;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Starts true and is changed only through setUserInfoStatus; while it is false, submitting
     * opens a prompt that leads to ModifyInfoActivity instead of sending anything.
     */
    private boolean isFinishInfo = true;
    private ImagesAdapter imagesAdapter;
    private VideoOrAudioAdapter videoAdapter;
    private VideoOrAudioAdapter audioAdapter;
    private LoadingPopupView loadingPopup;
    /**
     * An empty string means no date has been picked. Validation tests exactly that, and submitZxts
     * puts the field back to empty after a success.
     */
    private String time = "";
    /**
     * Holds the chosen area's id, not its name, which only goes to tvArea. The id is parsed with
     * Integer.parseInt at submit.
     */
    private String area = "";
    /**
     * Holds the chosen complaint type's id, filled by the type picker from entries loaded in
     * requestType; empty means nothing was chosen.
     */
    private String type = "";

    private TimePickerView pvTime = null;
    private CustomCityPicker mPickerArea = null;
    /**
     * Both pickers' configs keep a reference to these list objects, so they are only ever cleared
     * and refilled, never replaced, or the pickers would keep showing the old lists.
     */
    private List<CustomCityData> mAreaListData = new ArrayList<>();
    private CustomConfig areaConfig;
    private CustomCityPicker mPickerType = null;
    private List<CustomCityData> mTypeListData = new ArrayList<>();
    private CustomConfig typeConfig;

    /**
     * Request codes for the two MediaPicker calls. Audio uses a different picker library, and its
     * result is matched in onActivityResult by request code 1 instead.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 9000;
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 8000;
    private static final int REQUEST_CODE_CHOOSE_AUDIO = 7000;
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /**
     * 0 before any tap; 1 image, 2 video, 3 audio. It is stored before the permission check so
     * that onRequestPermissionsResult can open the same picker after the user answers the system
     * prompt.
     */
    private int chooseType = 0;
    /**
     * Raw file paths from the last image pick; they are only the input to Utils.compress, and
     * their count tells the compression callback when it is done.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * Paths of the files Utils.compress produced, in arrival order. These are shown in the image
     * list and are what submitFile uploads.
     */
    private List<String> compressedImageList = new ArrayList<>();
    /**
     * Server paths returned by each image upload. They are cleared at every submit so that a retry
     * after a failed chain starts from nothing.
     */
    private List<String> uploadedImageList = new ArrayList<>();

    /**
     * Display names of the picked videos, index-aligned with mVideoChooseList, which holds their
     * file paths for upload; uploadedVideoList collects the returned server paths.
     */
    private List<String> mVideoList = new ArrayList<>();
    private List<String> mVideoChooseList = new ArrayList<>();
    private List<String> uploadedVideoList = new ArrayList<>();

    /**
     * Same three roles as the video lists: names for display, file paths for upload, and the
     * server paths returned by the audio uploads.
     */
    private List<String> mAudioList = new ArrayList<>();
    private List<String> mAudioChooseList = new ArrayList<>();
    private List<String> uploadedAudioList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zxts, container, false);
        // Views must be bound before the three init steps, and initData has to run before
        // initEvent because the listeners are attached to pickers and adapters that initData
        // creates.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    private void initEvent() {
        // The area wheel has a single level, so only data1 matters. The id goes to area and the
        // name to tvArea. Setting the default name makes the wheel reopen at the current choice.
        mPickerArea.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData data1, CustomCityData data2, CustomCityData data3) {

                if (data1 != null) {
                    area = data1.getId();
                    tvArea.setText(data1.getName());
                    areaConfig.setDefaultProvinceName(data1.getName());

                } else {
                    // On a null selection only the label changes; area keeps any earlier id, so
                    // validation can still pass with the previous choice.
                    tvArea.setText("结果出错！");
                }
            }
        });

        // Mirrors the area listener for the complaint type: type receives the entry id that
        // requestType built from the server's numeric id.
        mPickerType.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData data1, CustomCityData data2, CustomCityData data3) {

                if (data1 != null) {
                    type = data1.getId();
                    tvType.setText(data1.getName());
                    typeConfig.setDefaultProvinceName(data1.getName());

                } else {
                    tvType.setText("结果出错！");
                }
            }
        });


        // Tapping any thumbnail offers to pick the whole image set again rather than edit one
        // item, which is why position is unused; the new pick replaces every image list in
        // onActivityResult.
        imagesAdapter.setOnItemClickListener((view, position) -> {
            // Each action here runs only when Utils.isFastClick returns true. The confirm button
            // checks it again, and the dialog stays open if that inner check fails.
            if (Utils.isFastClick()) {
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否重新选择图片")
                        .setCancelText("取消")
                        .setConfirmText("确认")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            if (Utils.isFastClick()) {
                                // The same picker settings as in checkPermissions, but no
                                // permission check here, since a thumbnail only exists after a
                                // pick that already passed it.
                                MediaPicker.create(getActivity())
                                        .setMaxPickNum(9)
                                        .setMediaType(1)
                                        .forResult(REQUEST_CODE_CHOOSE_IMAGE);

                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Re-pick for videos, limited to three and media type 2. The result replaces both video
        // lists and is size-checked again.
        videoAdapter.setOnItemClickListener((view, position) -> {
            if (Utils.isFastClick()) {
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否重新选择视频")
                        .setCancelText("取消")
                        .setConfirmText("确认")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            if (Utils.isFastClick()) {
                                MediaPicker.create(getActivity())
                                        .setMaxPickNum(3)
                                        .setMediaType(2)
                                        .forResult(REQUEST_CODE_CHOOSE_VIDEO);


                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        audioAdapter.setOnItemClickListener((view, position) -> {
            if (Utils.isFastClick()) {
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否重新选择音频")
                        .setCancelText("取消")
                        .setConfirmText("确认")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            if (Utils.isFastClick()) {
                                // The audio picker is started with the fragment itself, while the
                                // two MediaPicker calls above are given the activity.
                                com.mingyuechunqiu.mediapicker.feature.picker.MediaPicker.init(this)
                                        .setMediaPickerConfig(new MediaPickerConfig.Builder()
                                                .setMediaPickerType(MediaPickerType.TYPE_AUDIO)
                                                .setMaxSelectMediaCount(3)
                                                .setColumnCount(3)
                                                .build())
                                        .pick();
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        recyclerviewImg.setNestedScrollingEnabled(false);
        recyclerviewVideo.setNestedScrollingEnabled(false);
        recyclerviewAudio.setNestedScrollingEnabled(false);

        // Images scroll as a horizontal row, and videos and audio as vertical lists. Each
        // RecyclerView gets its own LinearLayoutManager because one manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewImg.setLayoutManager(layoutManager);
        imagesAdapter = new ImagesAdapter();
        recyclerviewImg.setAdapter(imagesAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewVideo.setLayoutManager(layoutManager2);
        videoAdapter = new VideoOrAudioAdapter();
        recyclerviewVideo.setAdapter(videoAdapter);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewAudio.setLayoutManager(layoutManager3);
        audioAdapter = new VideoOrAudioAdapter();
        recyclerviewAudio.setAdapter(audioAdapter);


        // Two instances of the city picker serve as plain one-level choosers; area and type each
        // need their own so that their configs and listeners stay separate.
        mPickerArea = new CustomCityPicker(getActivity());
        mPickerType = new CustomCityPicker(getActivity());


        // Built over mAreaListData, which may still be empty here. setXiangzhenData fills that
        // same list later, and the picker shows whatever it holds when it opens.
        areaConfig = new CustomConfig.Builder()
                .title("请选择")
                .titleTextSize(18) //标题文字大小
                .titleTextColor("#585858")//标题文字颜色
                .titleBackgroundColor("#E9E9E9") //标题栏背景色
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityData(mAreaListData)
                .provinceCyclic(false) //省份滚轮是否可以循环滚动
                .setCityWheelType(CustomConfig.WheelType.PRO)//显示类别，三级联动、二级联动
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(7) //显示item 的数量
                .drawShadows(true) //卷曲阴影
                .setLineColor("#03a9f4") //中间横线颜色
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setLineHeigh(3) //中间横线的高度
                .build();
        mPickerArea.setCustomConfig(areaConfig);

        // Same look and single-level wheel as the area config, but over mTypeListData, which
        // requestType fills once its response arrives.
        typeConfig = new CustomConfig.Builder()
                .title("请选择")
                .titleTextSize(18) //标题文字大小
                .titleTextColor("#585858")//标题文字颜色
                .titleBackgroundColor("#E9E9E9") //标题栏背景色
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityData(mTypeListData)
                .provinceCyclic(false) //省份滚轮是否可以循环滚动
                .setCityWheelType(CustomConfig.WheelType.PRO)//显示类别，三级联动、二级联动
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(7) //显示item 的数量
                .drawShadows(true) //卷曲阴影
                .setLineColor("#03a9f4") //中间横线颜色
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setLineHeigh(3) //中间横线的高度
                .build();
        mPickerType.setCustomConfig(typeConfig);
        // The type request is started only after typeConfig exists. Its answer comes back
        // asynchronously, so the type picker can open empty if it is tapped before the response.
        requestType();
    }

    /**
     * POSTs an empty parameter map to complaint/gain_genre and turns every genre entry of the
     * response into a one-level picker item. The onFailure body is empty, so a network error
     * leaves the type list unchanged and shows nothing to the user.
     */
    public void requestType() {
        HashMap<Object, Object> params = new HashMap<>();
        Api.apiPost(getActivity(), "complaint/gain_genre", params, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String json) {
                ZxtsTypeBean bean = new Gson().fromJson(json, ZxtsTypeBean.class);
                // If the fragment has already been detached, getActivity returns null and the
                // parsed result is dropped rather than applied.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            // Fills, in place, the list object that typeConfig was built with in
                            // initData, so a reload refills it. On a non-zero errno or a network
                            // failure the list stays as it was.
                            mTypeListData.clear();
                            // Each server id is turned into a string for the picker. For example,
                            // an entry with id 4 becomes "4", which Integer.parseInt turns back
                            // into 4 when the form is submitted.
                            for (int i = 0; i < bean.getData().getGenre_tabulation().size(); i++) {
                                CustomCityData customCityData = new CustomCityData(
                                        String.valueOf(bean.getData().getGenre_tabulation().get(i).getId()),
                                        bean.getData().getGenre_tabulation().get(i).getName()
                                );
                                mTypeListData.add(customCityData);
                            }
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        // INVISIBLE keeps the back button's layout space, so the title row does not shift, while
        // the button cannot be seen or tapped.
        back.setVisibility(View.INVISIBLE);
        tvTitle.setText("在线投诉");
        // The popup is created only once, and while it shows it ignores Back and outside taps, so
        // the user cannot close it mid-upload; only success, failure or closeLoading dismisses it.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(getActivity())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isLightNavigationBar(true)
                    .isViewMode(true)
                    .asLoading("");
        }

        //时间选择器
        /*** 时间区间*/
        //当前时间
        Calendar selectedDate = Calendar.getInstance();
        //开始时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);//注意月份从0开始
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // The end of the range is set to today's year, month and day, so the wheel cannot reach a
        // future date.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        pvTime = new TimePickerBuilder(getActivity(), (date, v) -> { //选中事件回调
            // Formats the chosen date as year-month-day with zero padding; for example month 3,
            // day 5 gives a string ending in "-03-05". This string is stored in time and sent as
            // happen_time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            time = format.format(date);
            tvTime.setText(time);
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("请选择")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDate(selectedDate)//默认选中时间
                .setRangDate(startDate, endDate)//设置时间区间
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
    }

    /**
     * One handler serves the submit button and the six choosers. Every tap is gated on
     * Utils.isFastClick, and nothing happens when it returns false.
     */
    @OnClick({R.id.btn_submit, R.id.tv_time, R.id.tv_area, R.id.tv_type, R.id.tv_pic, R.id.tv_video, R.id.tv_voice})
    public void onViewClicked(View view) {
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_submit:
                    // An empty user id counts as not logged in. LoginActivity is opened for result
                    // with 33333, the same code used for ModifyInfoActivity below.
                    if (Utils.getUserid(getActivity()).isEmpty()) {
                        ToastUtils.showLongToast(getActivity(), "请先登录");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 33333);
                    } else {
                        if (isFinishInfo) {
                            Map<Object, Object> map = new HashMap<>();
                            String title = editTitle.getText().toString().trim();
                            // Fields are checked in form order. The first empty one shows a single
                            // toast and returns before the loading popup opens, so no request is
                            // made.
                            if (title.isEmpty()) {
                                ToastUtils.showLongToast(getActivity(), "请填写主题");
                                return;
                            }
                            if (time.isEmpty()) {
                                ToastUtils.showLongToast(getActivity(), "请选择事发时间");
                                return;
                            }
                            if (area.isEmpty()) {
                                ToastUtils.showLongToast(getActivity(), "请选择事发区域");
                                return;
                            }
                            if (type.isEmpty()) {
                                ToastUtils.showLongToast(getActivity(), "请选择投诉类型");
                                return;
                            }
                            String address = editAddress.getText().toString().trim();
                            if (address.isEmpty()) {
                                ToastUtils.showLongToast(getActivity(), "请填写详细地址");
                                return;
                            }
                            String content = editContent.getText().toString().trim();
                            if (content.isEmpty()) {
                                ToastUtils.showLongToast(getActivity(), "请填写投诉具体内容");
                                return;
                            }
                            map.put("subject", title);
                            map.put("happen_time", time);
                            // Area and type are stored as strings but sent as integers. A
                            // non-numeric id would throw NumberFormatException here; the type ids
                            // come from String.valueOf of integers in requestType.
                            map.put("happen_town", Integer.parseInt(area));
                            map.put("genre", Integer.parseInt(type));
                            map.put("address", address);
                            map.put("content", content);

                            // A failed chain can leave paths from a partial upload in these lists;
                            // clearing them here keeps a retry from sending the same server path
                            // twice.
                            uploadedImageList.clear();
                            uploadedVideoList.clear();
                            uploadedAudioList.clear();
                            // 每次提交都从第一个文件开始上传
                            requestIndex = 0;

                            // The popup stays open from here through every upload until submitZxts
                            // or a failure callback dismisses it.
                            loadingPopup.show();
                            // Starts at the first non-empty stage and puts an empty list under
                            // each key it skips. For example, with no images and two videos, image
                            // is set to [] and then the video stage starts at index 0.
                            if (compressedImageList.size() > 0) {
                                submitFile(map, 1);
                            } else {
                                map.put("image", new ArrayList<String>());
                                if (mVideoChooseList.size() > 0) {
                                    submitFile(map, 2);
                                } else {
                                    map.put("video", new ArrayList<String>());
                                    if (mAudioChooseList.size() > 0) {
                                        submitFile(map, 3);
                                    } else {
                                        map.put("voice", new ArrayList<String>());
                                        submitZxts(map);
                                    }
                                }
                            }
                        } else {
                            // A logged-in user whose profile is marked incomplete is offered
                            // ModifyInfoActivity; choosing cancel leaves the form unchanged.
                            new SweetAlertDialog(getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                    .setTitleText("提示")
                                    .setContentText("请完善个人资料再进行填报")
                                    .setCustomImage(R.mipmap.dialog_warring)
                                    .setCancelText("取消")
                                    .setConfirmText("前往")
                                    .setConfirmClickListener(sweetAlertDialog -> {
                                        Intent intent2 = new Intent(getActivity(), ModifyInfoActivity.class);
                                        startActivityForResult(intent2, 33333);

                                        sweetAlertDialog.dismiss();
                                    }).show();
                        }
                    }
                    break;
                case R.id.tv_time:
                    // The soft keyboard is closed first so it does not cover the wheel that opens
                    // next.
                    Utils.closeFragmentInput(getActivity());
                    pvTime.show();
                    break;
                case R.id.tv_area:
                    Utils.closeFragmentInput(getActivity());
                    mPickerArea.showCityPicker();
                    break;
                case R.id.tv_type:
                    Utils.closeFragmentInput(getActivity());
                    mPickerType.showCityPicker();
                    break;
                case R.id.tv_pic:
                    // chooseType has to be set before checkPermissions, which either opens the
                    // picker at once or leaves that job to onRequestPermissionsResult.
                    chooseType = 1;
                    checkPermissions();
                    break;
                case R.id.tv_video:
                    chooseType = 2;
                    checkPermissions();
                    break;
                case R.id.tv_voice:
                    chooseType = 3;
                    checkPermissions();
                    break;
            }
        }
    }

    /**
     * POSTs the assembled map to complaint/create_record. On errno 0 the popup closes after one
     * second and then every field, selection and list is reset; any other errno closes it with a
     * failure toast, and a network failure only closes it.
     */
    private void submitZxts(Map<Object, Object> params) {
        Api.apiPost(getActivity(), "complaint/create_record", params, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingPopup.dismiss();
            }

            @Override
            public void onResponse(String json) {
                OperationBean bean = new Gson().fromJson(json, OperationBean.class);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            // The reset runs after the delayed dismiss, so the form empties only
                            // once the popup is gone.
                            loadingPopup.delayDismissWith(1000, new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongToast(getActivity(), "提交成功");
                                    editTitle.setText("");
                                    time = "";
                                    // The date wheel goes back to today, and the two picker
                                    // defaults are blanked below, so the next open does not start
                                    // at the previous choice.
                                    pvTime.setDate(Calendar.getInstance());
                                    tvTime.setText("");
                                    area = "";
                                    areaConfig.setDefaultProvinceName("");
                                    tvArea.setText("");
                                    type = "";
                                    typeConfig.setDefaultProvinceName("");
                                    tvType.setText("");
                                    editAddress.setText("");
                                    editContent.setText("");

                                    // Each adapter is handed its own emptied list, and the
                                    // placeholder texts become visible again in place of the three
                                    // lists.
                                    mImageList.clear();
                                    compressedImageList.clear();
                                    uploadedImageList.clear();
                                    imagesAdapter.setmList(mImageList);
                                    tvPic.setVisibility(View.VISIBLE);
                                    recyclerviewImg.setVisibility(View.GONE);

                                    mVideoList.clear();
                                    mVideoChooseList.clear();
                                    uploadedVideoList.clear();
                                    videoAdapter.setmList(mVideoList);
                                    tvVideo.setVisibility(View.VISIBLE);
                                    recyclerviewVideo.setVisibility(View.GONE);

                                    mAudioList.clear();
                                    mAudioChooseList.clear();
                                    uploadedAudioList.clear();
                                    audioAdapter.setmList(mAudioList);
                                    tvVoice.setVisibility(View.VISIBLE);
                                    recyclerviewAudio.setVisibility(View.GONE);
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
     * Counts successful compressions of the current pick and is compared with mImageList.size() to
     * detect the end; it is reset for every new pick.
     */
    private int compressedCount;

    /**
     * Uploads one file, the requestIndex-th of stage subtype (1 image, 2 video, 3 audio). On
     * success it either advances the index and calls itself for the next file, or, after a stage's
     * last file, schedules the next stage or the final submit. For example, two images and one
     * audio file give image uploads at index 0 and 1, a one-second pause, audio at index 0,
     * another pause, then submitZxts with two image paths, an empty video list and one voice path.
     */
    private void submitFile(Map<Object, Object> params, int subtype) {
        // key names the multipart field and path the endpoint; only subtypes 1 to 3 are ever
        // passed in, so both are always set before the upload call.
        String key = "";
        String path = "";
        switch (subtype) {
            case 1:
                // uploadList is refilled with the whole stage list on every call, including each
                // recursive one, and then indexed by requestIndex. For example, three images
                // upload as calls with index 0, 1, 2 against the same three-element copy.
                uploadList.clear();
                uploadList.addAll(compressedImageList);
                loadingPopup.setTitle("图片上传中...");
                key = "complaint_image";
                path = "complaint/upload_image";
                break;
            case 2:
                uploadList.clear();
                uploadList.addAll(mVideoChooseList);
                loadingPopup.setTitle("视频上传中...");
                key = "complaint_video";
                path = "complaint/upload_video";
                break;
            case 3:
                uploadList.clear();
                uploadList.addAll(mAudioChooseList);
                loadingPopup.setTitle("音频上传中...");
                key = "complaint_voice";
                path = "complaint/upload_voice";
                break;
        }

        // Both the upload and the loop's progress depend on requestIndex being in range for
        // uploadList. An empty stage must never reach this call, which is why every caller checks the
        // list size first.
        Api.postUpRequest(getActivity(), path, key, uploadList.get(requestIndex), new HttpUpListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure stops the chain silently, with no toast. requestIndex stays
                // where it stopped until the next submit sets it back to 0.
                loadingPopup.dismiss();
            }

            @Override
            public void onResponse(String json) {
                UploadDataBean bean = new Gson().fromJson(json, UploadDataBean.class);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            switch (subtype) {
                                case 1:
                                    // Server paths are added in upload order, which is the order
                                    // of compressedImageList.
                                    uploadedImageList.add(bean.getData().getPath());
                                    // Compares against compressedImageList rather than uploadList; the two
                                    // hold the same items because uploadList was copied from it at the
                                    // start of this call.
                                    if (requestIndex == compressedImageList.size() - 1) {
                                        Log.e("TYL", "ciamge size " + uploadedImageList.size());

                                        // Runs once, about one second later, on the UI thread.
                                        // It either starts the next non-empty stage with
                                        // requestIndex reset to 0 or fills the image, video and voice keys and
                                        // submits. Stages that were skipped are sent as empty
                                        // lists.
                                        Runnable task = new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mVideoChooseList.size() > 0) {
                                                    requestIndex = 0;
                                                    submitFile(params, 2);
                                                } else {
                                                    if (mAudioChooseList.size() > 0) {
                                                        requestIndex = 0;
                                                        submitFile(params, 3);
                                                    } else {
                                                        params.put("image", uploadedImageList);
                                                        params.put("video", new ArrayList<String>());
                                                        params.put("voice", new ArrayList<String>());
                                                        Log.e("TYL", "image size :" + uploadedImageList.size());
                                                        Log.e("TYL", "完成1个");
                                                        submitZxts(params);
                                                    }
                                                }
                                            }
                                        };

                                        new Handler(Looper.getMainLooper()).postDelayed(task, 1000);
                                    } else {
                                        // Moves to the next file of the same stage; the next call
                                        // copies the stage list into uploadList again before
                                        // reading the new index.
                                        requestIndex++;
                                        submitFile(params, 1);
                                    }
                                    break;
                                case 2:
                                    uploadedVideoList.add(bean.getData().getPath());
                                    // Videos reach this stage only after every image, if any, has
                                    // finished, so uploadedImageList is already complete when it is
                                    // put into params below.
                                    if (requestIndex == mVideoChooseList.size() - 1) {
                                        Log.e("TYL", "cvideo size " + uploadedVideoList.size());
                                        Runnable task = new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mAudioChooseList.size() > 0) {
                                                    requestIndex = 0;
                                                    submitFile(params, 3);
                                                } else {
                                                    params.put("image", uploadedImageList);
                                                    params.put("video", uploadedVideoList);
                                                    params.put("voice", new ArrayList<String>());
                                                    Log.e("TYL", "video size :" + uploadedVideoList.size());
                                                    Log.e("TYL", "完成2个");
                                                    submitZxts(params);
                                                }
                                            }
                                        };

                                        new Handler(Looper.getMainLooper()).postDelayed(task, 1000);
                                    } else {
                                        requestIndex++;
                                        submitFile(params, 2);
                                    }
                                    break;
                                case 3:
                                    uploadedAudioList.add(bean.getData().getPath());
                                    // Audio is always the last stage, so finishing it always leads
                                    // to submitZxts, with all three uploaded lists as they stand.
                                    if (requestIndex == mAudioChooseList.size() - 1) {
                                        Log.e("TYL", "caudio size " + uploadedAudioList.size());

                                        Runnable task = new Runnable() {
                                            @Override
                                            public void run() {
                                                params.put("image", uploadedImageList);
                                                params.put("video", uploadedVideoList);
                                                params.put("voice", uploadedAudioList);
                                                Log.e("TYL", "image size :" + uploadedImageList.size());
                                                Log.e("TYL", "video size :" + uploadedVideoList.size());
                                                Log.e("TYL", "audio size :" + uploadedAudioList.size());
                                                Log.e("TYL", "完成3个");
                                                submitZxts(params);
                                            }
                                        };
                                        new Handler(Looper.getMainLooper()).postDelayed(task, 1000);
                                    } else {
                                        requestIndex++;
                                        submitFile(params, 3);
                                    }
                                    break;
                            }
                        } else {
                            // A non-zero errno shows the server's message and ends the chain;
                            // paths uploaded so far stay in the lists until the next submit clears
                            // them.
                            ToastUtils.showLongToast(getActivity(), bean.getErrmsg());
                            loadingPopup.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onUpFile(long currentLength, long countLength) {
            }
        });
    }

    /**
     * The file list of the stage now uploading. It is refilled on every submitFile call.
     */
    List<String> uploadList = new ArrayList<>();
    /**
     * Index of the file now uploading within uploadList. It is shared by all three stages and reset to
     * 0 before each one.
     */
    private int requestIndex = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three picks come back here: images and videos matched by the two constants, and audio by
        // request code 1. Each pick replaces its lists completely.
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("TYL", "zxts requestCode : " + requestCode);
        Log.e("TYL", "zxts resultCode : " + resultCode);
        // Cancelled picks leave the current lists unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            // 获取图片路径
            List<MediaEntity> mediaEntityList = MediaPicker.obtainMediaResults(data);
            if (mediaEntityList != null) {
                long size;
                List<String> pictureList = new ArrayList<>();
                for (int i = 0; i < mediaEntityList.size(); i++) {
                    // Each picked URI becomes a file path through Utils.getPathByUri. The logged
                    // size is in whole kilobytes; for example, 2,560,000 bytes logs as 2500k.
                    String imagePath = Utils.getPathByUri(getActivity(), mediaEntityList.get(i).getUri());

                    File file = new File(imagePath);
                    size = file.length() / 1024;
                    Log.e("TYL", "压缩前图片大小->" + size + "k");
                    pictureList.add(imagePath);
                }
                // The raw paths are only the input to compression. What gets shown and uploaded is
                // compressedImageList.
                mImageList.clear();
                mImageList.addAll(pictureList);

                // Reset before compressing so a second pick starts counting from zero;
                // compressedImageList is cleared for the same reason.
                compressedCount = 0;
                compressedImageList.clear();
                loadingPopup.show();
                loadingPopup.setTitle("图片加载中...");
                // Compression runs over the raw paths, and its callbacks fill compressedImageList.
                // The popup opened just before stays up until all files are done or one fails.
                Utils.compress(getActivity(), mImageList, new MyOnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Success callbacks are counted rather than indexed. compressedImageList
                        // therefore holds results in the order they arrive, and the list is
                        // complete only when the count reaches the input size.
                        compressedCount += 1;
                        compressedImageList.add(file.getPath());
                        if (compressedCount == mImageList.size()) {
                            // The thumbnails replace the placeholder only after the popup has
                            // closed, about one second after the last file.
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
                        // After an error the count can't reach the input size, so the preview is
                        // never switched on. compressedImageList keeps whatever did finish, and it is
                        // uploaded if the form is submitted.
                        ToastUtils.showLongToast(getActivity(), "图片加载失败");
                        loadingPopup.dismiss();
                    }
                });
            }
        }

        if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == Activity.RESULT_OK) {
            // 获取视频路径
            List<MediaEntity> mediaEntityList = MediaPicker.obtainMediaResults(data);
            if (mediaEntityList != null) {
                // Names and paths are added in the same loop, so index i of both lists always
                // refers to the same picked video.
                mVideoList.clear();
                mVideoChooseList.clear();
                for (int i = 0; i < mediaEntityList.size(); i++) {
                    mVideoList.add(mediaEntityList.get(i).getName());
                    mVideoChooseList.add(mediaEntityList.get(i).getPath());
                }
                // 0 means every file passed; 1 means a file exceeded 10 * 1024 * 1024
                // (10,485,760); 2 means a file had size 0. The loop stops at the first offending
                // file.
                int status = 0;

                GetFileSize getFileSize = new GetFileSize();
                for (int i = 0; i < mVideoChooseList.size(); i++) {
                    File file = new File(mVideoChooseList.get(i));
                    long size = 0;
                    // If getFileSizes throws, size stays 0 and status is not set, so that file
                    // does not reject the selection; only the log line shows a size of 0.
                    try {
                        size = getFileSize.getFileSizes(file);
                        if (size > 10 * 1024 * 1024) {
                            status = 1;
                            break;
                        } else if (size == 0) {
                            status = 2;
                            break;
                        } else {
                            Log.e("TYL", "文件" + i + "的大小为：" + size);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("TYL", "文件" + i + "的大小为：" + getFileSize.formatFileSize(size));
                }

                // One bad file drops the whole selection: both lists are emptied, including the
                // earlier choice already cleared above. For example, picking a 4 MB and a 12 MB
                // video leaves no videos attached.
                if (status == 1) {
                    ToastUtils.showLongToast(getActivity(), "选择的视频不能大于10M");
                    mVideoList.clear();
                    mVideoChooseList.clear();
                    videoAdapter.setmList(mVideoList);
                    tvVideo.setVisibility(View.VISIBLE);
                    recyclerviewVideo.setVisibility(View.GONE);
                } else if (status == 2) {
                    ToastUtils.showLongToast(getActivity(), "选择的视频有误");
                    mVideoList.clear();
                    mVideoChooseList.clear();
                    videoAdapter.setmList(mVideoList);
                    tvVideo.setVisibility(View.VISIBLE);
                    recyclerviewVideo.setVisibility(View.GONE);
                } else {
                    videoAdapter.setmList(mVideoList);
                    tvVideo.setVisibility(View.GONE);
                    recyclerviewVideo.setVisibility(View.VISIBLE);
                }
                Log.e("TYL", "videolist :  " + mVideoChooseList.toString());
            }
        }

        // Audio results are matched by request code 1 and read from the parcelable list extra that
        // holds the picked MediaInfo items.
        if (data != null && requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<MediaInfo> mediaInfoList
                    = data.getParcelableArrayListExtra("EXTRA_picked_media_list");
            // Fills the name and path lists in the same index order, as the video branch does,
            // before running the same size check.
            mAudioList.clear();
            mAudioChooseList.clear();
            for (MediaInfo mediaInfo : mediaInfoList) {
                mAudioList.add(mediaInfo.getName());
                mAudioChooseList.add(mediaInfo.getFilePath());
            }
            // Same rule as for videos: over 10 * 1024 * 1024 gives 1, zero gives 2, and the first
            // offending file ends the check.
            int status = 0;

            GetFileSize getFileSize = new GetFileSize();
            for (int i = 0; i < mAudioChooseList.size(); i++) {
                File file = new File(mAudioChooseList.get(i));
                long size = 0;
                try {
                    size = getFileSize.getFileSizes(file);
                    if (size > 10 * 1024 * 1024) {
                        status = 1;
                        break;
                    } else if (size == 0) {
                        status = 2;
                        break;
                    } else {
                        Log.e("TYL", "文件" + i + "的大小为：" + size);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("TYL", "文件" + i + "的大小为：" + getFileSize.formatFileSize(size));
            }

            // On rejection the audio lists are emptied and the placeholder text returns, so no
            // voice files are sent at submit.
            if (status == 1) {
                ToastUtils.showLongToast(getActivity(), "选择的音频不能大于10M");
                mAudioList.clear();
                mAudioChooseList.clear();
                audioAdapter.setmList(mAudioList);
                tvVoice.setVisibility(View.VISIBLE);
                recyclerviewAudio.setVisibility(View.GONE);
            } else if (status == 2) {
                ToastUtils.showLongToast(getActivity(), "选择的音频有误");
                mAudioList.clear();
                mAudioChooseList.clear();
                audioAdapter.setmList(mAudioList);
                tvVoice.setVisibility(View.VISIBLE);
                recyclerviewAudio.setVisibility(View.GONE);
            } else {
                audioAdapter.setmList(mAudioList);
                tvVoice.setVisibility(View.GONE);
                recyclerviewAudio.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false before onCreateView has created the popup, and otherwise reports whether it is
     * currently shown.
     */
    public boolean isShowLoading() {
        if (loadingPopup != null) {
            return loadingPopup.isShow();
        }
        return false;
    }

    /**
     * Does nothing if the popup has not been created yet, so the host can call it at any time.
     */
    public void closeLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Queries the content URI for the MediaStore DATA column and returns that column from the
     * first row. loadInBackground runs the query on the calling thread, not in the background.
     */
    public String getRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        //根据索引值获取图片路径
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    private void checkPermissions() {
        // 检查该权限是否已经获取
        if (!checkPermissionAllGranted(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        })) {
            // 如果没有授予该权限，就去提示用户请求
            requestPermissions(new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, MY_PERMISSION_REQUEST_CODE);
        } else {
            // Permissions are already granted, so the picker opens at once. Otherwise it opens
            // from onRequestPermissionsResult, using the chooseType saved before the request.
            switch (chooseType) {
                case 1:
                    MediaPicker.create(getActivity())
                            .setMaxPickNum(9)
                            .setMediaType(1)
                            .forResult(REQUEST_CODE_CHOOSE_IMAGE);
                    break;
                case 2:
                    MediaPicker.create(getActivity())
                            .setMaxPickNum(3)
                            .setMediaType(2)
                            .forResult(REQUEST_CODE_CHOOSE_VIDEO);
                    break;
                case 3:
                    com.mingyuechunqiu.mediapicker.feature.picker.MediaPicker.init(this)
                            .setMediaPickerConfig(new MediaPickerConfig.Builder()
                                    .setMediaPickerType(MediaPickerType.TYPE_AUDIO)
                                    .setMaxSelectMediaCount(3)
                                    .setColumnCount(3)
                                    .build())
                            .pick();
                    break;
            }
        }
    }

    /**
     * 检查是否都已经赋予该权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission that is not granted; an empty array would return true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are only passed to super. If grantResults is empty, the
        // loop does not run, isAllGranted stays true and the picker still opens.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                // Opens the picker that chooseType names, with the same settings as the direct
                // path in checkPermissions.
                switch (chooseType) {
                    case 1:
                        MediaPicker.create(getActivity())
                                .setMaxPickNum(9)
                                .setMediaType(1)
                                .forResult(REQUEST_CODE_CHOOSE_IMAGE);
                        break;
                    case 2:
                        MediaPicker.create(getActivity())
                                .setMaxPickNum(3)
                                .setMediaType(2)
                                .forResult(REQUEST_CODE_CHOOSE_VIDEO);
                        break;
                    case 3:
                        com.mingyuechunqiu.mediapicker.feature.picker.MediaPicker.init(this)
                                .setMediaPickerConfig(new MediaPickerConfig.Builder()
                                        .setMediaPickerType(MediaPickerType.TYPE_AUDIO)
                                        .setMaxSelectMediaCount(3)
                                        .setColumnCount(3)
                                        .build())
                                .pick();
                        break;
                }
            } else {
                // 弹出对话框告诉用户需要权限的原因, 并引导用户去应用权限管理中手动打开权限按钮
                openAppDetails();
            }
        }
    }

    /**
     * Shows a dialog whose positive button opens this app's system details page, built from a
     * package: URI with the app's package name, where the user can switch permissions on by hand.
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
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of this
                // app's back stack and out of the recent-tasks list once the user leaves it.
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
     * Copies the host's items into the list areaConfig was built with, instead of replacing that
     * list, so the area picker shows them the next time it opens. It can be called before or after
     * the view exists.
     */
    public void setXiangzhenData(List<CustomCityData> xiangzhenData) {
        mAreaListData.clear();
        mAreaListData.addAll(xiangzhenData);
    }

    /**
     * The host reports whether the profile is complete; submit reads this flag each time the
     * button is tapped.
     */
    public void setUserInfoStatus(boolean status) {
        isFinishInfo = status;
    }
}
