/*
 * Shows the user's profile tab and routes its menu taps. onCreateView binds the views and calls
 * initView, which calls refreshUI. refreshUI reads the stored user id and switches between a
 * logged-out and a logged-in layout; in the logged-in case it fires requestIsSetPsd and
 * getUserInfo, whose replies fill the name, signature and avatar and set isSetPsd. onViewClick
 * reads isLogin and isSetPsd to pick a screen or send the user to login, and the exit entry posts
 * a logout request that, on success, clears the id and calls refreshUI again. Network replies are
 * applied through runOnUiThread and are dropped when the fragment has no activity.
 */
package com.app.zzqx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.zzqx.ForgetPsdActivity;
import com.app.zzqx.LoginActivity;
import com.app.zzqx.ModifyInfoActivity;
import com.app.zzqx.ModifyPsdActivity;
import com.app.zzqx.MyCollectActivity;
import com.app.zzqx.PingLunHuiFuActivity;
import com.app.zzqx.R;
import com.app.zzqx.TouSuHuiFuActivity;
import com.app.zzqx.bean.GetIsSetPsdBean;
import com.app.zzqx.bean.LogoutBean;
import com.app.zzqx.bean.MyCenterBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyFragment extends Fragment {


    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ll_username)
    LinearLayout llUsername;
    /**
     * Built once in initView and then reused; only the logout flow shows it, so it must exist
     * before the exit entry can be confirmed.
     */
    LoadingPopupView loadingPopup;
    @BindView(R.id.tv_personalSignature)
    TextView tvPersonalSignature;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_banbenhao)
    TextView tvBanbenhao;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.view_exit_line)
    View viewExitLine;
    /**
     * Derived only in refreshUI from the stored user id; every profile action except login and
     * logout checks it first.
     */
    private boolean isLogin = false;
    /**
     * Stays false until a check request answers with errno 0, so a tap on tv_xgmm before that
     * reply opens ForgetPsdActivity rather than ModifyPsdActivity.
     */
    private boolean isSetPsd = false;// 是否设置密码


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before initView, because refreshUI writes to the bound views.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    // 判断是否设置过密码
    private void requestIsSetPsd() {
        // Posts type "check" to member/password; on a network failure or a nonzero errno nothing
        // happens, and isSetPsd keeps its previous value.
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("type", "check");
        Api.apiPost(getActivity(), "member/password", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(final String str) {
                final GetIsSetPsdBean bean = new Gson().fromJson(str, GetIsSetPsdBean.class);
                // A null activity means the fragment is no longer attached, so the parsed reply is
                // discarded instead of touching views or fields.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            isSetPsd = bean.getData().isHas_password();
                        }
                    }
                });
            }


        });
    }

    /**
     * Posts type "make_center" to member/overview and applies the reply on the UI thread: errno 0
     * fills the profile views and saves the name and portrait through Utils, errno 5 resets to
     * logged out and opens login, and any other errno or a network failure leaves the views
     * unchanged.
     */
    private void getUserInfo() {


        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("type", "make_center");
        Api.apiPost(getActivity(), "member/overview", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(final String str) {
                final MyCenterBean bean = new Gson().fromJson(str, MyCenterBean.class);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            tvUsername.setText(bean.getData().getRealname());
                            Utils.setUserName(getActivity(), bean.getData().getRealname());
                            // An empty signature shows a prompt to write one rather than leaving
                            // the line blank.
                            if (bean.getData().getAutograph().isEmpty()) {
                                tvPersonalSignature.setText("还没有编辑个性签名，快去编辑！");
                            } else {
                                tvPersonalSignature.setText(bean.getData().getAutograph());
                            }

                            // The portrait URL is drawn as a circle; default_head is shown while
                            // loading and when the load fails.
                            Glide.with(MyFragment.this)
                                    .load(bean.getData().getPortrait())
                                    .placeholder(R.mipmap.default_head)
                                    .error(R.mipmap.default_head)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(imgHead);
                            Utils.setUserHead(getActivity(), bean.getData().getPortrait());


                        } else if (bean.getErrno() == 5) {

                            // Errno 5 clears the stored id first, so refreshUI switches to the
                            // logged-out layout before the login screen opens.
                            Utils.setUserId(getActivity(), "");
                            refreshUI();
                            gotoLogin();
                        }
                    }
                });
            }
        });


    }

    /**
     * refreshUI runs first, so its requests may be sent before the loading popup exists; the null
     * check keeps a single popup for the fragment's lifetime even if the view is created again.
     */
    private void initView() {

        refreshUI();

        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(getActivity())
                    .dismissOnBackPressed(false)
                    .isLightNavigationBar(true)
                    .isViewMode(true)

                    .asLoading("");
        }
    }

    /**
     * Public so it can be called again after the stored user id changes; it returns early when the
     * fragment has no activity, because Utils and Api are both passed the activity.
     */
    public void refreshUI() {
        if (getActivity() == null) {
            return;
        }

        String userid = Utils.getUserid(getActivity());
        Log.e("TYL", "userid  :  " + userid);
        // The version label is rewritten on each refresh in both states; for example, version name
        // 1.2 shows "v1.2".
        tvBanbenhao.setText("v" + AppUtils.getAppVersionName());

        // Login state is only whether the stored id is non-empty; the id is not checked with the
        // server here, so an expired session is detected later by getUserInfo's errno 5.
        isLogin = !userid.isEmpty();
        if (isLogin) {
            tvLogin.setVisibility(View.GONE);
            llUsername.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.VISIBLE);
            viewExitLine.setVisibility(View.VISIBLE);
            // Each logged-in refresh sends both requests again; their replies arrive later and in
            // no fixed order.
            requestIsSetPsd();
            getUserInfo();


        } else {
            // The logged-out layout hides the name row, the exit entry and its divider, clears the
            // name, and loads the bundled default head with the same circle crop.
            tvLogin.setVisibility(View.VISIBLE);
            llUsername.setVisibility(View.GONE);
            tvExit.setVisibility(View.GONE);
            viewExitLine.setVisibility(View.GONE);
            tvUsername.setText("");
            tvPersonalSignature.setText("还没有登录哦~登录后使用更多功能！");
            Glide.with(this)
                    .load(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imgHead);
        }
    }

    /**
     * Nine ids share this handler; login and exit are always available, while the other entries
     * open their screen only when isLogin is true and otherwise go to login.
     */
    @OnClick({R.id.img_head, R.id.tv_login, R.id.tv_xgzl, R.id.tv_tshf, R.id.tv_plhf, R.id.tv_xgmm, R.id.tv_wdsc, R.id.tv_exit, R.id.ll_username})
    public void onViewClick(View view) {
        // Nothing is handled unless Utils.isFastClick() returns true.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                // With no break, a head tap falls through to the profile-edit case below.
                case R.id.img_head:

                case R.id.tv_xgzl:
                case R.id.ll_username:  // 点击用户名
                    if (isLogin) {
                        startActivityForResult(new Intent(getActivity(), ModifyInfoActivity.class), 33333);
                    } else {
                        gotoLogin();
                    }

                    break;
                case R.id.tv_tshf:  // 投诉回复
                    if (isLogin) {
                        startActivity(new Intent(getActivity(), TouSuHuiFuActivity.class));
                    } else {
                        gotoLogin();
                    }

                    break;
                case R.id.tv_plhf:  // 评论回复
                    if (isLogin) {
                        startActivity(new Intent(getActivity(), PingLunHuiFuActivity.class));
                    } else {
                        gotoLogin();
                    }

                    break;
                case R.id.tv_wdsc:  // 我的收藏
                    if (isLogin) {
                        startActivity(new Intent(getActivity(), MyCollectActivity.class));
                    } else {
                        gotoLogin();
                    }

                    break;
                case R.id.tv_xgmm:   // 修改密码
                    if (isLogin) {
                        // Which screen opens depends on the last check reply: ModifyPsdActivity
                        // when a password exists, ForgetPsdActivity otherwise, both with the same
                        // request code.
                        if (isSetPsd) {
                            startActivityForResult(new Intent(getActivity(), ModifyPsdActivity.class), 33333);
                        } else {
                            startActivityForResult(new Intent(getActivity(), ForgetPsdActivity.class), 33333);
                        }
                    } else {
                        gotoLogin();
                    }


                    break;

                case R.id.tv_exit:
                    // 退出当前登录
                    new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("是否退出当前登录")
                            .setCancelText("取消")
                            .setConfirmText("确认")
                            .setConfirmClickListener(dialog -> {

                                // The popup is shown before the request so the user sees progress;
                                // back presses do not dismiss it, as set in initView.
                                loadingPopup.show();
                                loadingPopup.setTitle("退出登录中...");
                                HashMap<Object, Object> map = new HashMap<>();

                                // The logout request carries an empty parameter map.
                                Api.apiPost(getActivity(), "empower/logout", map, new MyCallBack() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                        // On a network failure only the loading popup closes; the
                                        // confirm dialog stays open and the stored id is kept.
                                        if (getActivity() == null) return;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                loadingPopup.dismiss();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(String s) {

                                        final LogoutBean logoutBean = new Gson().fromJson(s, LogoutBean.class);

                                        if (getActivity() == null) return;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Closes the popup after 1000 ms and only then acts
                                                // on the reply, so success clears the id and
                                                // refreshes while failure shows a toast.
                                                loadingPopup.delayDismissWith(1000, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (logoutBean.getErrno() == 0) {
                                                            // Clearing the id before refreshUI is what makes the
                                                            // refresh show the logged-out layout.
                                                            Utils.setUserId(getActivity(), "");
                                                            refreshUI();
                                                        } else {
                                                            ToastUtils.showLongToast(getActivity(), "退出登录失败");
                                                        }
                                                    }
                                                });

                                                // Runs right away, before the delayed action, so the
                                                // confirm dialog closes while the popup is still
                                                // visible.
                                                dialog.dismiss();
                                            }
                                        });

                                    }
                                });


                            })
                            .show();


                    break;


                case R.id.tv_login:  // 去登录
                    gotoLogin();
                    break;
            }

        }

    }


    /**
     * Only delegates to the superclass; no request code is examined, so returning from login or an
     * edit screen does not call refreshUI from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Used by every guarded entry, the login entry and errno 5 in getUserInfo; it shares request
     * code 33333 with the edit screens.
     */
    public void gotoLogin() {
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 33333);
    }



}
