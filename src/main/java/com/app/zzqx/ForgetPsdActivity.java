/*
 * Lets a user set a new password with a phone number, an SMS code and the new password, posted to
 * member/password with type "forget". SmsCodeHelper is created in onCreate with the same "forget"
 * type. It serves both the code request from tv_getcode and the input check in submit, and it
 * supplies the primary value sent with the form. The server reply is parsed on the network
 * callback thread, and only the toasts, setResult and finish run inside runOnUiThread.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.bean.OperationBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Sets a new password with a phone number and an SMS code. Opened from the login screen with the
 * int extra "logintype" 9527 it is titled 忘记密码, otherwise 设置密码. Success ends with result
 * code 33333.
 */
public class ForgetPsdActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_psd)
    EditText etPsd;

    private SmsCodeHelper smsCodeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psd);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; tvTitle is null until this line runs.
        ButterKnife.bind(this);

        // getIntExtra falls back to 0 when the extra is absent, so any launch without it, or with
        // another number, gets the 设置密码 title.
        if (getIntent().getIntExtra("logintype", 0) == 9527) {
            tvTitle.setText("忘记密码");
        } else {
            tvTitle.setText("设置密码");
        }
        // This is built in onCreate, before any click can arrive, because both the tv_getcode
        // branch and submit call into it.
        smsCodeHelper = new SmsCodeHelper(this, "forget");
    }

    /**
     * Every branch except back acts only when Utils.isFastClick() returns true.
     */
    @OnClick({R.id.back, R.id.tv_getcode, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_getcode:
                if (Utils.isFastClick()) {
                    // The phone is trimmed before it is handed over, so " 138… " and "138…" send
                    // the same number; tvGetcode goes along with it.
                    smsCodeHelper.requestCode(etPhone.getText().toString().trim(), tvGetcode);
                }
                break;
            case R.id.btn_submit:
                if (Utils.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        // A false result stops submit here, and no request is sent; any message for the user is
        // left to the helper.
        if (!smsCodeHelper.checkSubmit(phone, code, psd)) {
            return;
        }

        Map<Object, Object> map = new HashMap<>();
        map.put("type", "forget");
        map.put("phone", phone);
        map.put("code", code);
        // primary comes from the helper at submit time, so it is whatever the helper holds after
        // the code request.
        map.put("primary", smsCodeHelper.getPrimary());
        map.put("password", psd);

        Api.apiPost(this, "member/password", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                // Parsing runs off the UI thread; only the view work below is posted to it.
                final OperationBean bean = new Gson().fromJson(response, OperationBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            ToastUtils.showShortToast(ForgetPsdActivity.this, "设置成功");
                            // The back branch finishes without setResult, so the caller can tell
                            // this success code from a plain return.
                            setResult(33333);
                            finish();
                        } else {
                            ToastUtils.showLongToast(ForgetPsdActivity.this, bean.getErrmsg());
                        }
                    }
                });
            }
        });
    }
}
