package com.app.zzqx;

import android.app.Activity;
import android.widget.TextView;

import com.app.zzqx.bean.GetCodeBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.CountDownTimerUtils;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The SMS-code flow shared by RegisterActivity and ForgetPsdActivity: the phone checks, the
 * empower/verify request for one action, and the primary token the server returns with the code.
 */
class SmsCodeHelper {
    private final Activity activity;
    /**
     * The empower/verify action, "register" or "forget".
     */
    private final String action;
    /**
     * Empty until a code has been sent; a later successful request replaces it.
     */
    private String primary = "";

    SmsCodeHelper(Activity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    /**
     * Returns true for a filled-in, well-formed phone number; otherwise toasts why and returns
     * false.
     */
    boolean checkPhone(String phone) {
        if (phone.isEmpty()) {
            ToastUtils.showLongToast(activity, "请输入手机号");
            return false;
        } else if (!Utils.isPhone(phone)) {
            ToastUtils.showLongToast(activity, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Asks for a code sent to phone. On success keeps primary and starts the 60 s countdown on
     * tvGetcode; a refusal toasts the server's message. Network failures are ignored.
     */
    void requestCode(String phone, final TextView tvGetcode) {
        if (!checkPhone(phone)) {
            return;
        }

        Map<Object, Object> map = new HashMap<>();
        map.put("type", "message");
        map.put("action", action);
        map.put("phone", phone);

        Api.apiPost(activity, "empower/verify", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                final GetCodeBean code = new Gson().fromJson(response, GetCodeBean.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code.getErrno() == 0) {
                            primary = code.getData().getPrimary();
                            ToastUtils.showShortToast(activity, "短信发送成功");
                            new CountDownTimerUtils(tvGetcode, 60000, 1000).start();
                            Utils.closeActivityInput(activity);
                        } else {
                            ToastUtils.showLongToast(activity, code.getErrmsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true when every field is ready for submitting: a valid phone, a requested code, a
     * typed code and a password. Otherwise toasts the first problem.
     */
    boolean checkSubmit(String phone, String code, String psd) {
        if (!checkPhone(phone)) {
            return false;
        } else if (primary.isEmpty()) {
            ToastUtils.showLongToast(activity, "请先获取验证码");
            return false;
        } else if (code.isEmpty()) {
            ToastUtils.showLongToast(activity, "请输入验证码");
            return false;
        } else if (psd.isEmpty()) {
            ToastUtils.showLongToast(activity, "请输入密码");
            return false;
        }
        return true;
    }

    String getPrimary() {
        return primary;
    }
}
