/*
 * Connects the fragment's eight view fields to views found by id in the given source, and returns
 * an unbinder that clears those same fields. bind must run once the layout holding these ids
 * exists. Each lookup is required, and the quoted field name labels the error if a view is missing
 * or has the wrong type. The unbinder keeps the target until unbind, which nulls the fields once
 * and rejects any later call.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class DetialFragment$$ViewBinder<T extends DetialFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built first through an overridable factory, so a subclass binder can return
    // its own InnerUnbinder that also clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_huo_dong_cut, "field 'txtHuoDongCut'");
    target.txtHuoDongCut = finder.castView(view, R.id.txt_huo_dong_cut, "field 'txtHuoDongCut'");
    view = finder.findRequiredView(source, R.id.txt_huo_dong_discount, "field 'txtHuoDongDiscount'");
    target.txtHuoDongDiscount = finder.castView(view, R.id.txt_huo_dong_discount, "field 'txtHuoDongDiscount'");
    view = finder.findRequiredView(source, R.id.txt_huo_dong_back, "field 'txtHuoDongBack'");
    target.txtHuoDongBack = finder.castView(view, R.id.txt_huo_dong_back, "field 'txtHuoDongBack'");
    view = finder.findRequiredView(source, R.id.txt_huo_dong_donate, "field 'txtHuoDongDonate'");
    target.txtHuoDongDonate = finder.castView(view, R.id.txt_huo_dong_donate, "field 'txtHuoDongDonate'");
    view = finder.findRequiredView(source, R.id.ll_huo_dong, "field 'llHuoDong'");
    target.llHuoDong = finder.castView(view, R.id.ll_huo_dong, "field 'llHuoDong'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetialFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled only after the fields are cleared, so a second unbind call reaches
      // this check and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same eight fields that bind set, so the fragment stops holding its views; a
     * subclass can override this and call it to clear its own fields too.
     */
    protected void unbind(T target) {
      target.txtPhone = null;
      target.txtAddress = null;
      target.txtTime = null;
      target.txtHuoDongCut = null;
      target.txtHuoDongDiscount = null;
      target.txtHuoDongBack = null;
      target.txtHuoDongDonate = null;
      target.llHuoDong = null;
    }
  }
}
