/*
 * Sets RegisterActivity's view fields from the source tree and sends clicks on tv_getcode, back
 * and btn_register to the one onViewClicked, which tells them apart by view id. All binding
 * happens in the constructor. unbind reverses it and works once only: a second call finds target
 * null and throws.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds RegisterActivity's tv_title, the three inputs and tv_getcode, and routes clicks on three
 * views to onViewClicked. unbind undoes both.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View tvGetcodeView;
    private View backView;
    private View btnRegisterView;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
        // tv_getcode is both a field and a click target, so it is found once as a plain View and
        // then cast to TextView for the field, with the field named in the failure message.
        View view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
        tvGetcodeView = view;
        // ButterKnife's debouncing listener drops a click that arrives too soon after another, so
        // doClick runs only for the accepted ones.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for each click target, so each one is saved to its own
        // field first, where unbind can find it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so a null target marks this binder as spent.
        this.target = null;

        target.tvTitle = null;
        target.etPhone = null;
        target.etCode = null;
        target.etPsd = null;
        target.tvGetcode = null;

        // The listeners are removed as well as the references dropped, so a view that outlives the
        // binding no longer calls into the activity.
        tvGetcodeView.setOnClickListener(null);
        tvGetcodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
    }
}
