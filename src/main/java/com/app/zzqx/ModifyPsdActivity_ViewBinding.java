/*
 * Connects ModifyPsdActivity to its layout the ButterKnife way. The constructor fills four view
 * fields and gives back and btn_submit debouncing listeners that call onViewClicked. The
 * one-argument form roots the lookup at the decor view. unbind clears the same fields and
 * listeners, and throws if called a second time.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ModifyPsdActivity's tv_title and the three password inputs, and routes clicks on two views
 * to onViewClicked. unbind undoes both.
 */
public class ModifyPsdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; that null is what unbind checks.
     */
    private ModifyPsdActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View backView;
    /**
     * Neither click view needs a field in the activity, so only these references let unbind reach
     * them.
     */
    private View btnSubmitView;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    public ModifyPsdActivity_ViewBinding(ModifyPsdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any required id missing from source fails here, with the quoted description naming the field
     * or method.
     */
    public ModifyPsdActivity_ViewBinding(final ModifyPsdActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etOldPsd = Utils.findRequiredViewAsType(source, R.id.et_old_psd, "field 'etOldPsd'", EditText.class);
        target.etNewPsd = Utils.findRequiredViewAsType(source, R.id.et_new_psd, "field 'etNewPsd'", EditText.class);
        target.etConfirmPsd = Utils.findRequiredViewAsType(source, R.id.et_confirm_psd, "field 'etConfirmPsd'", EditText.class);
        // back and btn_submit share one local variable, found and wired one after the other.
        View view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        // The listener passes the clicked view through, so onViewClicked tells back from
        // btn_submit by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPsdActivity target = this.target;
        // A second unbind stops here instead of failing on the already-null click views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvTitle = null;
        target.etOldPsd = null;
        target.etNewPsd = null;
        target.etConfirmPsd = null;

        // The listeners capture target, so they are detached before the references are dropped.
        backView.setOnClickListener(null);
        backView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
