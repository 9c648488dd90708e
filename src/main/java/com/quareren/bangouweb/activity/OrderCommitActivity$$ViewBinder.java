/*
 * Connects OrderCommitActivity's annotated view fields to the views in its layout in the Butter
 * Knife style. bind looks up each required view by id in source, casts it to the field's type and
 * assigns it straight to the target's field. It then returns an InnerUnbinder that holds the
 * target until unbind() clears every one of those fields. unbind() may run only once: a second
 * call throws IllegalStateException.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.view.MyListView;

/**
 * Generic over T, so the same binder also serves subclasses of OrderCommitActivity. It assigns
 * package-visible fields directly, which works because both classes are in the same package.
 */
public class OrderCommitActivity$$ViewBinder<T extends OrderCommitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description only feeds Finder's error message when the lookup or cast fails. It
    // does not affect which view is found.
    view = finder.findRequiredView(source, R.id.img_time, "field 'imgTime'");
    target.imgTime = finder.castView(view, R.id.img_time, "field 'imgTime'");
    view = finder.findRequiredView(source, R.id.img_coupon, "field 'imgCoupon'");
    target.imgCoupon = finder.castView(view, R.id.img_coupon, "field 'imgCoupon'");
    view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.xiangjin_tv, "field 'xiangjinTv'");
    target.xiangjinTv = finder.castView(view, R.id.xiangjin_tv, "field 'xiangjinTv'");
    view = finder.findRequiredView(source, R.id.xiangjin_iv, "field 'xiangjinIv'");
    target.xiangjinIv = finder.castView(view, R.id.xiangjin_iv, "field 'xiangjinIv'");
    view = finder.findRequiredView(source, R.id.xiangjin_ly, "field 'xiangjinLy'");
    target.xiangjinLy = finder.castView(view, R.id.xiangjin_ly, "field 'xiangjinLy'");
    view = finder.findRequiredView(source, R.id.line_xj, "field 'lineXj'");
    // lineXj is declared as a plain View in the activity, so the found view is assigned without
    // castView. The same holds for lineDy below.
    target.lineXj = view;
    view = finder.findRequiredView(source, R.id.diyong_tv, "field 'diyongTv'");
    target.diyongTv = finder.castView(view, R.id.diyong_tv, "field 'diyongTv'");
    view = finder.findRequiredView(source, R.id.diyong_iv, "field 'diyongIv'");
    target.diyongIv = finder.castView(view, R.id.diyong_iv, "field 'diyongIv'");
    view = finder.findRequiredView(source, R.id.diyong_ly, "field 'diyongLy'");
    target.diyongLy = finder.castView(view, R.id.diyong_ly, "field 'diyongLy'");
    view = finder.findRequiredView(source, R.id.line_dy, "field 'lineDy'");
    target.lineDy = view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.txt_commit, "field 'txtCommit'");
    target.txtCommit = finder.castView(view, R.id.txt_commit, "field 'txtCommit'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.rl_add_address, "field 'rlAddAddress'");
    target.rlAddAddress = finder.castView(view, R.id.rl_add_address, "field 'rlAddAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.txt_store_name, "field 'txtStoreName'");
    target.txtStoreName = finder.castView(view, R.id.txt_store_name, "field 'txtStoreName'");
    view = finder.findRequiredView(source, R.id.txt_send_way, "field 'txtSendWay'");
    target.txtSendWay = finder.castView(view, R.id.txt_send_way, "field 'txtSendWay'");
    view = finder.findRequiredView(source, R.id.rl_pay_online, "field 'rlPayOnline'");
    target.rlPayOnline = finder.castView(view, R.id.rl_pay_online, "field 'rlPayOnline'");
    view = finder.findRequiredView(source, R.id.rl_pay_under, "field 'rlPayUnder'");
    target.rlPayUnder = finder.castView(view, R.id.rl_pay_under, "field 'rlPayUnder'");
    view = finder.findRequiredView(source, R.id.txt_online, "field 'txtOnline'");
    target.txtOnline = finder.castView(view, R.id.txt_online, "field 'txtOnline'");
    view = finder.findRequiredView(source, R.id.txt_under, "field 'txtUnder'");
    target.txtUnder = finder.castView(view, R.id.txt_under, "field 'txtUnder'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    // castView infers its return type from the field being assigned. Here that makes it
    // MyListView, so a layout that puts a different class under this id fails at bind time rather
    // than later.
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.txt_send_money, "field 'txtSendMoney'");
    target.txtSendMoney = finder.castView(view, R.id.txt_send_money, "field 'txtSendMoney'");
    view = finder.findRequiredView(source, R.id.txt_privilege_money, "field 'txtPrivilegeMoney'");
    target.txtPrivilegeMoney = finder.castView(view, R.id.txt_privilege_money, "field 'txtPrivilegeMoney'");
    view = finder.findRequiredView(source, R.id.list_view_active, "field 'listViewActive'");
    target.listViewActive = finder.castView(view, R.id.list_view_active, "field 'listViewActive'");
    view = finder.findRequiredView(source, R.id.txt_init_total_money, "field 'txtInitTotalMoney'");
    target.txtInitTotalMoney = finder.castView(view, R.id.txt_init_total_money, "field 'txtInitTotalMoney'");
    view = finder.findRequiredView(source, R.id.txt_total_money, "field 'txtTotalMoney'");
    target.txtTotalMoney = finder.castView(view, R.id.txt_total_money, "field 'txtTotalMoney'");
    view = finder.findRequiredView(source, R.id.edit_msg, "field 'editMsg'");
    // editMsg is declared as TextView in the activity, so this cast checks only that the view is a
    // TextView or a subclass of it.
    target.editMsg = finder.castView(view, R.id.edit_msg, "field 'editMsg'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.txt_pay_money, "field 'txtPayMoney'");
    target.txtPayMoney = finder.castView(view, R.id.txt_pay_money, "field 'txtPayMoney'");
    view = finder.findRequiredView(source, R.id.txt_dabao_money, "field 'txtDabaoMoney'");
    target.txtDabaoMoney = finder.castView(view, R.id.txt_dabao_money, "field 'txtDabaoMoney'");
    view = finder.findRequiredView(source, R.id.txt_send_time, "field 'txtSendTime'");
    target.txtSendTime = finder.castView(view, R.id.txt_send_time, "field 'txtSendTime'");
    view = finder.findRequiredView(source, R.id.txt_coupon_money, "field 'txtCouponMoney'");
    target.txtCouponMoney = finder.castView(view, R.id.txt_coupon_money, "field 'txtCouponMoney'");
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon'");
    target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
    return unbinder;
  }

  /**
   * Protected factory hook for the unbinder. A subclass binder can override it to return an
   * unbinder that also clears its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the bound target until unbind() runs. Dropping that reference afterwards
   * is what makes a repeated unbind() detectable.
   */
  protected static class InnerUnbinder<T extends OrderCommitActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder has already run, so a second call fails here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are nulled. If unbind(T) throws, target stays set and a
      // later call can retry.
      target = null;
    }

    /**
     * Nulls exactly the 37 fields that bind assigned, so the activity no longer references views
     * once bindings are cleared. A field added to bind must also be added here.
     */
    protected void unbind(T target) {
      target.imgTime = null;
      target.imgCoupon = null;
      target.txt1 = null;
      target.xiangjinTv = null;
      target.xiangjinIv = null;
      target.xiangjinLy = null;
      target.lineXj = null;
      target.diyongTv = null;
      target.diyongIv = null;
      target.diyongLy = null;
      target.lineDy = null;
      target.rlBack = null;
      target.txtCommit = null;
      target.txtName = null;
      target.txtAddress = null;
      target.rlAddAddress = null;
      target.rlAddress = null;
      target.txtStoreName = null;
      target.txtSendWay = null;
      target.rlPayOnline = null;
      target.rlPayUnder = null;
      target.txtOnline = null;
      target.txtUnder = null;
      target.listView = null;
      target.txtSendMoney = null;
      target.txtPrivilegeMoney = null;
      target.listViewActive = null;
      target.txtInitTotalMoney = null;
      target.txtTotalMoney = null;
      target.editMsg = null;
      target.rlTime = null;
      target.rlMain = null;
      target.txtPayMoney = null;
      target.txtDabaoMoney = null;
      target.txtSendTime = null;
      target.txtCouponMoney = null;
      target.rlCoupon = null;
    }
  }
}
