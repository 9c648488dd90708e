/*
 * Butter Knife binding for OrderFragment. bind looks up the header layout, the status-bar spacer
 * and the pull-to-refresh list in the given source by id, casts them and stores them in the
 * fragment's fields. The returned unbinder later nulls those same three fields.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when this id is absent from source, so
    // a layout missing any of these three views stops binding here.
    view = finder.findRequiredView(source, R.id.head_ly, "field 'headLy'");
    target.headLy = (LinearLayout) finder.castView(view, R.id.head_ly, "field 'headLy'");
    view = finder.findRequiredView(source, R.id.top_empty_v, "field 'topEmptyV'");
    target.topEmptyV = view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.list_view, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is dropped after the first call, so a second unbind throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.headLy = null;
      target.topEmptyV = null;
      target.listView = null;
    }
  }
}
