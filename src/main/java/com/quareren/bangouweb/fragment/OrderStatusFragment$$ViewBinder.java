/*
 * Butter Knife binder that copies the order-status layout's views into the matching
 * package-private fields of an OrderStatusFragment, and later clears them again. bind looks up
 * each view by resource id, casts it to the field's type and assigns it. It then returns an
 * InnerUnbinder holding the fragment, whose unbind nulls each of those fields and refuses to run a
 * second time. The field lists in bind and in unbind(T) must name the same fields.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class OrderStatusFragment$$ViewBinder<T extends com.quareren.bangouweb.fragment.OrderStatusFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and only holds the target, so it does not depend on any of the
    // views looked up below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so each of these ids must exist in the inflated layout. castView likewise reports
    // that field when the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.img_1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.img_1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.img_2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.img_2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.img_3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.img_3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.txt_time_one, "field 'txtTimeOne'");
    target.txtTimeOne = finder.castView(view, R.id.txt_time_one, "field 'txtTimeOne'");
    view = finder.findRequiredView(source, R.id.txt_time_two, "field 'txtTimeTwo'");
    target.txtTimeTwo = finder.castView(view, R.id.txt_time_two, "field 'txtTimeTwo'");
    view = finder.findRequiredView(source, R.id.txt_time_three, "field 'txtTimeThree'");
    target.txtTimeThree = finder.castView(view, R.id.txt_time_three, "field 'txtTimeThree'");
    view = finder.findRequiredView(source, R.id.rl_complete, "field 'rlComplete'");
    target.rlComplete = finder.castView(view, R.id.rl_complete, "field 'rlComplete'");
    view = finder.findRequiredView(source, R.id.img_4, "field 'imageView4'");
    target.imageView4 = finder.castView(view, R.id.img_4, "field 'imageView4'");
    view = finder.findRequiredView(source, R.id.txt_time_four, "field 'txtTimeFour'");
    target.txtTimeFour = finder.castView(view, R.id.txt_time_four, "field 'txtTimeFour'");
    view = finder.findRequiredView(source, R.id.rl_cancle, "field 'rlCancle'");
    target.rlCancle = finder.castView(view, R.id.rl_cancle, "field 'rlCancle'");
    view = finder.findRequiredView(source, R.id.order_status_complete_tv, "field 'orderStatusCompleteTv'");
    target.orderStatusCompleteTv = finder.castView(view, R.id.order_status_complete_tv, "field 'orderStatusCompleteTv'");
    view = finder.findRequiredView(source, R.id.order_cancel_tv, "field 'orderCancelTv'");
    target.orderCancelTv = finder.castView(view, R.id.order_cancel_tv, "field 'orderCancelTv'");
    view = finder.findRequiredView(source, R.id.order_status_cancel_tv, "field 'orderStatusCancelTv'");
    target.orderStatusCancelTv = finder.castView(view, R.id.order_status_cancel_tv, "field 'orderStatusCancelTv'");
    view = finder.findRequiredView(source, R.id.order_status_cancel_two_tv, "field 'orderStatusCancelTwoTv'");
    target.orderStatusCancelTwoTv = finder.castView(view, R.id.order_status_cancel_two_tv, "field 'orderStatusCancelTwoTv'");
    view = finder.findRequiredView(source, R.id.txt_cancle, "field 'txtCancle'");
    target.txtCancle = finder.castView(view, R.id.txt_cancle, "field 'txtCancle'");
    view = finder.findRequiredView(source, R.id.txt_fast, "field 'txtFast'");
    target.txtFast = finder.castView(view, R.id.txt_fast, "field 'txtFast'");
    view = finder.findRequiredView(source, R.id.txt_complete, "field 'txtComplete'");
    target.txtComplete = finder.castView(view, R.id.txt_complete, "field 'txtComplete'");
    view = finder.findRequiredView(source, R.id.txt_comunication, "field 'txtComunication'");
    target.txtComunication = finder.castView(view, R.id.txt_comunication, "field 'txtComunication'");
    view = finder.findRequiredView(source, R.id.txt_canclemoney, "field 'txtCanclemoney'");
    target.txtCanclemoney = finder.castView(view, R.id.txt_canclemoney, "field 'txtCanclemoney'");
    view = finder.findRequiredView(source, R.id.shop_status_tv, "field 'shopStatusTv'");
    target.shopStatusTv = finder.castView(view, R.id.shop_status_tv, "field 'shopStatusTv'");
    view = finder.findRequiredView(source, R.id.shop_status_label_tv, "field 'shopStatusLabelTv'");
    target.shopStatusLabelTv = finder.castView(view, R.id.shop_status_label_tv, "field 'shopStatusLabelTv'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the target only between bind and unbind; dropping the reference afterwards lets the
   * fragment be released.
   */
  protected static class InnerUnbinder<T extends com.quareren.bangouweb.fragment.OrderStatusFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of silently doing nothing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, so the fragment keeps no view references once
     * unbound. A field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.imageView1 = null;
      target.imageView2 = null;
      target.imageView3 = null;
      target.txtTimeOne = null;
      target.txtTimeTwo = null;
      target.txtTimeThree = null;
      target.rlComplete = null;
      target.imageView4 = null;
      target.txtTimeFour = null;
      target.rlCancle = null;
      target.orderStatusCompleteTv = null;
      target.orderCancelTv = null;
      target.orderStatusCancelTv = null;
      target.orderStatusCancelTwoTv = null;
      target.txtCancle = null;
      target.txtFast = null;
      target.txtComplete = null;
      target.txtComunication = null;
      target.txtCanclemoney = null;
      target.shopStatusTv = null;
      target.shopStatusLabelTv = null;
    }
  }
}
