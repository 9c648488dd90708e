/*
 * ButterKnife view binder for HomeActivity. bind looks up each of the six tab views in source by
 * id through the Finder, casts it to the field's type and assigns it to the target. It then
 * returns an InnerUnbinder that holds the activity. Finder uses the quoted field descriptions in
 * its errors when a required view is missing or has the wrong type. unbind sets those same six
 * fields back to null and forgets the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.quareren.bangouweb;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of {@link HomeActivity}.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rlHome'");
    target.rlHome = finder.castView(view, R.id.rl_home, "field 'rlHome'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    view = finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine'");
    target.rlMine = finder.castView(view, R.id.rl_mine, "field 'rlMine'");
    view = finder.findRequiredView(source, R.id.txt_home, "field 'txtHome'");
    target.txtHome = finder.castView(view, R.id.txt_home, "field 'txtHome'");
    view = finder.findRequiredView(source, R.id.txt_order, "field 'txtOrder'");
    target.txtOrder = finder.castView(view, R.id.txt_order, "field 'txtOrder'");
    view = finder.findRequiredView(source, R.id.txt_mine, "field 'txtMine'");
    target.txtMine = finder.castView(view, R.id.txt_mine, "field 'txtMine'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.rlHome = null;
      target.rlOrder = null;
      target.rlMine = null;
      target.txtHome = null;
      target.txtOrder = null;
      target.txtMine = null;
    }
  }
  /**
   * Protected hook through which a subclass binder can return its own InnerUnbinder subclass for
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
