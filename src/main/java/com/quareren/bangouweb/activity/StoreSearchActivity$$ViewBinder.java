/*
 * Wires the search screen's four views to StoreSearchActivity fields and clears them again. bind
 * looks each view up by id in the source, casts it to the field's type and stores it; the returned
 * InnerUnbinder later nulls the same four fields and can be used only once.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class StoreSearchActivity$$ViewBinder<T extends StoreSearchActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so the layout
   * must contain all four ids before bind is called.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_msg, "field 'editMsg'");
    target.editMsg = finder.castView(view, R.id.edit_msg, "field 'editMsg'");
    view = finder.findRequiredView(source, R.id.txt_search, "field 'txtSearch'");
    target.txtSearch = finder.castView(view, R.id.txt_search, "field 'txtSearch'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StoreSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editMsg = null;
      target.txtSearch = null;
      target.img = null;
      target.listView = null;
    }
  }
}
