/*
 * Shows one article: its id comes from the launching Intent, its detail is fetched and drawn, and
 * its comments load page by page into a RecyclerView with a load-more footer. Users can post a
 * top-level comment, reply to a comment through a bottom input popup, and toggle the article's
 * collected state. Network callbacks hand every UI change to runOnUiThread, and comment list
 * updates reach the adapter through mHandler messages. onCreate must bind views and run initView
 * before initEvent, because the listeners are attached to the adapter that initView creates.
 * Returning from login (request code 33333) reloads everything and makes this screen report result
 * 33333 to its caller.
 */
package com.app.zzqx;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.adapter.CommentsAdapter;
import com.app.zzqx.adapter.ImageBannerAdapter;
import com.app.zzqx.bean.NewsCommentBean;
import com.app.zzqx.bean.NewsInfoBean;
import com.app.zzqx.bean.OperationBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.app.zzqx.view.CustomEditTextBottomPopup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewsInfoActivity extends AppCompatActivity {


    /**
     * ButterKnife fills these view fields during the bind call in onCreate, so they are null
     * before that call and must not be touched earlier.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_infotitle)
    TextView tv_infotitle;
    @BindView(R.id.tv_infolook)
    TextView tv_infolook;
    @BindView(R.id.tv_infocomments)
    TextView tv_infocomments;
    @BindView(R.id.tv_infoname)
    TextView tv_infoname;
    @BindView(R.id.tv_infotime)
    TextView tv_infotime;
    @BindView(R.id.tv_infocollect)
    TextView tv_infocollect;
    @BindView(R.id.tv_comments_content)
    TextView tv_comments_content;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.img_infohead)
    ImageView img_infohead;

    @BindView(R.id.refresh_info)
    SmartRefreshLayout refresh_info;
    @BindView(R.id.recycler_info)
    RecyclerView recycler_info;

    /**
     * Stays -1 when the Intent has no "newsid" extra; onCreate treats that value as a failed load
     * and closes the screen.
     */
    private int newsId = -1;

    private CommentsAdapter adapter;

    /**
     * Sent only with the article detail request as its discuss_limit parameter; the comment list
     * itself is paged with page and count.
     */
    private int discuss_limit = 10;
    private ImageBannerAdapter mBannerAdapter;

    /**
     * One-based page of the comment list that was last requested; refreshComments moves it forward
     * for load-more and rolls it back when that load fails.
     */
    private int page = 1;
    /**
     * Page size sent as "limit" with every comment-page request.
     */
    private int count = 10;
    /**
     * Becomes true once a login round trip has come back, so both back paths report result 33333
     * to the caller even after this activity is recreated from the stack.
     */
    private boolean isNeedRefresh = false;

    /**
     * Mirrors the server's collected flag from the detail response, and it selects the "bind" or
     * "unbind" action for the next toggle; it flips only after the server confirms a toggle.
     */
    private boolean isCollect = false;
    /**
     * Both icons get their bounds in initView, because setCompoundDrawables draws a drawable only
     * within bounds that are already set.
     */
    private Drawable drawablecollect = null;
    private Drawable drawableuncollect = null;

    /**
     * Backing list for the comment RecyclerView, handed to CommentsAdapter in initView.
     * refreshComments clears it or appends to it in place, and click handlers look up comments in
     * it by adapter position.
     */
    private List<NewsCommentBean.DataBean.DiscussTabulationBean> discussBeanList = new ArrayList<>();
    private LevelListDrawable mDrawable = new LevelListDrawable();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Binds views first, then checks the article id. The early return after finish keeps initView
     * from sending requests with the -1 id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        ButterKnife.bind(this);

        // RichText needs its cache directory set up before requestData later renders the article
        // body with RichText.from.
        RichText.initCacheDir(this);
        newsId = getIntent().getIntExtra("newsid", -1);
        if (newsId == -1) {
            ToastUtils.showLongToast(this, "获取数据失败");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    /**
     * Assumes adapter is already built, which is why onCreate calls this after initView.
     */
    private void initEvent() {
        adapter.setOnItemClickListener(new CommentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Goes ahead only when Utils.isFastClick() returns true, the same debounce guard
                // that the other click handlers use as an early return.
                if (Utils.isFastClick()) {
                    Log.e("TYL", "position : " + position);
                    Log.e("TYL", "commentid : " + discussBeanList.get(position).getId());
                    final String name = discussBeanList.get(position).getAuthor_realname();
                    // A new popup is built on every click. Its send flag and text are read back in
                    // onDismiss, so each reply depends on the state of the popup instance it
                    // created.
                    final CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(NewsInfoActivity.this);
                    new XPopup.Builder(NewsInfoActivity.this)
                            .autoOpenSoftInput(true)
                            .autoFocusEditText(true)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {
                                    // The reply target's name goes into the popup only once it is
                                    // showing.
                                    textBottomPopup.setCommentReply(name);
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // onDismiss fires on every close, including a cancel. isSend
                                    // tells a real submission apart, and an empty comment is
                                    // dropped without a message here.
                                    if (textBottomPopup.isSend()) {
                                        String comment = textBottomPopup.getComment();
                                        if (!comment.isEmpty()) {
                                            Log.e("TYL", "comment : " + comment);
                                            Map<Object, Object> map = new HashMap<>();
                                            map.put("id", newsId);
                                            map.put("content", comment);
                                            // target_id is the id of the comment being replied to,
                                            // while a top-level comment sends 0. The article id
                                            // always goes under "id".
                                            map.put("target_id", discussBeanList.get(position).getId());
                                            Api.apiPost(NewsInfoActivity.this, "article/make_discuss", map, new MyCallBack() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {

                                                }

                                                @Override
                                                public void onResponse(String string) {
                                                    final OperationBean bean = new Gson().fromJson(string, OperationBean.class);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (bean.getErrno() == 0) {
                                                                ToastUtils.showLongToast(NewsInfoActivity.this, "操作成功");
                                                                // A successful post reloads from page 1 so the new
                                                                // reply shows up, and this discards any extra pages
                                                                // loaded before.
                                                                refreshComments(0);
                                                            } else {
                                                                ToastUtils.showLongToast(NewsInfoActivity.this, "操作失败");
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                }
                            })
                            .asCustom(textBottomPopup)
                            .show();
                }
            }
        });

        adapter.setOnItemViewClickListener(new CommentsAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, final int position) {
                // Same flow as the item click above, but first it requires a stored user id. An
                // empty id means the user is logged out, so login starts with request code 33333
                // and no popup opens.
                if (!Utils.isFastClick()) return;

                String userid = Utils.getUserid(NewsInfoActivity.this);
                if (userid.isEmpty()) {
                    ToastUtils.showLongToast(NewsInfoActivity.this, "请先登录");
                    Intent intent = new Intent(NewsInfoActivity.this, LoginActivity.class);
                    // Request code 33333 makes onActivityResult reload the article and comments
                    // when the login screen returns.
                    startActivityForResult(intent, 33333);
                    return;
                }
                Log.e("TYL", "position : " + position);
                Log.e("TYL", "commentid : " + discussBeanList.get(position).getId());
                final String name = discussBeanList.get(position).getAuthor_realname();
                final CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(NewsInfoActivity.this);
                new XPopup.Builder(NewsInfoActivity.this)
                        .autoOpenSoftInput(true)
                        .autoFocusEditText(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                textBottomPopup.setCommentReply(name);
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                if (textBottomPopup.isSend()) {
                                    String comment = textBottomPopup.getComment();
                                    if (!comment.isEmpty()) {
                                        Log.e("TYL", "comment : " + comment);
                                        Map<Object, Object> map = new HashMap<>();
                                        map.put("id", newsId);
                                        map.put("content", comment);
                                        map.put("target_id", discussBeanList.get(position).getId());
                                        Api.apiPost(NewsInfoActivity.this, "article/make_discuss", map, new MyCallBack() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                // Unlike the item-click path, a network failure here
                                                // tells the user the post failed.
                                                runOnUiThread(() -> ToastUtils.showLongToast(NewsInfoActivity.this, "操作失败"));
                                            }

                                            @Override
                                            public void onResponse(String string) {
                                                final OperationBean bean = new Gson().fromJson(string, OperationBean.class);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (bean.getErrno() == 0) {
                                                            ToastUtils.showLongToast(NewsInfoActivity.this, "操作成功");
                                                            refreshComments(0);
                                                        } else {
                                                            ToastUtils.showLongToast(NewsInfoActivity.this, "操作失败");
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        })
                        .asCustom(textBottomPopup)
                        .show();
            }

        });

        // Load-more is the only gesture that fetches further comment pages, since pull-to-refresh
        // is turned off in initView.
        refresh_info.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshComments(1);


            }
        });
    }

    /**
     * Starts the detail request and the page-1 comment request before the list adapter exists.
     * Their results reach the screen later through runOnUiThread and mHandler messages.
     */
    private void initView() {

        tv_title.setText("帖子详情");

        requestData();

        refreshComments(0);

        drawablecollect = getResources().getDrawable(R.mipmap.collect);
        drawableuncollect = getResources().getDrawable(R.mipmap.uncollect);
        drawablecollect.setBounds(0, 0, drawablecollect.getMinimumWidth(), drawablecollect.getMinimumHeight());
        drawableuncollect.setBounds(0, 0, drawableuncollect.getMinimumWidth(), drawableuncollect.getMinimumHeight());

        // Only load-more stays active, so refreshing page 1 happens in code, after posting or
        // after returning from login.
        refresh_info.setEnableRefresh(false);
        // Turns off nested scrolling for the RecyclerView so it does not take part in nested
        // scroll handling with an enclosing scrolling view.
        recycler_info.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_info.setLayoutManager(manager);
        // The adapter gets the same discussBeanList that refreshComments fills.
        adapter = new CommentsAdapter(NewsInfoActivity.this, discussBeanList);

        recycler_info.setAdapter(adapter);

        // The loading popup is created once and reused by every collect toggle. It cannot be
        // closed by back or by an outside touch, so it stays up until the request's callback
        // dismisses it; its title is set when it is shown.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(NewsInfoActivity.this)
                    .dismissOnBackPressed(false)
                    .isLightNavigationBar(true)
                    .dismissOnTouchOutside(false)
                    .isViewMode(true)
                    .asLoading("");
        }

    }

    /*
        评论刷新数据，加载下一页以及刷新数据
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Both message codes only tell the adapter the list changed. Code 1 arrives right after a
        // page-1 reload, and code 2 arrives two seconds after a load-more. Returning false lets
        // the Handler's own handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    /**
     * type 1 loads the next page and any other value restarts at page 1. For example, with page 3,
     * type 1 requests page 4 and sets it back to 3 if that fails, while type 0 requests page 1 and
     * clears the list on success.
     */
    private void refreshComments(final int type) {
        if (type == 1) page++;
        else page = 1;
        Map<Object, Object> map = new HashMap<>();
        map.put("article_id", newsId);
        map.put("page", page);
        map.put("limit", count);
        Api.apiPost(NewsInfoActivity.this, "article/gain_discuss", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure rolls the page back and stops the load-more spinner only for a
                // next-page request; a failed page-1 request leaves the list as it was.
                if (type == 1) {
                    page--;
                    refresh_info.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(String string) {

                final NewsCommentBean bean = new Gson().fromJson(string, NewsCommentBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            /*
                                调用刷新方法
                            */
                            if (type == 1) {
                                // An empty page ends load-more after 1500 ms and marks that no
                                // more data exists. Any other page just ends the footer animation
                                // after 1500 ms.
                                if (bean.getData().getDiscuss_tabulation().size() == 0) {
                                    refresh_info.finishLoadMore(1500, true, true);
                                } else {
                                    refresh_info.finishLoadMore(1500);
                                }
                                Message message = Message.obtain();
                                message.what = 2;
                                // The notify is posted at 2000 ms, after the 1500 ms footer close,
                                // so new rows appear once the load-more animation has finished.
                                mHandler.sendMessageDelayed(message, 2000);
                            } else {
                                // Clearing the list and resetting the no-more-data mark lets
                                // load-more work again after an earlier page ran out.
                                discussBeanList.clear();
                                refresh_info.resetNoMoreData();
                                Message message = Message.obtain();
                                message.what = 1;
                                // sendMessage only queues the message, so it is handled after this
                                // runnable returns, and by then addAll below has already filled
                                // the list.
                                mHandler.sendMessage(message);
                            }
                            // Runs for both types: page 1 fills the list just cleared, and later
                            // pages are appended after the rows already there.
                            discussBeanList.addAll(bean.getData().getDiscuss_tabulation());
                        } else {
                            // On a server error only a next-page request rolls back its page. The
                            // footer is told the load failed in both cases.
                            if (type == 1) page--;
                            refresh_info.finishLoadMore(false);
                            ToastUtils.showLongToast(NewsInfoActivity.this, "数据加载失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the article by newsId and fills the header, author, collect state and body. It runs
     * from initView and again after a login round trip.
     */
    private void requestData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("id", newsId);
        map.put("discuss_limit", discuss_limit);
        Api.apiPost(NewsInfoActivity.this, "article/gain_detail", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> ToastUtils.showLongToast(NewsInfoActivity.this, "数据加载失败"));
            }

            @Override
            public void onResponse(String string) {

                final NewsInfoBean bean = new Gson().fromJson(string, NewsInfoBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            tv_infotitle.setText(bean.getData().getTitle());
                            tv_infolook.setText(String.valueOf(bean.getData().getCount_see()));
                            tv_infocomments.setText(String.valueOf(bean.getData().getCount_discuss()));
                            tv_infoname.setText(bean.getData().getAuthor_name());
                            Glide.with(NewsInfoActivity.this)
                                    .load(bean.getData().getAuthor_headimg())
                                    .placeholder(R.mipmap.default_head)
                                    .error(R.mipmap.default_head)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(img_infohead);

                            tv_infotime.setText(bean.getData().getCreate_time());

                            // The collected flag sets the label and the right-hand icon, and it
                            // sets isCollect, which decides the action of the next toggle.
                            isCollect = bean.getData().isIs_collect();
                            if (isCollect) {
                                tv_infocollect.setText("已收藏");
                                tv_infocollect.setCompoundDrawables(null, null, drawablecollect, null);
                            } else {
                                tv_infocollect.setText("未收藏");
                                tv_infocollect.setCompoundDrawables(null, null, drawableuncollect, null);
                            }
                            // The body string is rendered with RichText into tv_content. The link
                            // callback only logs the URL and returns false, so it does not claim
                            // the click.
                            RichText.from(bean.getData().getContent())
                                    .urlClick(new OnUrlClickListener() {
                                        @Override
                                        public boolean urlClicked(String url) {
                                            //回调点击事件

                                            Log.i("mlzh", "urlClicked========" + url);

                                            return false;
                                        }
                                    })
                                    .into(tv_content);
                        } else if (bean.getErrno() == 5) {
                            String userid = Utils.getUserid(NewsInfoActivity.this);
                            if (!userid.isEmpty()) {
                                Utils.setUserId(NewsInfoActivity.this, "");
                            }
                            Intent intent = new Intent(NewsInfoActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 33333);
                            NewsInfoActivity.this.finish();
                            ToastUtils.showLongToast(NewsInfoActivity.this, "获取登录状态失败，请重新登录");
                        } else {
                            ToastUtils.showLongToast(NewsInfoActivity.this, "数据加载失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Reacts when either the request code or the result code is 33333, whether or not the login
     * succeeded. It marks the caller for refresh, sets result 33333 at once, and reloads the
     * detail and page 1 of the comments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TYL", "NewsInfo requestCode : " + requestCode);
        Log.e("TYL", "NewsInfo resultCode: " + resultCode);
        if (requestCode == 33333 || resultCode == 33333) {
            isNeedRefresh = true;
            setResult(33333);
            requestData();
            refreshComments(0);
        }
    }

    /**
     * The back key finishes the screen after passing on the refresh result when one is needed. The
     * method returns false for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNeedRefresh) {
                setResult(33333);
            }
            finish();
        }
        return false;
    }

    /**
     * All three clicks share the debounce guard, so a click the guard rejects does nothing.
     */
    @OnClick({R.id.tv_infocollect, R.id.back, R.id.tv_comments_content})
    public void onViewClicked(View view) {
        if (!Utils.isFastClick()) return;
        switch (view.getId()) {
            // Mirrors the hardware back key: it reports 33333 only when a login round trip has
            // happened.
            case R.id.back:
                if (isNeedRefresh) {
                    setResult(33333);
                }
                finish();
                break;
            // Toggling needs a logged-in user. The action sent depends on the current isCollect:
            // false sends "bind" and true sends "unbind".
            case R.id.tv_infocollect:
                String userid = Utils.getUserid(this);
                if (userid.isEmpty()) {
                    ToastUtils.showLongToast(this, "请先登录");
                    startActivityForResult(new Intent(this, LoginActivity.class), 33333);
                    return;
                }
                loadingPopup.show();
                loadingPopup.setTitle("加载中...");
                Map<Object, Object> map = new HashMap<>();
                map.put("id", newsId);
                if (isCollect) {
                    map.put("action", "unbind");
                } else {
                    map.put("action", "bind");
                }
                Api.apiPost(this, "article/change_collect", map, new MyCallBack() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> {
                            loadingPopup.dismiss();
                            ToastUtils.showLongToast(NewsInfoActivity.this, "操作失败");
                        });
                    }

                    @Override
                    public void onResponse(String string) {
                        final OperationBean bean = new Gson().fromJson(string, OperationBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bean.getErrno() == 0) {
                                    // On success the popup stays up for one more second, then the
                                    // label, icon and isCollect flip together. For example, with
                                    // isCollect false a successful "bind" shows the collected icon
                                    // and sets isCollect to true.
                                    loadingPopup.delayDismissWith(1000, new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showLongToast(NewsInfoActivity.this, "操作成功");
                                            if (isCollect) {
                                                tv_infocollect.setText("未收藏");
                                                tv_infocollect.setCompoundDrawables(null, null, drawableuncollect, null);
                                            } else {
                                                tv_infocollect.setText("已收藏");
                                                tv_infocollect.setCompoundDrawables(null, null, drawablecollect, null);
                                            }
                                            isCollect = !isCollect;
                                        }
                                    });
                                } else {
                                    // On a server error the popup closes right away and the
                                    // displayed state and isCollect stay unchanged.
                                    loadingPopup.dismiss();
                                    ToastUtils.showLongToast(NewsInfoActivity.this, "操作失败");
                                }
                            }
                        });

                    }
                });
                break;
            // Posts a top-level comment: it requires login, prepares the popup with setComment
            // instead of a reply name, and sends target_id 0.
            case R.id.tv_comments_content:
                String userids = Utils.getUserid(this);
                if (userids.isEmpty()) {
                    ToastUtils.showLongToast(this, "请先登录");
                    startActivityForResult(new Intent(this, LoginActivity.class), 33333);
                    return;
                }
                final CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(NewsInfoActivity.this);
                new XPopup.Builder(NewsInfoActivity.this)
                        .autoOpenSoftInput(true)
                        .autoFocusEditText(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                textBottomPopup.setComment();
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                if (textBottomPopup.isSend()) {
                                    String comment = textBottomPopup.getComment();
                                    if (!comment.isEmpty()) {
                                        Log.e("TYL", "comment : " + comment);
                                        Map<Object, Object> map = new HashMap<>();
                                        map.put("id", newsId);
                                        map.put("content", comment);
                                        map.put("target_id", 0);
                                        Api.apiPost(NewsInfoActivity.this, "article/make_discuss", map, new MyCallBack() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {

                                            }

                                            @Override
                                            public void onResponse(String string) {
                                                final OperationBean bean = new Gson().fromJson(string, OperationBean.class);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (bean.getErrno() == 0) {
                                                            ToastUtils.showLongToast(NewsInfoActivity.this, "操作成功");
                                                            refreshComments(0);
                                                        } else {
                                                            ToastUtils.showLongToast(NewsInfoActivity.this, "操作失败");
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // Unlike the reply paths, sending an empty comment here
                                        // tells the user to enter text.
                                        ToastUtils.showLongToast(NewsInfoActivity.this, "请输入评论内容");
                                    }
                                }
                            }
                        })
                        .asCustom(textBottomPopup)
                        .show();
                break;
        }
    }

    @Override
    public void onStart() {
        // The banner carousel plays only between onStart and onStop.
        super.onStart();
        //开始自动轮播
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止自动轮播
        banner.stop();
    }

    @Override
    protected void onDestroy() {
        // RichText.recycle frees what the body rendering held. Removing all mHandler messages
        // stops a pending notify, such as the 2000 ms load-more one, from reaching the adapter
        // after destroy.
        super.onDestroy();
        RichText.recycle();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Assigned once in initView and used only by the collect toggle in onViewClicked.
     */
    private LoadingPopupView loadingPopup;


}
