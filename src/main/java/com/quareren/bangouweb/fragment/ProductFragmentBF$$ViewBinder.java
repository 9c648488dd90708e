/*
 * Attaches seven view fields of a product fragment to views looked up by resource id in a given
 * source, and returns an unbinder that clears them later. bind must run first. The InnerUnbinder
 * it returns keeps the target until unbind, which nulls every field set here and then drops its
 * own reference.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProductFragmentBF$$ViewBinder<T extends ProductFragmentBF> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is missing from the source, and the quoted field
   * description goes into that error. castView then casts to the declared field type, so a view of
   * the wrong type also fails here.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view_left, "field 'listViewLeft'");
    target.listViewLeft = finder.castView(view, R.id.list_view_left, "field 'listViewLeft'");
    view = finder.findRequiredView(source, R.id.list_view_right, "field 'listViewRight'");
    target.listViewRight = finder.castView(view, R.id.list_view_right, "field 'listViewRight'");
    view = finder.findRequiredView(source, R.id.txt_commit, "field 'txtCommit'");
    target.txtCommit = finder.castView(view, R.id.txt_commit, "field 'txtCommit'");
    view = finder.findRequiredView(source, R.id.img_cart, "field 'imgCart'");
    target.imgCart = finder.castView(view, R.id.img_cart, "field 'imgCart'");
    view = finder.findRequiredView(source, R.id.txt_cart_num, "field 'txtCartNum'");
    target.txtCartNum = finder.castView(view, R.id.txt_cart_num, "field 'txtCartNum'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txt_total, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.txt_send_money, "field 'txtSendMoney'");
    target.txtSendMoney = finder.castView(view, R.id.txt_send_money, "field 'txtSendMoney'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductFragmentBF> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call arrives with target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the fragment stops referencing the released
     * views.
     */
    protected void unbind(T target) {
      target.listViewLeft = null;
      target.listViewRight = null;
      target.txtCommit = null;
      target.imgCart = null;
      target.txtCartNum = null;
      target.txtTotal = null;
      target.txtSendMoney = null;
    }
  }
}
