/*
 * Binds the txtTitle and txtMoney fields of an OrderDetialHuoDongAdapter row holder by id, and
 * clears them again. bind looks up each required view through the Finder, casts it into the field,
 * and returns an InnerUnbinder holding the target. Calling unbind nulls both fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.quareren.bangouweb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class OrderDetialHuoDongAdapter$ViewHolder$$ViewBinder<T extends OrderDetialHuoDongAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field if the id is missing from the row layout.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderDetialHuoDongAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the two fields bind sets.
     */
    protected void unbind(T target) {
      target.txtTitle = null;
      target.txtMoney = null;
    }
  }
}
