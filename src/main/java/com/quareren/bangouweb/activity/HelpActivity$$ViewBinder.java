/*
 * Binds HelpActivity's four RelativeLayout fields to views found by id in a source, and returns an
 * unbinder that nulls the same four fields. Each view must exist and cast to its field's type; if
 * not, findRequiredView or castView fails with a message naming the field. The unbinder can be
 * used only once.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class HelpActivity$$ViewBinder<T extends com.quareren.bangouweb.activity.HelpActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_problem_pay, "field 'rlProblemPay'");
    target.rlProblemPay = finder.castView(view, R.id.rl_problem_pay, "field 'rlProblemPay'");
    view = finder.findRequiredView(source, R.id.rl_problem_order, "field 'rlProblemOrder'");
    target.rlProblemOrder = finder.castView(view, R.id.rl_problem_order, "field 'rlProblemOrder'");
    view = finder.findRequiredView(source, R.id.rl_problem_coupon, "field 'rlProblemCoupon'");
    target.rlProblemCoupon = finder.castView(view, R.id.rl_problem_coupon, "field 'rlProblemCoupon'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.quareren.bangouweb.activity.HelpActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields set in bind, leaving the activity with no view references.
     */
    protected void unbind(T target) {
      target.rlProblemPay = null;
      target.rlProblemOrder = null;
      target.rlProblemCoupon = null;
      target.rlBack = null;
    }
  }
}
