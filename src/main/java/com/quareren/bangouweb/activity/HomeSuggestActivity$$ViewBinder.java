/*
 * Binds the three row fields of HomeSuggestActivity and clears them again. bind resolves each row
 * by its resource id in source, casts it to RelativeLayout and stores it on target, then returns
 * an InnerUnbinder. That unbinder nulls the same three fields on its first unbind and throws on
 * any later call.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class HomeSuggestActivity$$ViewBinder<T extends HomeSuggestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups, and createUnbinder is protected so a subclass can
    // return its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_complain, "field 'rlComplain'");
    target.rlComplain = (RelativeLayout) finder.castView(view, R.id.rl_complain, "field 'rlComplain'");
    view = finder.findRequiredView(source, R.id.rl_suggest, "field 'rlSuggest'");
    target.rlSuggest = (RelativeLayout) finder.castView(view, R.id.rl_suggest, "field 'rlSuggest'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeSuggestActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind finds target already cleared and throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rlComplain = null;
      target.rlSuggest = null;
      target.rlBack = null;
    }
  }
}
