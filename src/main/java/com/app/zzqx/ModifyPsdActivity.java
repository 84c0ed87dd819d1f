/*
 * Changes the signed-in user's password. The old password, the new one and its repeat are checked
 * locally, then type "modify" is posted with the old and new passwords to member/password. The
 * checks run in a fixed order and stop at the first failure, so no request leaves with an empty
 * field or a mismatched repeat. The reply is parsed on the callback thread, and its toast,
 * setResult and finish run on the UI thread.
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
 * Changes the password of the signed-in user, given the old one. Success ends with result code
 * 33333.
 */
public class ModifyPsdActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_psd)
    EditText etOldPsd;
    @BindView(R.id.et_new_psd)
    EditText etNewPsd;
    @BindView(R.id.et_confirm_psd)
    EditText etConfirmPsd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psd);
        // Binding must precede the title change, since tvTitle is null before it.
        ButterKnife.bind(this);

        tvTitle.setText("修改密码");
    }

    /**
     * Submitting acts only when Utils.isFastClick() returns true; back always finishes.
     */
    @OnClick({R.id.back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                if (Utils.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // All three values are trimmed, so leading or trailing spaces never reach the server or
        // the equality check.
        String oldPsd = etOldPsd.getText().toString().trim();
        String newPsd = etNewPsd.getText().toString().trim();
        String confirmPsd = etConfirmPsd.getText().toString().trim();
        // Only the first failing check toasts. For example, an empty old password with mismatched
        // new ones shows only 请输入原密码.
        if (oldPsd.isEmpty()) {
            ToastUtils.showLongToast(this, "请输入原密码");
            return;
        } else if (newPsd.isEmpty()) {
            ToastUtils.showLongToast(this, "请输入新密码");
            return;
        } else if (!newPsd.equals(confirmPsd)) {
            ToastUtils.showLongToast(this, "两次输入的密码不一致");
            return;
        }

        Map<Object, Object> map = new HashMap<>();
        map.put("type", "modify");
        map.put("old_password", oldPsd);
        // The repeat is used only for the local check and is not part of the request.
        map.put("password", newPsd);

        Api.apiPost(this, "member/password", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                final OperationBean bean = new Gson().fromJson(response, OperationBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            ToastUtils.showShortToast(ModifyPsdActivity.this, "修改成功");
                            // Back leaves without a result, so 33333 marks a completed change for
                            // the caller.
                            setResult(33333);
                            finish();
                        } else {
                            // e.g. a wrong old password: the server says why.
                            ToastUtils.showLongToast(ModifyPsdActivity.this, bean.getErrmsg());
                        }
                    }
                });
            }
        });
    }
}
