/*
 * Connects NewsInfoActivity to its layout the ButterKnife way. The constructor fills thirteen view
 * fields under a root view and gives tv_infocollect, tv_comments_content and back debouncing
 * listeners that call onViewClicked. The one-argument form roots the lookup at the window's decor
 * view, so the activity's content must already be set. unbind nulls the same thirteen fields,
 * detaches the three listeners, and throws if called twice. These field names use underscores, and
 * the quoted descriptions repeat them.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds NewsInfoActivity's views to its fields and routes clicks to onViewClicked. unbind undoes
 * both.
 */
public class NewsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; the null set by unbind is what its guard checks.
     */
    private NewsInfoActivity target;

    /**
     * Each of these three holds one click view, kept so unbind can detach its listener.
     */
    private View tvInfocollectView;
    private View backView;
    private View tvCommentsContentView;

    /**
     * getDecorView roots the search at the whole window, so every id below must be inside the
     * activity's content.
     */
    public NewsInfoActivity_ViewBinding(NewsInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A required id missing from source, or of the wrong class, fails with the quoted description
     * naming the field.
     */
    public NewsInfoActivity_ViewBinding(final NewsInfoActivity target, View source) {
        this.target = target;

        // One local is reused for the three click views, each found, stored and wired in turn.
        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_infotitle = Utils.findRequiredViewAsType(source, R.id.tv_infotitle, "field 'tv_infotitle'", TextView.class);
        target.tv_infolook = Utils.findRequiredViewAsType(source, R.id.tv_infolook, "field 'tv_infolook'", TextView.class);
        target.tv_infocomments = Utils.findRequiredViewAsType(source, R.id.tv_infocomments, "field 'tv_infocomments'", TextView.class);
        target.tv_infoname = Utils.findRequiredViewAsType(source, R.id.tv_infoname, "field 'tv_infoname'", TextView.class);
        target.tv_infotime = Utils.findRequiredViewAsType(source, R.id.tv_infotime, "field 'tv_infotime'", TextView.class);
        // tv_infocollect is both a field and a click target, so it is found once, cast for the
        // field, and kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_infocollect, "field 'tv_infocollect' and method 'onViewClicked'");
        target.tv_infocollect = Utils.castView(view, R.id.tv_infocollect, "field 'tv_infocollect'", TextView.class);
        tvInfocollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_comments_content follows the same pattern: one lookup serves both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_comments_content, "field 'tv_comments_content' and method 'onViewClicked'");
        target.tv_comments_content = Utils.castView(view, R.id.tv_comments_content, "field 'tv_comments_content'", TextView.class);
        tvCommentsContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.img_infohead = Utils.findRequiredViewAsType(source, R.id.img_infohead, "field 'img_infohead'", ImageView.class);
        // refresh_info and recycler_info are plain fields with no listeners attached here.
        target.refresh_info = Utils.findRequiredViewAsType(source, R.id.refresh_info, "field 'refresh_info'", SmartRefreshLayout.class);
        target.recycler_info = Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'recycler_info'", RecyclerView.class);
        // back has no activity field; only the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewsInfoActivity target = this.target;
        // A second unbind stops here instead of nulling fields and detaching listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest marks the binding as cleared even if a later step fails.
        this.target = null;

        target.banner = null;
        target.tv_title = null;
        target.tv_infotitle = null;
        target.tv_infolook = null;
        target.tv_infocomments = null;
        target.tv_infoname = null;
        target.tv_infotime = null;
        target.tv_infocollect = null;
        target.tv_comments_content = null;
        target.tv_content = null;
        target.img_infohead = null;
        target.refresh_info = null;
        target.recycler_info = null;

        // The anonymous listeners hold target, so detaching them stops the views from keeping the
        // activity reachable.
        tvInfocollectView.setOnClickListener(null);
        tvInfocollectView = null;
        backView.setOnClickListener(null);
        backView = null;
        tvCommentsContentView.setOnClickListener(null);
        tvCommentsContentView = null;
    }
}
