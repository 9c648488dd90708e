/*
 * Binds the fourteen view fields of a HomeLvAdapter row holder by resource id, and later clears
 * them. bind first creates the unbinder, then looks up each required view in the source through
 * the Finder, casts it to the field's type, and stores it on the target. The returned
 * InnerUnbinder keeps the target until unbind is called. unbind sets every field bind wrote back
 * to null. It may run only once per bind; a second call throws.
 */
package com.quareren.bangouweb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;

public class HomeLvAdapter$ViewHolder$$ViewBinder<T extends HomeLvAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup through the protected createUnbinder, so a subclass
    // can return its own InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Finder.findRequiredView fails when the id is absent from the source. The quoted description
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.shop_loge, "field 'shopLoge'");
    target.shopLoge = finder.castView(view, R.id.shop_loge, "field 'shopLoge'");
    view = finder.findRequiredView(source, R.id.xindian, "field 'xindian'");
    target.xindian = finder.castView(view, R.id.xindian, "field 'xindian'");
    view = finder.findRequiredView(source, R.id.image_rl, "field 'imageRl'");
    target.imageRl = finder.castView(view, R.id.image_rl, "field 'imageRl'");
    view = finder.findRequiredView(source, R.id.restaurant_name, "field 'restaurantName'");
    target.restaurantName = finder.castView(view, R.id.restaurant_name, "field 'restaurantName'");
    view = finder.findRequiredView(source, R.id.rb_serve, "field 'rbServe'");
    target.rbServe = finder.castView(view, R.id.rb_serve, "field 'rbServe'");
    view = finder.findRequiredView(source, R.id.txt_cart_num, "field 'txtCarNum'");
    target.txtCarNum = finder.castView(view, R.id.txt_cart_num, "field 'txtCarNum'");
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
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is declared as plain View, so the found view is assigned directly with no
    // castView.
    target.line = view;
    view = finder.findRequiredView(source, R.id.line_iv, "field 'lineIv'");
    target.lineIv = finder.castView(view, R.id.line_iv, "field 'lineIv'");
    view = finder.findRequiredView(source, R.id.youhui_ly, "field 'youhuiLy'");
    target.youhuiLy = finder.castView(view, R.id.youhui_ly, "field 'youhuiLy'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only between bind and unbind. After unbind the reference is dropped, so the
   * unbinder no longer keeps the holder reachable.
   */
  protected static class InnerUnbinder<T extends HomeLvAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A cleared target marks this unbinder as spent, so a repeated unbind is rejected with an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields bind assigns. Any field added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.shopLoge = null;
      target.xindian = null;
      target.imageRl = null;
      target.restaurantName = null;
      target.rbServe = null;
      target.txtCarNum = null;
      target.sellNum = null;
      target.baseMoney = null;
      target.sendMoney = null;
      target.sendAddressTv = null;
      target.sendTime = null;
      target.line = null;
      target.lineIv = null;
      target.youhuiLy = null;
    }
  }
}
