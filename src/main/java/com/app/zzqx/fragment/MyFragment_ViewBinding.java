/*
 * Binds MyFragment's layout to its fields and routes taps to its onViewClick. The constructor
 * looks up each id in source, requiring it to be present, and casts it into the target field where
 * one exists. For the nine clickable ids it also installs a ButterKnife debouncing listener that
 * calls target.onViewClick. Clickable views are kept in this object's fields so unbind can remove
 * their listeners. unbind nulls the target's view fields and these references, and may run only
 * once.
 */
package com.app.zzqx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the flag that makes a second unbind
   * fail.
   */
  private MyFragment target;

  /**
   * One field per clickable view, kept only so unbind can detach its listener; five of them
   * (tv_tshf, tv_plhf, tv_wdsc, tv_xgzl, tv_xgmm) have no matching field in MyFragment.
   */
  private View imgHeadClickView;
  private View tvLoginClickView;
  private View llUsernameClickView;
  private View tvExitClickView;
  private View tvTshfClickView;
  private View tvPlhfClickView;
  private View tvWdscClickView;
  private View tvXgzlClickView;
  private View tvXgmmClickView;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and the description string names the field and
    // method for that error; castView then checks the type before assigning.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadClickView = view;
    // Every listener forwards the clicked view, so onViewClick tells the entries apart by
    // view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without a click handler are found and typed in one step and get no listener.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_username, "field 'llUsername' and method 'onViewClick'");
    target.llUsername = Utils.castView(view, R.id.ll_username, "field 'llUsername'", LinearLayout.class);
    llUsernameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvPersonalSignature = Utils.findRequiredViewAsType(source, R.id.tv_personalSignature, "field 'tvPersonalSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClick'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvBanbenhao = Utils.findRequiredViewAsType(source, R.id.tv_banbenhao, "field 'tvBanbenhao'", TextView.class);
    // Left as a plain View because MyFragment only toggles its visibility.
    target.viewExitLine = Utils.findRequiredView(source, R.id.view_exit_line, "field 'viewExitLine'");
    // From here on the views are click-only, so nothing is assigned into the target.
    view = Utils.findRequiredView(source, R.id.tv_tshf, "method 'onViewClick'");
    tvTshfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plhf, "method 'onViewClick'");
    tvPlhfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wdsc, "method 'onViewClick'");
    tvWdscClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xgzl, "method 'onViewClick'");
    tvXgzlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xgmm, "method 'onViewClick'");
    tvXgmmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the fields set by the constructor; isLogin, isSetPsd and loadingPopup are
    // untouched.
    target.imgHead = null;
    target.tvLogin = null;
    target.tvUsername = null;
    target.llUsername = null;
    target.tvPersonalSignature = null;
    target.tvExit = null;
    target.tvBanbenhao = null;
    target.viewExitLine = null;

    // Each listener captured the fragment passed to the constructor, so removing it stops the
    // views from calling onViewClick after unbinding.
    imgHeadClickView.setOnClickListener(null);
    imgHeadClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    llUsernameClickView.setOnClickListener(null);
    llUsernameClickView = null;
    tvExitClickView.setOnClickListener(null);
    tvExitClickView = null;
    tvTshfClickView.setOnClickListener(null);
    tvTshfClickView = null;
    tvPlhfClickView.setOnClickListener(null);
    tvPlhfClickView = null;
    tvWdscClickView.setOnClickListener(null);
    tvWdscClickView = null;
    tvXgzlClickView.setOnClickListener(null);
    tvXgzlClickView = null;
    tvXgmmClickView.setOnClickListener(null);
    tvXgmmClickView = null;
  }
}
