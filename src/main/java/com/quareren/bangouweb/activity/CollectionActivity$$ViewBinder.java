/*
 * Fills the four view fields of a CollectionActivity from its layout and empties them again on
 * unbind. bind looks up each id through the Finder as a required view, casts it to the field's
 * type and stores it on the target. It then returns an InnerUnbinder that holds the target. That
 * unbinder can be used only once: after the first unbind its target is null, so a second call
 * throws.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.txt_edit, "field 'txtEdit'");
    target.txtEdit = finder.castView(view, R.id.txt_edit, "field 'txtEdit'");
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'txtDelete'");
    target.txtDelete = finder.castView(view, R.id.txt_delete, "field 'txtDelete'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The fields are nulled first and the reference dropped after, so a repeated call hits the
     * null check and throws IllegalStateException instead of touching a released activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets to null exactly the four fields that bind assigned.
     */
    protected void unbind(T target) {
      target.rlBack = null;
      target.txtEdit = null;
      target.txtDelete = null;
      target.listView = null;
    }
  }
}
