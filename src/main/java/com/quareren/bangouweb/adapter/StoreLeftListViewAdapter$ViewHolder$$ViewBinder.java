/*
 * Binds the four views of a category-list row holder by id and later clears them. bind fetches
 * each required view from the source, casts it into the matching holder field and hands back an
 * unbinder that keeps the holder until unbind.
 */
package com.quareren.bangouweb.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class StoreLeftListViewAdapter$ViewHolder$$ViewBinder<T extends StoreLeftListViewAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the field name in its message if the row layout lacks that id, so all
    // four ids must be present.
    view = finder.findRequiredView(source, R.id.txt_item_ly, "field 'txtItemLy'");
    target.txtItemLy = finder.castView(view, R.id.txt_item_ly, "field 'txtItemLy'");
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.txt_num, "field 'txtNum'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StoreLeftListViewAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice throws, because the first call drops the holder reference after
      // nulling its fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtItemLy = null;
      target.txt = null;
      target.txtTitle = null;
      target.txtNum = null;
    }
  }
}
