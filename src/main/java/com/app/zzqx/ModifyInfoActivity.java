/*
 * Prefills the real name and signature from member/overview, then posts the edited values to
 * member/change_material. The load runs once from onCreate. Save can be tried again until a reply
 * has errno 0, and it requires a non-empty trimmed real name. Both requests parse the reply on the
 * callback thread and switch to the UI thread before touching views, toasting or finishing. Errno
 * 5 from the load is treated as not signed in.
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

import com.app.zzqx.bean.MyCenterBean;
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
 * Edits the real name and the signature of the signed-in user, prefilled from the profile. A
 * successful save ends with result code 33333.
 */
public class ModifyInfoActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.et_autograph)
    EditText etAutograph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        // The fields must be bound before requestInfo, because its reply writes into etRealname
        // and etAutograph.
        ButterKnife.bind(this);

        tvTitle.setText("修改资料");
        // The request starts after the views are ready; until its reply arrives both fields show
        // what the layout gives them.
        requestInfo();
    }

    /**
     * Fills both fields from member/overview. Errno 5 closes the screen; other failures leave the
     * fields empty.
     */
    private void requestInfo() {
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "make_center");
        Api.apiPost(this, "member/overview", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                final MyCenterBean bean = new Gson().fromJson(response, MyCenterBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setText overwrites both fields, so a reply arriving late replaces
                        // anything the user has already typed.
                        if (bean.getErrno() == 0) {
                            etRealname.setText(bean.getData().getRealname());
                            etAutograph.setText(bean.getData().getAutograph());
                        } else if (bean.getErrno() == 5) {
                            ToastUtils.showLongToast(ModifyInfoActivity.this, "请先登录");
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Saving acts only when Utils.isFastClick() returns true; back always finishes.
     */
    @OnClick({R.id.back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_save:
                if (Utils.isFastClick()) {
                    save();
                }
                break;
        }
    }

    private void save() {
        String realname = etRealname.getText().toString().trim();
        // Only the real name is required; a blank signature is still sent, as an empty string.
        if (realname.isEmpty()) {
            ToastUtils.showLongToast(this, "请输入真实姓名");
            return;
        }

        Map<Object, Object> map = new HashMap<>();
        map.put("realname", realname);
        // Trimming means "  hello " is saved as "hello", and a signature of only spaces is saved
        // as "".
        map.put("autograph", etAutograph.getText().toString().trim());

        Api.apiPost(this, "member/change_material", map, new MyCallBack() {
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
                            ToastUtils.showShortToast(ModifyInfoActivity.this, "保存成功");
                            // Back finishes without a result, so this code lets the caller tell a
                            // saved change from a plain return.
                            setResult(33333);
                            finish();
                        } else {
                            // Any nonzero errno, 5 included, shows the server's errmsg here and
                            // keeps the screen open.
                            ToastUtils.showLongToast(ModifyInfoActivity.this, bean.getErrmsg());
                        }
                    }
                });
            }
        });
    }
}
