/*
 * Shows the article list in a vertical RecyclerView and opens the detail screen for the tapped
 * article. onCreateView binds the views, sets up the list and adapter, then starts one POST to
 * article/gain_tabulation. The reply arrives on a background thread and is moved to the UI thread
 * before newsList and the adapter are updated. newsList is the state shared by the load and the
 * tap handler, which reads the tapped article's id from it.
 */
package com.app.zzqx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.NewsInfoActivity;
import com.app.zzqx.R;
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
 * Home tab: the article list, loaded once when the view is created. Tapping an article opens
 * NewsInfoActivity for its id.
 */
public class HomeFragment extends Fragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_news)
    RecyclerView recyclerNews;

    private NewsListAdapter adapter;
    /**
     * The articles last loaded; click positions index this list.
     */
    private List<NewsListBean.ArticleBean> newsList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before initView, which reads the bound back, tvTitle and recyclerNews fields.
        ButterKnife.bind(this, view);
        initView();
        // Runs after initView so the adapter is already assigned by the time any reply is applied.
        requestNews();
        return view;
    }

    private void initView() {
        // INVISIBLE still takes up its layout space, unlike GONE.
        back.setVisibility(View.INVISIBLE);
        tvTitle.setText("首页");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerNews.setLayoutManager(manager);
        adapter = new NewsListAdapter();
        recyclerNews.setAdapter(adapter);
        // Adapter positions index newsList, which is refilled from the same reply the adapter
        // receives, so the two stay aligned.
        adapter.setOnItemClickListener((view, position) -> {
            // The detail screen opens only when Utils.isFastClick() returns true.
            if (Utils.isFastClick()) {
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                intent.putExtra("newsid", newsList.get(position).getId());
                // The result comes back to this fragment's onActivityResult with request code
                // 33333.
                startActivityForResult(intent, 33333);
            }
        });
    }

    /**
     * A non-zero errno keeps the list shown and only toasts; a network failure does nothing.
     */
    private void requestNews() {
        Map<Object, Object> map = new HashMap<>();
        Api.apiPost(getActivity(), "article/gain_tabulation", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String result) {
                // Parsed on the OkHttp callback thread, before the fragment's state is checked.
                final NewsListBean bean = new Gson().fromJson(result, NewsListBean.class);
                // The reply can arrive after the fragment has left its activity.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Views and newsList are touched only on the UI thread, because OkHttp delivers
                // replies on a worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            // Cleared even when the reply holds no articles, so a successful empty
                            // reply empties the list.
                            newsList.clear();
                            if (bean.getData() != null && bean.getData().getArticle_tabulation() != null) {
                                newsList.addAll(bean.getData().getArticle_tabulation());
                            }
                            adapter.setmList(newsList);
                        } else {
                            ToastUtils.showLongToast(activity, "数据加载失败");
                        }
                    }
                });
            }
        });
    }
}
