/*
 * Lists replies that others made to the signed-in user's comments, loaded from article/gain_reply
 * into a RecyclerView through CommentsAdapter, and shows tv_empty when there are none. The data is
 * requested once from onCreate. The reply is parsed on the callback thread, and replyList is
 * updated and the adapter notified only on the UI thread. Tapping a row opens the article that
 * reply belongs to, passing its article id as "newsid" to NewsInfoActivity.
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

import com.app.zzqx.adapter.CommentsAdapter;
import com.app.zzqx.bean.NewsCommentBean;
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
 * Replies other users made to the signed-in user's comments. Tapping one opens its article in
 * NewsInfoActivity.
 */
public class PingLunHuiFuActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private CommentsAdapter adapter;
    /**
     * The adapter shows this list itself, so it is refilled in place.
     */
    private final List<NewsCommentBean.DataBean.DiscussTabulationBean> replyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun_huifu);
        // Binding comes first; recyclerView, tvTitle and tvEmpty are used immediately below.
        ButterKnife.bind(this);

        tvTitle.setText("评论回复");
        // Without a layout manager the RecyclerView shows no rows, so it is set before the
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No OnItemViewClickListener is set, so the rows show no reply label.
        adapter = new CommentsAdapter(this, replyList);
        recyclerView.setAdapter(adapter);
        // The listener is attached before data arrives, so rows are clickable from their first
        // display.
        adapter.setOnItemClickListener(new CommentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that Utils.isFastClick() does not pass is dropped.
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(PingLunHuiFuActivity.this, NewsInfoActivity.class);
                    // The article id, not an id of the reply itself, is sent, so the tap lands on
                    // the article page where the reply was made.
                    intent.putExtra("newsid", replyList.get(position).getArticle_id());
                    startActivity(intent);
                }
            }
        });

        // The request starts once the adapter is wired, so the reply can fill it directly.
        requestData();
    }

    /**
     * Loads article/gain_reply. Errno 5 closes the screen; other refusals toast errmsg.
     */
    private void requestData() {
        // The map stays empty; the endpoint gets no parameters.
        Map<Object, Object> map = new HashMap<>();
        Api.apiPost(this, "article/gain_reply", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                final NewsCommentBean bean = new Gson().fromJson(response, NewsCommentBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            // Clearing first means a repeated load replaces the rows instead of
                            // appending a second copy.
                            replyList.clear();
                            // A missing reply list leaves replyList empty, which then shows
                            // tv_empty.
                            if (bean.getData().getDiscuss_tabulation() != null) {
                                replyList.addAll(bean.getData().getDiscuss_tabulation());
                            }
                            // The list was changed in place, so the adapter has to be told to
                            // redraw every row.
                            adapter.notifyDataSetChanged();
                            // tv_empty changes only on a successful reply; before that it keeps
                            // its layout state.
                            tvEmpty.setVisibility(replyList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (bean.getErrno() == 5) {
                            ToastUtils.showLongToast(PingLunHuiFuActivity.this, "请先登录");
                            finish();
                        } else {
                            ToastUtils.showLongToast(PingLunHuiFuActivity.this, bean.getErrmsg());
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
