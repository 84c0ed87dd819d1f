/*
 * Lists the signed-in user's collected articles from article/gain_collect in a RecyclerView fed by
 * NewsListAdapter, and shows tv_empty when there are none. The list is requested once in onCreate.
 * A successful reply replaces articleList and passes that list to the adapter, so row positions
 * line up with it. A tap on a row sends that article's id as "newsid" to NewsInfoActivity.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.adapter.NewsListAdapter;
import com.app.zzqx.bean.NewsListBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The signed-in user's collected articles. Tapping one opens it in NewsInfoActivity.
 */
public class MyCollectActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private NewsListAdapter adapter;
    /**
     * The articles last shown; item positions index this list.
     */
    private List<NewsListBean.ArticleBean> articleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // Binding precedes the setup below, since recyclerView and tvTitle are null until it runs.
        ButterKnife.bind(this);

        tvTitle.setText("我的收藏");
        // A RecyclerView lays out no rows without a layout manager, so this is set before the
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsListAdapter();
        recyclerView.setAdapter(adapter);
        // The listener is attached before the data request, so rows are clickable from their first
        // display.
        adapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that Utils.isFastClick() does not pass is dropped and opens nothing.
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(MyCollectActivity.this, NewsInfoActivity.class);
                    // position is read against articleList, the list last given to setmList, so
                    // row 2 opens the id of articleList.get(2).
                    intent.putExtra("newsid", articleList.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        // The request comes last, once the adapter exists for the reply to fill.
        requestData();
    }

    /**
     * Loads article/gain_collect. Errno 5 closes the screen; other refusals toast errmsg.
     */
    private void requestData() {
        // The map stays empty; the endpoint is called with no parameters.
        Map<Object, Object> map = new HashMap<>();
        Api.apiPost(this, "article/gain_collect", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                final NewsListBean bean = new Gson().fromJson(response, NewsListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            articleList = bean.getData().getArticle_tabulation();
                            // A reply with no article list becomes an empty list, so the isEmpty
                            // check and later taps never meet null.
                            if (articleList == null) {
                                articleList = new ArrayList<>();
                            }
                            adapter.setmList(articleList);
                            // tv_empty changes only on a successful reply; before that it keeps
                            // whatever state the layout gives it.
                            tvEmpty.setVisibility(articleList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (bean.getErrno() == 5) {
                            ToastUtils.showLongToast(MyCollectActivity.this, "请先登录");
                            finish();
                        } else {
                            ToastUtils.showLongToast(MyCollectActivity.this, bean.getErrmsg());
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // back is the only bound click, so no id check is needed.
        finish();
    }
}
