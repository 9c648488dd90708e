/*
 * Binds each view field of MineFragment to the layout view with the matching id, and later clears
 * those fields again. bind looks up every view in source through the Finder, casts it to the
 * field's type and stores it on the target. It then returns an unbinder that holds the target.
 * Calling unbind on that unbinder sets the same fields back to null and drops the reference to the
 * target, so a second call fails.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

/**
 * The type bound lets one binder serve MineFragment and its subclasses, since it only touches
 * fields that MineFragment declares.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is returned only if every lookup succeeds; a
    // missing or mistyped view throws out of bind, and the caller gets no unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when source has no view with this id, and
    // the quoted field name goes into that error; castView puts the same text in its error when
    // the view's class does not match the field type.
    view = finder.findRequiredView(source, R.id.top_ly, "field 'topLy'");
    target.topLy = finder.castView(view, R.id.top_ly, "field 'topLy'");
    view = finder.findRequiredView(source, R.id.head_ly, "field 'headLy'");
    target.headLy = finder.castView(view, R.id.head_ly, "field 'headLy'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon'");
    target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
    view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp'");
    target.rlHelp = finder.castView(view, R.id.rl_help, "field 'rlHelp'");
    view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect'");
    target.rlCollect = finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
    view = finder.findRequiredView(source, R.id.rl_evaluate, "field 'rlEvaluate'");
    target.rlEvaluate = finder.castView(view, R.id.rl_evaluate, "field 'rlEvaluate'");
    view = finder.findRequiredView(source, R.id.rl_complain, "field 'rlComplain'");
    target.rlComplain = finder.castView(view, R.id.rl_complain, "field 'rlComplain'");
    view = finder.findRequiredView(source, R.id.rl_suggest, "field 'rlSuggest'");
    target.rlSuggest = finder.castView(view, R.id.rl_suggest, "field 'rlSuggest'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_label, "field 'txtLabel'");
    target.txtLabel = finder.castView(view, R.id.txt_label, "field 'txtLabel'");
    view = finder.findRequiredView(source, R.id.xindian_tv, "field 'xindianTv'");
    target.xindianTv = finder.castView(view, R.id.xindian_tv, "field 'xindianTv'");
    view = finder.findRequiredView(source, R.id.diyong_tv, "field 'diyongTv'");
    target.diyongTv = finder.castView(view, R.id.diyong_tv, "field 'diyongTv'");
    view = finder.findRequiredView(source, R.id.diajing_tv, "field 'diajingTv'");
    target.diajingTv = finder.castView(view, R.id.diajing_tv, "field 'diajingTv'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_sumbit, "field 'txtSumbit'");
    target.txtSumbit = finder.castView(view, R.id.txt_sumbit, "field 'txtSumbit'");
    view = finder.findRequiredView(source, R.id.rl_server, "field 'rlServer'");
    target.rlServer = finder.castView(view, R.id.rl_server, "field 'rlServer'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to return an InnerUnbinder subclass that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as already
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind sets, in the same order, so the fragment holds no views once
     * unbound; a field added to bind must also be cleared here.
     */
    protected void unbind(T target) {
      target.topLy = null;
      target.headLy = null;
      target.rlAddress = null;
      target.rlCoupon = null;
      target.rlHelp = null;
      target.rlCollect = null;
      target.rlEvaluate = null;
      target.rlComplain = null;
      target.rlSuggest = null;
      target.txtName = null;
      target.txtLabel = null;
      target.xindianTv = null;
      target.diyongTv = null;
      target.diajingTv = null;
      target.txtTime = null;
      target.txtSumbit = null;
      target.rlServer = null;
    }
  }
}
