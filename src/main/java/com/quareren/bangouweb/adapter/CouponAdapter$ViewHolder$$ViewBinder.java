/*
 * Wires the five views of a coupon row to a CouponAdapter.ViewHolder and clears them again. bind
 * finds each required view by id in the source, casts it to the field's type and assigns it; the
 * returned InnerUnbinder nulls the same five fields and throws if asked to do so twice.
 */
package com.quareren.bangouweb.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    // The id txt_name is bound to the field txtTitle; the two names differ.
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_name, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_limit, "field 'txtLimit'");
    target.txtLimit = finder.castView(view, R.id.txt_limit, "field 'txtLimit'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    // CouponAdapter later resizes llContainer, so this id must stay in the row layout or bind
    // fails.
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CouponAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtMoney = null;
      target.txtTitle = null;
      target.txtLimit = null;
      target.txtTime = null;
      target.llContainer = null;
    }
  }
}
