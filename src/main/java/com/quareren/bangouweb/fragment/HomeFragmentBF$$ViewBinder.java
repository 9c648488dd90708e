/*
 * Gives HomeFragmentBF its views and takes them back. bind looks up every required view in source
 * by its layout id, casts it to the field's declared type and stores it in the fragment's
 * package-visible field. It then returns an InnerUnbinder that holds the fragment. unbind sets
 * those same fields back to null and may run only once per bind. Any view added to or removed from
 * bind needs the same change in InnerUnbinder.unbind, or a field would keep its view after
 * unbinding.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.view.MyGridView;
import com.quareren.bangouweb.view.MyListView;

public class HomeFragmentBF$$ViewBinder<T extends HomeFragmentBF> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. If a later findRequiredView fails, Butter Knife
    // throws and this object is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source. The quoted field name only feeds
    // that error message, so a layout that drops any of these ids fails here, at bind time.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txt_left_title, "field 'txtLeftTitle'");
    target.txtLeftTitle = finder.castView(view, R.id.txt_left_title, "field 'txtLeftTitle'");
    view = finder.findRequiredView(source, R.id.txt_left_desc, "field 'txtLeftDesc'");
    target.txtLeftDesc = finder.castView(view, R.id.txt_left_desc, "field 'txtLeftDesc'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.txt_right_title, "field 'txtRightTitle'");
    target.txtRightTitle = finder.castView(view, R.id.txt_right_title, "field 'txtRightTitle'");
    view = finder.findRequiredView(source, R.id.txt_right_desc, "field 'txtRightDesc'");
    target.txtRightDesc = finder.castView(view, R.id.txt_right_desc, "field 'txtRightDesc'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so no cast is needed and the found view is stored
    // directly.
    target.line = view;
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.ll_button, "field 'llButton'");
    target.llButton = finder.castView(view, R.id.ll_button, "field 'llButton'");
    view = finder.findRequiredView(source, R.id.home_date_ly, "field 'homeDateLy'");
    target.homeDateLy = finder.castView(view, R.id.home_date_ly, "field 'homeDateLy'");
    view = finder.findRequiredView(source, R.id.home_date_rl, "field 'homeDateRl'");
    target.homeDateRl = finder.castView(view, R.id.home_date_rl, "field 'homeDateRl'");
    view = finder.findRequiredView(source, R.id.txt_refresh, "field 'txtRefresh'");
    target.txtRefresh = finder.castView(view, R.id.txt_refresh, "field 'txtRefresh'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own InnerUnbinder that clears additional
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment until unbind. The null target field marks that the bindings have
   * already been cleared.
   */
  protected static class InnerUnbinder<T extends HomeFragmentBF> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so every bind pairs with at most one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, because the overload below needs the fragment
      // reference.
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the nineteen fields that bind set, so the fragment stops holding the views of
     * a destroyed layout.
     */
    protected void unbind(T target) {
      target.refreshLayout = null;
      target.gridView = null;
      target.listView = null;
      target.imgSearch = null;
      target.banner = null;
      target.txtAddress = null;
      target.txtLeftTitle = null;
      target.txtLeftDesc = null;
      target.imgLeft = null;
      target.txtRightTitle = null;
      target.txtRightDesc = null;
      target.imgRight = null;
      target.line = null;
      target.rlLeft = null;
      target.rlRight = null;
      target.llButton = null;
      target.homeDateLy = null;
      target.homeDateRl = null;
      target.txtRefresh = null;
    }
  }
}
