/*
 * Connects EvaluateFragment's widget fields to views found by id in a layout, and later clears
 * them. bind looks up each of nine ids, casts each view to its field's type and assigns it, then
 * returns an InnerUnbinder that holds the target. Calling unbind on that object sets all nine
 * fields back to null.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class EvaluateFragment$$ViewBinder<T extends com.quareren.bangouweb.fragment.EvaluateFragment>
    implements ViewBinder<T> {
  /**
   * Every lookup is required. The string names the field for the Finder's error message if the id
   * is absent or the cast fails.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.txt_limit, "field 'txtLimit'");
    target.txtLimit = finder.castView(view, R.id.txt_limit, "field 'txtLimit'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txt_total, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.rb_food_score, "field 'rbFoodScore'");
    target.rbFoodScore = finder.castView(view, R.id.rb_food_score, "field 'rbFoodScore'");
    view = finder.findRequiredView(source, R.id.rb_send_score, "field 'rbSendScore'");
    target.rbSendScore = finder.castView(view, R.id.rb_send_score, "field 'rbSendScore'");
    view = finder.findRequiredView(source, R.id.txt_food_score, "field 'txtFoodScore'");
    target.txtFoodScore = finder.castView(view, R.id.txt_food_score, "field 'txtFoodScore'");
    view = finder.findRequiredView(source, R.id.txt_send_score, "field 'txtSendScore'");
    target.txtSendScore = finder.castView(view, R.id.txt_send_score, "field 'txtSendScore'");
    view = finder.findRequiredView(source, R.id.rg_limit, "field 'rgLimit'");
    target.rgLimit = finder.castView(view, R.id.rg_limit, "field 'rgLimit'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshScrollView'");
    target.refreshScrollView = finder.castView(view, R.id.refresh_layout, "field 'refreshScrollView'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns. By default it just wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until the first unbind. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.quareren.bangouweb.fragment.EvaluateFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Being final, the once-only check always runs. A second call throws IllegalStateException,
     * and the target reference is dropped after its fields are cleared.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the nine fields that bind assigned, so the fragment no longer holds its views.
     * Subclasses can override this to clear more.
     */
    protected void unbind(T target) {
      target.listView = null;
      target.txtLimit = null;
      target.txtTotal = null;
      target.rbFoodScore = null;
      target.rbSendScore = null;
      target.txtFoodScore = null;
      target.txtSendScore = null;
      target.rgLimit = null;
      target.refreshScrollView = null;
    }
  }
}
