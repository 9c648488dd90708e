/*
 * Binds the thirteen view fields of a HomeListViewAdapter.ViewHolder to views found under a source
 * object, and returns an Unbinder that clears them again. bind creates the unbinder first. It then
 * looks up a required view by resource id for each field and casts it into the target field. The
 * returned InnerUnbinder keeps the holder until unbind is called once, which nulls the same fields
 * that bind set.
 */
package com.quareren.bangouweb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;

public class HomeListViewAdapter$ViewHolder$$ViewBinder<T extends HomeListViewAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding instead of leaving a null
   * field, and the quoted description names the field for the Finder. The description for rb_serve
   * is 'rbServer', which matches the holder field rather than the id.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.restaurant_name, "field 'restaurantName'");
    target.restaurantName = finder.castView(view, R.id.restaurant_name, "field 'restaurantName'");
    view = finder.findRequiredView(source, R.id.rb_serve, "field 'rbServer'");
    target.rbServer = finder.castView(view, R.id.rb_serve, "field 'rbServer'");
    view = finder.findRequiredView(source, R.id.sell_num, "field 'sellNum'");
    target.sellNum = finder.castView(view, R.id.sell_num, "field 'sellNum'");
    view = finder.findRequiredView(source, R.id.base_money, "field 'baseMoney'");
    target.baseMoney = finder.castView(view, R.id.base_money, "field 'baseMoney'");
    view = finder.findRequiredView(source, R.id.send_money, "field 'sendMoney'");
    target.sendMoney = finder.castView(view, R.id.send_money, "field 'sendMoney'");
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
    target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");

    view = finder.findRequiredView(source, R.id.ll_huo_dong, "field 'llHuoDong'");
    target.llHuoDong = finder.castView(view, R.id.ll_huo_dong, "field 'llHuoDong'");
    view = finder.findRequiredView(source, R.id.txt_huo_dong_cut, "field 'txtHuoDongCut'");
    target.txtHuoDongCut = finder.castView(view, R.id.txt_huo_dong_cut, "field 'txtHuoDongCut'");
    view = finder.findRequiredView(source, R.id.txt_huo_dong_discount, "field 'txtHuoDongDiscount'");
    target.txtHuoDongDiscount = finder.castView(view, R.id.txt_huo_dong_discount, "field 'txtHuoDongDiscount'");
    view = finder.findRequiredView(source, R.id.txt_huo_dong_back, "field 'txtHuoDongBack'");
    target.txtHuoDongBack = finder.castView(view, R.id.txt_huo_dong_back, "field 'txtHuoDongBack'");
    view = finder.findRequiredView(source, R.id.txt_huo_dong_donate, "field 'txtHuoDongDonate'");
    target.txtHuoDongDonate = finder.castView(view, R.id.txt_huo_dong_donate, "field 'txtHuoDongDonate'");
    view = finder.findRequiredView(source, R.id.xindian, "field 'xindian'");
    target.xindian = finder.castView(view, R.id.xindian, "field 'xindian'");


    return unbinder;
  }

  /**
   * This is protected, so a subclass can return its own InnerUnbinder that clears extra fields.
   * bind calls it before any lookup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeListViewAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first call, so a second unbind throws IllegalStateException
     * instead of clearing the holder twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must null every field that bind assigns. A field added to bind but not here keeps its
     * view reachable after unbinding.
     */
    protected void unbind(T target) {
      target.image = null;
      target.restaurantName = null;
      target.rbServer = null;
      target.sellNum = null;
      target.baseMoney = null;
      target.sendMoney = null;
      target.sendTime = null;
      target.llHuoDong=null;
      target.txtHuoDongCut=null;
      target.txtHuoDongDiscount=null;
      target.txtHuoDongBack=null;
      target.txtHuoDongDonate=null;
      target.xindian=null;
    }
  }
}
