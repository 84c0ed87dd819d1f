/*
 * Connects LoginActivity's view fields and click handler to the views of its layout, and undoes
 * that on unbind. The constructor finds each required id under a root view, assigns the eight view
 * fields on the target, and gives the seven clickable views a debouncing listener that calls
 * onViewClicked. The clickable views are also kept here so that unbind can detach their listeners
 * after it clears the target's fields. unbind can succeed only once.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind, and a null value marks the binding as cleared.
     */
    private LoginActivity target;

    /**
     * Kept only so that unbind can remove the click listeners. tv_getcode and tv_change serve both
     * as a field and as a click source.
     */
    private View tvGetcodeView;
    private View tvChangeView;
    private View backView;
    private View btnLoginView;
    private View tvForgetView;
    private View tvRegisterView;
    private View imgWeixinView;

    /**
     * Uses the window's decor view as the search root, so the layout must already be set, as
     * onCreate does with setContentView before it binds.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // For an id that is both a field and a click target, the view is found once, cast into the
        // field and reused for the listener. The description names both uses for the library's
        // error message.
        View view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
        tvGetcodeView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after an earlier one, then
        // passes the clicked view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.tvPsdorcode = Utils.findRequiredViewAsType(source, R.id.tv_psdorcode, "field 'tvPsdorcode'", TextView.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        // back, btn_login, tv_forget, tv_register and img_weixin bind no field, only the listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
        tvForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_weixin, "method 'onViewClicked'");
        imgWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etPhone = null;
        target.etPsd = null;
        target.etCode = null;
        target.tvGetcode = null;
        target.tvChange = null;
        target.llCode = null;
        target.tvPsdorcode = null;
        target.llLogin = null;

        // Each kept view loses its listener so it no longer calls into the activity, and then the
        // reference is dropped.
        tvGetcodeView.setOnClickListener(null);
        tvGetcodeView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
        backView.setOnClickListener(null);
        backView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvForgetView.setOnClickListener(null);
        tvForgetView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        imgWeixinView.setOnClickListener(null);
        imgWeixinView = null;
    }
}
