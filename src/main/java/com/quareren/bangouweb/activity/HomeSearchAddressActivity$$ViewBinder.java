/*
 * Binds the five view fields of HomeSearchAddressActivity and clears them again. bind resolves
 * each view by its resource id in source, casts it to the field's declared type, including the
 * PullToRefreshListView, and stores it on target. It then returns an InnerUnbinder for that
 * target, whose unbind nulls the same five fields once and throws on a second call.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;

public class HomeSearchAddressActivity$$ViewBinder<T extends HomeSearchAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups, and createUnbinder is protected so a subclass
    // can replace it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_msg, "field 'editText'");
    target.editText = (EditText) finder.castView(view, R.id.edit_msg, "field 'editText'");
    view = finder.findRequiredView(source, R.id.txt_search, "field 'txtSearch'");
    target.txtSearch = (TextView) finder.castView(view, R.id.txt_search, "field 'txtSearch'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    // The cast is to the pull-to-refresh wrapper, not to a plain ListView, so the layout's
    // list_view element must be that widget.
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation'");
    target.rlLocation = (RelativeLayout) finder.castView(view, R.id.rl_location, "field 'rlLocation'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeSearchAddressActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once the bindings are cleared, target is null and any later call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null every field that bind sets, so the five assignments here mirror the five lookups
     * above.
     */
    protected void unbind(T target) {
      target.editText = null;
      target.txtSearch = null;
      target.listView = null;
      target.img = null;
      target.rlLocation = null;
    }
  }
}
