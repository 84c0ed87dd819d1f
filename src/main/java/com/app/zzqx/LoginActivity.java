/*
 * Signs the user in with a phone number plus either a password or an SMS code, and links to
 * password recovery, registration and a WeChat authorization request. Each click arrives in
 * onViewClicked, whose switch on the view id picks the action. Code login needs a successful
 * tv_getcode request first, because that response stores the primary value that the login request
 * must send back along with the typed code. Network replies come through MyCallBack and are parsed
 * there, and views and toasts are touched only inside runOnUiThread. A successful login, or a
 * child screen reporting 33333, finishes this screen with result 33333.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.bean.GetCodeBean;
import com.app.zzqx.bean.LoginBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.CountDownTimerUtils;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_psdorcode)
    TextView tvPsdorcode;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    /**
     * Created once in onCreate and reused for each login request. It is shown before the post,
     * closed straight away in onFailure, and closed after a delay in onResponse.
     */
    private LoadingPopupView loadingPopup;

    /**
     * True means password mode. tv_change flips it together with the layout, and both the login
     * request body and the error text read it.
     */
    private boolean isPsdLogin = true;
    /**
     * Holds the token from a successful verify response and is empty until then. Code login
     * refuses to send while it is empty, and only a later successful verify replaces it.
     */
    private String primary = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        // The null check keeps a single popup per activity instance. dismissOnBackPressed(false)
        // stops the Back key from closing it while it is showing.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .isLightNavigationBar(true)
                    .isViewMode(true)
                    .asLoading("");
        }
    }

    /**
     * One handler serves all seven clickable ids. Every branch except back and img_weixin acts
     * only when Utils.isFastClick() returns true.
     */
    @OnClick({R.id.back, R.id.btn_login, R.id.tv_forget, R.id.tv_getcode, R.id.tv_change, R.id.tv_register, R.id.img_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_login:

                if (Utils.isFastClick()) {
                    // The phone is checked before anything else. An empty value gives one toast
                    // and a value that Utils.isPhone rejects gives another, and both return
                    // without sending a request.
                    String phone = etPhone.getText().toString().trim();
                    if (phone.isEmpty()) {
                        ToastUtils.showLongToast(this, "请输入手机号");
                        return;
                    } else if (!Utils.isPhone(phone)) {
                        ToastUtils.showLongToast(this, "请输入正确的手机号码");
                        return;
                    }

                    Map<Object, Object> map = new HashMap<>();
                    map.put("phone", phone);

                    // Both fields are read in either mode, but only the one that matches
                    // isPsdLogin goes into the map, so text left in the hidden field is ignored.
                    String psd = etPsd.getText().toString().trim();
                    String code = etCode.getText().toString().trim();
                    if (isPsdLogin) {
                        if (psd.isEmpty()) {
                            ToastUtils.showLongToast(this, "请输入密码");
                            return;
                        }

                        map.put("type", "password");
                        map.put("password", psd);
                    } else {
                        // The primary check comes first, so a typed code is still refused if no
                        // verify call has succeeded yet.
                        if (primary.isEmpty()) {
                            ToastUtils.showLongToast(this, "请先获取验证码");
                            return;
                        } else if (code.isEmpty()) {
                            ToastUtils.showLongToast(this, "请输入验证码");
                            return;
                        }

                        map.put("type", "message");
                        map.put("code", code);
                        map.put("primary", primary);
                    }

                    loadingPopup.show();
                    loadingPopup.setTitle("登录中...");

                    Api.apiPost(LoginActivity.this, "empower/login", map, new MyCallBack() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingPopup.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response) {
                            // The response is parsed on the callback's thread, and only the UI
                            // work below is posted with runOnUiThread.
                            final LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The outcome is handled in the runnable passed to
                                    // delayDismissWith with 1000, so the toast and finish wait for
                                    // that delay. An errno of 0 counts as success, and the stored
                                    // user id is the typed phone rather than a value taken from
                                    // the response.
                                    loadingPopup.delayDismissWith(1000, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (bean.getErrno() == 0) {
                                                ToastUtils.showShortToast(LoginActivity.this, "登录成功");
                                                Utils.setUserId(LoginActivity.this, phone);
                                                // Returns 33333 to the caller, the same value that
                                                // onActivityResult forwards from child screens.
                                                setResult(33333);
                                                finish();
                                            } else {
                                                // Any nonzero errno maps to one of two fixed
                                                // messages chosen by the current mode. The server's
                                                // errmsg is not shown here, unlike in the verify
                                                // branch.
                                                if (isPsdLogin) {
                                                    ToastUtils.showLongToast(LoginActivity.this, "账号或密码错误");
                                                } else {
                                                    ToastUtils.showLongToast(LoginActivity.this, "账号或验证码错误");
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_forget:

                if (Utils.isFastClick()) {
                    Intent intent = new Intent(this, ForgetPsdActivity.class);
                    // ForgetPsdActivity receives the extra logintype with the value 9527.
                    intent.putExtra("logintype", 9527);
                    startActivity(intent);
                }
                break;
            case R.id.tv_getcode:

                if (Utils.isFastClick()) {
                    String phone = etPhone.getText().toString().trim();
                    if (phone.isEmpty()) {
                        ToastUtils.showLongToast(this, "请输入手机号");
                        return;
                    } else if (!Utils.isPhone(phone)) {
                        ToastUtils.showLongToast(this, "请输入正确的手机号码");
                        return;
                    }

                    Map<Object, Object> map = new HashMap<>();
                    // The verify request body is type message, action login and the phone. No
                    // password or code is sent.
                    map.put("type", "message");
                    map.put("action", "login");
                    map.put("phone", phone);

                    Api.apiPost(LoginActivity.this, "empower/verify", map, new MyCallBack() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            final GetCodeBean code = new Gson().fromJson(response, GetCodeBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (code.getErrno() == 0) {
                                        // Only an errno of 0 stores primary and starts
                                        // CountDownTimerUtils on tvGetcode with 60000 and 1000.
                                        // Any other errno shows the server's errmsg and leaves
                                        // primary unchanged.
                                        primary = code.getData().getPrimary();
                                        ToastUtils.showShortToast(LoginActivity.this, "短信发送成功");
                                        new CountDownTimerUtils(tvGetcode, 60000, 1000).start();
                                        Utils.closeActivityInput(LoginActivity.this);
                                    } else {
                                        ToastUtils.showLongToast(LoginActivity.this, code.getErrmsg());
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_change:

                if (Utils.isFastClick()) {
                    // The four view updates and the flag flip happen together, so the visible
                    // input always matches the mode that the login branch reads.
                    if (isPsdLogin) {
                        llCode.setVisibility(View.VISIBLE);
                        etPsd.setVisibility(View.GONE);
                        tvChange.setText("密码登录");
                        tvPsdorcode.setText("验证码");
                    } else {
                        llCode.setVisibility(View.GONE);
                        etPsd.setVisibility(View.VISIBLE);
                        tvChange.setText("验证码登录");
                        tvPsdorcode.setText("密码");
                    }
                    isPsdLogin = !isPsdLogin;
                }
                break;
            case R.id.tv_register:
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(this, RegisterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_weixin:
                regToWx();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TYL", "requestCode : " + requestCode);
        Log.e("TYL", "resultCode : " + resultCode);
        // If either value is 33333, this activity finishes with 33333 as well, so the value is
        // passed on to this screen's own caller.
        if (resultCode == 33333 || requestCode == 33333) {
            setResult(33333);
            finish();
        }
    }

    /**
     * Registers the app id with the WeChat SDK on every tap. It then sends a SendAuth request with
     * scope snsapi_userinfo if WeChat is installed, and otherwise shows a toast.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(LoginActivity.this, "appid", true);
        // 将应用的appId注册到微信

        api.registerApp("appid");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showLongToast(this, "您还没有下载微信");
        } else {
            //发送授权登录信息
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    /**
     * Set anew in regToWx on each call and read only there.
     */
    private IWXAPI api;
}
