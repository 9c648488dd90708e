/*
 * Binds and releases the views of ProductDetialActivity for ButterKnife. bind looks up each of 23
 * required views by resource ID in source, casts it to its field type and stores it in the
 * matching package-visible field of the target. It then returns an InnerUnbinder that holds that
 * target. Calling unbind on that object sets the same 23 fields back to null, so bind must come
 * first, and unbind can succeed only once per binding.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hhl.library.FlowTagLayout;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.view.MyListView;

/**
 * The type parameter lets this binder serve ProductDetialActivity or any subclass of it, because
 * it only touches fields declared on ProductDetialActivity.
 */
public class ProductDetialActivity$$ViewBinder<T extends ProductDetialActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes the field name so that a view missing from the layout fails with a message
   * naming that field. castView then converts the view to the field's type, so a layout view of
   * the wrong type fails here at bind time, not at first use. The unbinder is created before any
   * field is set and returned after all 23 are assigned.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.txt_limit, "field 'txtLimit'");
    target.txtLimit = finder.castView(view, R.id.txt_limit, "field 'txtLimit'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.rb_serve, "field 'rbServe'");
    target.rbServe = finder.castView(view, R.id.rb_serve, "field 'rbServe'");
    view = finder.findRequiredView(source, R.id.txt_sell_count, "field 'txtSellCount'");
    target.txtSellCount = finder.castView(view, R.id.txt_sell_count, "field 'txtSellCount'");
    view = finder.findRequiredView(source, R.id.img_cut, "field 'imgCut'");
    target.imgCut = finder.castView(view, R.id.img_cut, "field 'imgCut'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    view = finder.findRequiredView(source, R.id.txt_count, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.txt_count, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.wb_desc, "field 'wbDesc'");
    target.wbDesc = finder.castView(view, R.id.wb_desc, "field 'wbDesc'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_price_old, "field 'txtPriceOld'");
    target.txtPriceOld = finder.castView(view, R.id.txt_price_old, "field 'txtPriceOld'");
    view = finder.findRequiredView(source, R.id.txt_price_discount, "field 'txtPriceDiscount'");
    target.txtPriceDiscount = finder.castView(view, R.id.txt_price_discount, "field 'txtPriceDiscount'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rg_limit, "field 'rgLimit'");
    target.rgLimit = finder.castView(view, R.id.rg_limit, "field 'rgLimit'");
    view = finder.findRequiredView(source, R.id.tag_spec, "field 'tagSpec'");
    target.tagSpec = finder.castView(view, R.id.tag_spec, "field 'tagSpec'");
    view = finder.findRequiredView(source, R.id.rl_spec, "field 'rlSpec'");
    target.rlSpec = finder.castView(view, R.id.rl_spec, "field 'rlSpec'");
    view = finder.findRequiredView(source, R.id.img_cart, "field 'imgCart'");
    target.imgCart = finder.castView(view, R.id.img_cart, "field 'imgCart'");
    view = finder.findRequiredView(source, R.id.txt_cart_num, "field 'txtCartNum'");
    target.txtCartNum = finder.castView(view, R.id.txt_cart_num, "field 'txtCartNum'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txt_total, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.txt_commit, "field 'txtCommit'");
    target.txtCommit = finder.castView(view, R.id.txt_commit, "field 'txtCommit'");
    view = finder.findRequiredView(source, R.id.txt_send_money, "field 'txtSendMoney'");
    target.txtSendMoney = finder.castView(view, R.id.txt_send_money, "field 'txtSendMoney'");
    return unbinder;
  }

  /**
   * Kept protected so that a subclass binder can return its own InnerUnbinder subtype that clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound activity only until unbind runs; a null target is what marks the binding as
   * already released.
   */
  protected static class InnerUnbinder<T extends ProductDetialActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the check, clear and null steps keep this order. A second call finds target null
     * and throws IllegalStateException instead of touching the activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds its views. An override
     * that adds fields should call super so that all 23 are still cleared.
     */
    protected void unbind(T target) {
      target.listView = null;
      target.txtLimit = null;
      target.image = null;
      target.imgBack = null;
      target.txtTitle = null;
      target.rbServe = null;
      target.txtSellCount = null;
      target.imgCut = null;
      target.imgAdd = null;
      target.txtCount = null;
      target.wbDesc = null;
      target.txtPrice = null;
      target.txtPriceOld = null;
      target.txtPriceDiscount = null;
      target.refreshLayout = null;
      target.rgLimit = null;
      target.tagSpec = null;
      target.rlSpec = null;
      target.imgCart = null;
      target.txtCartNum = null;
      target.txtTotal = null;
      target.txtCommit = null;
      target.txtSendMoney = null;
    }
  }
}
