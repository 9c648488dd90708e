/*
 * Connects the fifteen views of a shop list row to the fields of a CollectAdapter.ViewHolder and
 * disconnects them. bind looks up each view by id in the source, casts it to the field's declared
 * type and assigns it; the InnerUnbinder it returns later nulls the same fifteen fields so the
 * holder keeps no views, and it may be called only once.
 */
package com.quareren.bangouweb.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;

public class CollectAdapter$ViewHolder$$ViewBinder<T extends CollectAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all fifteen ids; a missing one makes
   * findRequiredView fail with the quoted field description, which names the field rather than the
   * id.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups follow the holder's field declaration order; each pair of lines is independent, so
    // the order itself carries no meaning.
    view = finder.findRequiredView(source, R.id.txt_check, "field 'txtCheck'");
    target.txtCheck = finder.castView(view, R.id.txt_check, "field 'txtCheck'");
    view = finder.findRequiredView(source, R.id.rl_check, "field 'rlCheck'");
    target.rlCheck = finder.castView(view, R.id.rl_check, "field 'rlCheck'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.restaurant_name, "field 'restaurantName'");
    target.restaurantName = finder.castView(view, R.id.restaurant_name, "field 'restaurantName'");
    // The id rb_serve is bound to the field rbServer, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.rb_serve, "field 'rbServer'");
    target.rbServer = finder.castView(view, R.id.rb_serve, "field 'rbServer'");
    view = finder.findRequiredView(source, R.id.sell_num, "field 'sellNum'");
    target.sellNum = finder.castView(view, R.id.sell_num, "field 'sellNum'");
    view = finder.findRequiredView(source, R.id.base_money, "field 'baseMoney'");
    target.baseMoney = finder.castView(view, R.id.base_money, "field 'baseMoney'");
    view = finder.findRequiredView(source, R.id.send_money, "field 'sendMoney'");
    target.sendMoney = finder.castView(view, R.id.send_money, "field 'sendMoney'");
    view = finder.findRequiredView(source, R.id.send_address_tv, "field 'sendAddressTv'");
    target.sendAddressTv = finder.castView(view, R.id.send_address_tv, "field 'sendAddressTv'");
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // Overriding this hook lets a subclass return an InnerUnbinder whose unbind(T) also clears its
    // own fields.
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CollectAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes a second unbind throw instead of writing nulls
     * into a holder that has been released.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept apart from the final unbind() so subclasses can extend the list of cleared fields while
     * the once-only check stays in one place.
     */
    protected void unbind(T target) {
      target.txtCheck = null;
      target.rlCheck = null;
      target.image = null;
      target.restaurantName = null;
      target.rbServer = null;
      target.sellNum = null;
      target.baseMoney = null;
      target.sendMoney = null;
      target.sendAddressTv = null;
      target.sendTime = null;
      target.llHuoDong = null;
      target.txtHuoDongCut = null;
      target.txtHuoDongDiscount = null;
      target.txtHuoDongBack = null;
      target.txtHuoDongDonate = null;
    }
  }
}
