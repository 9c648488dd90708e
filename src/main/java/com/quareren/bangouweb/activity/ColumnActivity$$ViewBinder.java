/*
 * Fills the five view fields of a ColumnActivity from its layout and empties them again on unbind.
 * bind looks up each id through the Finder as a required view, casts it to the field's type and
 * stores it on the target. The list_view id goes into prfListView. bind then returns an
 * InnerUnbinder holding the target. Its unbind runs once: it nulls the fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;

public class ColumnActivity$$ViewBinder<T extends ColumnActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'prfListView'");
    target.prfListView = finder.castView(view, R.id.list_view, "field 'prfListView'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder that also clears its
   * added fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ColumnActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The fields are nulled before the reference is dropped, so a repeated call fails the null
     * check instead of touching a released activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets to null exactly the five fields that bind assigned.
     */
    protected void unbind(T target) {
      target.rlHead = null;
      target.rlBack = null;
      target.txtTitle = null;
      target.prfListView = null;
      target.imgSearch = null;
    }
  }
}
