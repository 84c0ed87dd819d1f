/*
 * Shows the user's complaints in a vertical list filled by one request made in onCreate. The
 * adapter is created empty and attached before the request. The reply then only has to hand it the
 * complaint_tabulation list. After each successful load, tv_empty is shown or hidden from the
 * adapter's count. Back closes the screen.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.adapter.ComplaintAdapter;
import com.app.zzqx.bean.ComplaintListBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.MyCallBack;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The signed-in user's complaints with the replies they got.
 */
public class TouSuHuiFuActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private ComplaintAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousu_huifu);
        ButterKnife.bind(this);

        tvTitle.setText("投诉回复");
        // A LinearLayoutManager with default arguments stacks the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplaintAdapter();
        recyclerView.setAdapter(adapter);

        requestData();
    }

    /**
     * Loads complaint/gain_tabulation. Errno 5 closes the screen; other refusals toast errmsg.
     */
    private void requestData() {
        // An empty map is posted: nothing in this request selects which complaints come back.
        Map<Object, Object> map = new HashMap<>();
        Api.apiPost(this, "complaint/gain_tabulation", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                final ComplaintListBean bean = new Gson().fromJson(response, ComplaintListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            // The list may be null; setmList treats null as an empty list.
                            List<ComplaintListBean.ComplaintBean> list = bean.getData().getComplaint_tabulation();
                            adapter.setmList(list);
                            // Read from the adapter after setmList, so a null list and an empty
                            // list both show tv_empty; for example, 3 complaints give a count of 3
                            // and tv_empty is hidden.
                            tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        } else if (bean.getErrno() == 5) {
                            ToastUtils.showLongToast(TouSuHuiFuActivity.this, "请先登录");
                            finish();
                        } else {
                            ToastUtils.showLongToast(TouSuHuiFuActivity.this, bean.getErrmsg());
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
