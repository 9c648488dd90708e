/*
 * Binds the three views of a filter-list row holder by id and later clears them again. bind looks
 * up each id in the source, casts the view to the field's type and returns an unbinder that keeps
 * the holder until unbind is called.
 */
package com.quareren.bangouweb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class PopWinFilterAdapter$ViewHolder$$ViewBinder<T extends PopWinFilterAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a row layout
    // missing any of these three ids breaks binding.
    view = finder.findRequiredView(source, R.id.item_icon_iv, "field 'itemIconIv'");
    target.itemIconIv = finder.castView(view, R.id.item_icon_iv, "field 'itemIconIv'");
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
    view = finder.findRequiredView(source, R.id.filter_item_ly, "field 'filterItemLy'");
    target.filterItemLy = finder.castView(view, R.id.filter_item_ly, "field 'filterItemLy'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PopWinFilterAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemIconIv = null;
      target.txt = null;
      target.filterItemLy = null;
    }
  }
}
