/*
 * Connects each view field of a StoreDetialActivity to the view with the matching resource id, and
 * later clears those fields again. bind looks up every id in the given source, casts the view to
 * the field's type and stores it on the target. It then returns an InnerUnbinder that holds the
 * target. Calling unbind on that object nulls the same fifteen fields, and it may be called only
 * once per bind.
 */
package com.quareren.bangouweb.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.view.AlwaysMarqueeTextView;

public class StoreDetialActivity$$ViewBinder<T extends com.quareren.bangouweb.activity.StoreDetialActivity> implements ViewBinder<T> {
  /**
   * The unbinder is created before any lookup. A subclass that overrides createUnbinder therefore
   * decides what unbind will later clear. If a required view is missing, the lookup throws, and
   * none of the assignments after it happen.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup pairs an id with a quoted field description, which the finder uses in its error
    // text when the view is absent or has the wrong type. castView returns the same view typed to
    // match the target field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'container'");
    target.container = finder.castView(view, R.id.fragment_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.base_money, "field 'baseMoney'");
    target.baseMoney = finder.castView(view, R.id.base_money, "field 'baseMoney'");
    view = finder.findRequiredView(source, R.id.send_money, "field 'sendMoney'");
    target.sendMoney = finder.castView(view, R.id.send_money, "field 'sendMoney'");
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
    target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.txt_notice, "field 'txtNotice'");
    target.txtNotice = finder.castView(view, R.id.txt_notice, "field 'txtNotice'");
    view = finder.findRequiredView(source, R.id.xindian1, "field 'xindian1'");
    target.xindian1 = finder.castView(view, R.id.xindian1, "field 'xindian1'");
    view = finder.findRequiredView(source, R.id.shop_notice_tv, "field 'shopNoticeTv'");
    target.shopNoticeTv = finder.castView(view, R.id.shop_notice_tv, "field 'shopNoticeTv'");
    view = finder.findRequiredView(source, R.id.shop_notice_ly, "field 'shopNoticeLy'");
    target.shopNoticeLy = finder.castView(view, R.id.shop_notice_ly, "field 'shopNoticeLy'");
    view = finder.findRequiredView(source, R.id.shop_huodong_ts, "field 'shopHuoDongTs'");
    target.shopHuoDongTs = finder.castView(view, R.id.shop_huodong_ts, "field 'shopHuoDongTs'");
    return unbinder;
  }

  /**
   * Hook that lets subclasses supply their own InnerUnbinder, for instance one whose unbind(T)
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.quareren.bangouweb.activity.StoreDetialActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second call fails at once
      // instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the activity and makes the check above catch any later
      // call.
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigned. A binding added in bind without a
     * matching line here keeps that view referenced after unbind.
     */
    protected void unbind(T target) {
      target.rlBack = null;
      target.container = null;
      target.tabLayout = null;
      target.image = null;
      target.txtTitle = null;
      target.baseMoney = null;
      target.sendMoney = null;
      target.sendTime = null;
      target.imgCollect = null;
      target.imgSearch = null;
      target.txtNotice = null;
      target.xindian1 = null;
      target.shopNoticeTv = null;
      target.shopNoticeLy = null;
      target.shopHuoDongTs = null;
    }
  }
}
