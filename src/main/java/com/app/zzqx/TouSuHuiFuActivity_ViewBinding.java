/*
 * Looks up a TouSuHuiFuActivity's title, list and empty-text views in its layout and stores them
 * on the activity, and sends back taps to onViewClicked. The binding keeps the target and the back
 * view so that unbind, allowed once, can clear the fields and detach the listener.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds TouSuHuiFuActivity's tv_title, the list and tv_empty, and routes clicks on back to
 * onViewClicked. unbind undoes both.
 */
public class TouSuHuiFuActivity_ViewBinding implements Unbinder {
    private TouSuHuiFuActivity target;

    /**
     * The clickable view is kept so that unbind can remove its listener.
     */
    private View backView;

    public TouSuHuiFuActivity_ViewBinding(TouSuHuiFuActivity target) {
        // Looks views up under the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public TouSuHuiFuActivity_ViewBinding(final TouSuHuiFuActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent or the view is not the named class, naming
        // the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TouSuHuiFuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulled first so that a second unbind throws above rather than running again.
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.tvEmpty = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
