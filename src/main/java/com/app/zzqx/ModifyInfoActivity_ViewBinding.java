/*
 * Looks up a ModifyInfoActivity's title and two input fields in its layout and stores them on the
 * activity. It sends taps on both back and btn_save to the one onViewClicked, which must tell them
 * apart by the view it receives. The binding keeps the target and both clickable views until
 * unbind, which clears the fields and listeners and may run only once.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ModifyInfoActivity's tv_title and the two inputs, and routes clicks on two views to
 * onViewClicked. unbind undoes both.
 */
public class ModifyInfoActivity_ViewBinding implements Unbinder {
    private ModifyInfoActivity target;

    private View backView;
    private View btnSaveView;

    public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
        // Searches from the window's decor view, so setContentView must already have run or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has another type, and the
        // quoted field name goes into that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
        target.etAutograph = Utils.findRequiredViewAsType(source, R.id.et_autograph, "field 'etAutograph'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before anything else so that a second unbind is caught by the check above.
        this.target = null;

        target.tvTitle = null;
        target.etRealname = null;
        target.etAutograph = null;

        // Removing the listeners drops the hold that each view's anonymous listener has on the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
