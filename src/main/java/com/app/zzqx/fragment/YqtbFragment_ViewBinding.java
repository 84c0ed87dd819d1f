/*
 * Wires a YqtbFragment to its inflated layout: the constructor fills each of the fragment's view
 * fields from the root view by id, and gives seven views click listeners that all forward the
 * clicked view to target.onViewClicked. The constructor has to run before the fragment reads any
 * of these fields. unbind reverses the wiring once, leaving the fragment's fields null and the
 * seven views without listeners.
 */
package com.app.zzqx.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.zzqx.R;

/**
 * Binds YqtbFragment's views to its fields and routes clicks to onViewClicked. unbind undoes both.
 */
public class YqtbFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also uses it to tell whether it has already run.
   */
  private YqtbFragment target;

  /**
   * The seven clickable views are kept here because six of them, all but tv_pic, have no field on
   * the fragment, and unbind still needs them to remove the listeners.
   */
  private View llChooseShenView;
  private View llChooseShiView;
  private View llChooseQuxianView;
  private View llChooseXiangzhenView;
  private View tvPicView;
  private View btnFinishView;
  private View tvHistoryView;

  /**
   * source must be the root of the fragment's inflated layout; target is final so the anonymous
   * listeners can capture it.
   */
  public YqtbFragment_ViewBinding(final YqtbFragment target, View source) {
    this.target = target;

    // Reused for each view that gets both a lookup and a listener.
    View view;
    // Each lookup throws if the layout has no view with this id or the view is of another type, so
    // the layout and these ids must match.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llIsneed = Utils.findRequiredViewAsType(source, R.id.ll_isneed, "field 'llIsneed'", LinearLayout.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    target.llIsFirst = Utils.findRequiredViewAsType(source, R.id.ll_isFirst, "field 'llIsFirst'", LinearLayout.class);
    target.tvChooseShen = Utils.findRequiredViewAsType(source, R.id.tv_choose_shen, "field 'tvChooseShen'", TextView.class);
    target.tvChooseShi = Utils.findRequiredViewAsType(source, R.id.tv_choose_shi, "field 'tvChooseShi'", TextView.class);
    target.tvChooseQuxian = Utils.findRequiredViewAsType(source, R.id.tv_choose_quxian, "field 'tvChooseQuxian'", TextView.class);
    target.tvChooseXiangzhen = Utils.findRequiredViewAsType(source, R.id.tv_choose_xiangzhen, "field 'tvChooseXiangzhen'", TextView.class);
    target.etAddressinfo = Utils.findRequiredViewAsType(source, R.id.et_addressinfo, "field 'etAddressinfo'", EditText.class);
    target.rgHigh = Utils.findRequiredViewAsType(source, R.id.rg_high, "field 'rgHigh'", RadioGroup.class);
    target.rgXinguan = Utils.findRequiredViewAsType(source, R.id.rg_xinguan, "field 'rgXinguan'", RadioGroup.class);
    target.rgBody = Utils.findRequiredViewAsType(source, R.id.rg_body, "field 'rgBody'", RadioGroup.class);
    target.recyclerviewImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_img, "field 'recyclerviewImg'", RecyclerView.class);
    // tv_pic is both a field and a click target, so it is found as a plain View, cast with a type
    // check, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_pic, "field 'tvPic' and method 'onViewClicked'");
    target.tvPic = Utils.castView(view, R.id.tv_pic, "field 'tvPic'", TextView.class);
    tvPicView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has run
    // the re-enable step queued by the previous click, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the view itself, so it has to tell the seven targets apart by id.
        target.onViewClicked(p0);
      }
    });
    // The rb_* buttons are bound as fields of their own, in addition to the groups rg_high,
    // rg_xinguan and rg_body found above.
    target.rbHighIs = Utils.findRequiredViewAsType(source, R.id.rb_high_is, "field 'rbHighIs'", RadioButton.class);
    target.rbHighNo = Utils.findRequiredViewAsType(source, R.id.rb_high_no, "field 'rbHighNo'", RadioButton.class);
    target.rbXinguanIs = Utils.findRequiredViewAsType(source, R.id.rb_xinguan_is, "field 'rbXinguanIs'", RadioButton.class);
    target.rbXinguanNo = Utils.findRequiredViewAsType(source, R.id.rb_xinguan_no, "field 'rbXinguanNo'", RadioButton.class);
    target.rbBodyIs = Utils.findRequiredViewAsType(source, R.id.rb_body_is, "field 'rbBodyIs'", RadioButton.class);
    target.rbBodyNo = Utils.findRequiredViewAsType(source, R.id.rb_body_no, "field 'rbBodyNo'", RadioButton.class);
    // Listener-only bindings use findRequiredView without a cast, since no typed field receives
    // the view.
    view = Utils.findRequiredView(source, R.id.ll_choose_shen, "method 'onViewClicked'");
    llChooseShenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_shi, "method 'onViewClicked'");
    llChooseShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_quxian, "method 'onViewClicked'");
    llChooseQuxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_xiangzhen, "method 'onViewClicked'");
    llChooseXiangzhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_finish and tv_history follow the same listener-only pattern as the four ll_choose views.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is set to null.
    YqtbFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any later use of them in the fragment throws a NullPointerException.
    target.back = null;
    target.tvTitle = null;
    target.llIsneed = null;
    target.rlSuccess = null;
    target.llIsFirst = null;
    target.tvChooseShen = null;
    target.tvChooseShi = null;
    target.tvChooseQuxian = null;
    target.tvChooseXiangzhen = null;
    target.etAddressinfo = null;
    target.rgHigh = null;
    target.rgXinguan = null;
    target.rgBody = null;
    target.recyclerviewImg = null;
    target.tvPic = null;
    target.rbHighIs = null;
    target.rbHighNo = null;
    target.rbXinguanIs = null;
    target.rbXinguanNo = null;
    target.rbBodyIs = null;
    target.rbBodyNo = null;

    // Removing each listener drops the view's link to the fragment held by the listener's captured
    // target.
    llChooseShenView.setOnClickListener(null);
    llChooseShenView = null;
    llChooseShiView.setOnClickListener(null);
    llChooseShiView = null;
    llChooseQuxianView.setOnClickListener(null);
    llChooseQuxianView = null;
    llChooseXiangzhenView.setOnClickListener(null);
    llChooseXiangzhenView = null;
    tvPicView.setOnClickListener(null);
    tvPicView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
