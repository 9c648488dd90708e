/*
 * Connects HomeFragment's annotated fields and its click handler to the views of an inflated
 * layout, and later undoes that. bind looks up each required view in source by id through the
 * Finder, casts it to the field's type and stores it in the target. For each view that takes
 * clicks, it also keeps the view in the InnerUnbinder and installs a DebouncingOnClickListener
 * that forwards to target.onClick. The returned InnerUnbinder is the only record of those click
 * views, so unbinding must go through that same object; it nulls the fields, clears the listeners
 * and refuses a second call.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.view.HorizontalListView;
import com.quareren.bangouweb.view.MyGridView;
import com.quareren.bangouweb.view.MyListView;
import com.quareren.bangouweb.view.MyScrollView;

public class HomeFragment$$ViewBinder<T extends com.quareren.bangouweb.fragment.HomeFragment> implements ViewBinder<T> {
  /**
   * Each lookup uses the quoted description in the Finder's error when the id is missing or the
   * view has the wrong type, so a layout without one of these ids fails here rather than later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click view can be recorded in it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.top_ly, "field 'topLy'");
    target.topLy = finder.castView(view, R.id.top_ly, "field 'topLy'");
    view = finder.findRequiredView(source, R.id.prfScrollView, "field 'prfScrollView'");
    target.prfScrollView = finder.castView(view, R.id.prfScrollView, "field 'prfScrollView'");
    view = finder.findRequiredView(source, R.id.myScrollView, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.myScrollView, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.h_listView, "field 'hListView'");
    target.hListView = finder.castView(view, R.id.h_listView, "field 'hListView'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.grid_view, "field 'myGridView'");
    // This view serves both a field and the click method, so it is cast into the field and also
    // kept in typeSv1View; unbind needs that reference to remove the listener.
    view = finder.findRequiredView(source, R.id.type_sv1, "field 'typeSv1' and method 'onClick'");
    target.typeSv1 = finder.castView(view, R.id.type_sv1, "field 'typeSv1'");
    unbinder.typeSv1View = view;
    // The debouncing listener ignores taps that arrive before its re-enable step runs on the next
    // pass of the main loop, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.type_sv2, "field 'typeSv2' and method 'onClick'");
    target.typeSv2 = finder.castView(view, R.id.type_sv2, "field 'typeSv2'");
    unbinder.typeSv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.type_sv3, "field 'typeSv3' and method 'onClick'");
    target.typeSv3 = finder.castView(view, R.id.type_sv3, "field 'typeSv3'");
    unbinder.typeSv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.type_sv4, "field 'typeSv4' and method 'onClick'");
    target.typeSv4 = finder.castView(view, R.id.type_sv4, "field 'typeSv4'");
    unbinder.typeSv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    unbinder.imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    unbinder.imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_button, "field 'llButton'");
    target.llButton = finder.castView(view, R.id.ll_button, "field 'llButton'");
    view = finder.findRequiredView(source, R.id.myLV_ly, "field 'myLVy'");
    target.myLVy = finder.castView(view, R.id.myLV_ly, "field 'myLVy'");
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    // sView1 through filterView2 are plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.home_search_v1, "field 'sView1'");
    target.sView1 = view;
    view = finder.findRequiredView(source, R.id.home_search_v2, "field 'sView2'");
    target.sView2 = view;
    view = finder.findRequiredView(source, R.id.home_filter_v1, "field 'filterView1'");
    target.filterView1 = view;
    view = finder.findRequiredView(source, R.id.home_filter_v2, "field 'filterView2'");
    target.filterView2 = view;
    // This id is bound only for its click, so no field is set and the view lives only in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.locatioin_ly, "method 'onClick'");
    unbinder.locationLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Finds the first view with this id under source; HomeFragment also looks up a search_ly
    // inside each of sView1 and sView2 and sets its own listener on those.
    view = finder.findRequiredView(source, R.id.search_ly, "method 'onClick'");
    unbinder.searchLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_class_ly, "method 'onClick'");
    unbinder.filterClassLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_order_ly, "method 'onClick'");
    unbinder.filterOrderLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_filtrate_ly, "method 'onClick'");
    unbinder.filterFiltrateLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder subclass with extra clean-up.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, together with every view that received a click listener in
   * bind.
   */
  protected static class InnerUnbinder<T extends com.quareren.bangouweb.fragment.HomeFragment> implements Unbinder {
    private T target;

    /**
     * Each of these fields is written in bind right after its view is found and is read only in
     * unbind.
     */
    View locationLyView;

    View typeSv1View;

    View typeSv2View;

    View typeSv3View;

    View typeSv4View;

    View imgLeftView;

    View imgRightView;

    View filterClassLyView;

    View filterOrderLyView;

    View filterFiltrateLyView;

    View searchLyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that the null check and the clearing of target always wrap a subclass's unbind(T);
     * a second call throws instead of touching nulled fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target drops this object's hold on the fragment and marks the bindings as
      // cleared.
      target = null;
    }

    /**
     * Every field bind set is nulled, and every listener it installed is replaced with null, so
     * the views no longer reach the fragment through their listeners.
     */
    protected void unbind(T target) {
      target.topLy = null;
      target.prfScrollView = null;
      target.myScrollView = null;
      target.hListView = null;
      target.myGridView = null;
      typeSv1View.setOnClickListener(null);
      target.typeSv1 = null;
      typeSv2View.setOnClickListener(null);
      target.typeSv2 = null;
      typeSv3View.setOnClickListener(null);
      target.typeSv3 = null;
      typeSv4View.setOnClickListener(null);
      target.typeSv4 = null;
      imgLeftView.setOnClickListener(null);
      target.imgLeft = null;
      imgRightView.setOnClickListener(null);
      target.imgRight = null;
      target.llButton = null;
      target.myLVy = null;
      target.myListView = null;
      target.txtAddress = null;
      target.sView1 = null;
      target.sView2 = null;
      target.filterView1 = null;
      target.filterView2 = null;
      locationLyView.setOnClickListener(null);
      searchLyView.setOnClickListener(null);
      filterClassLyView.setOnClickListener(null);
      filterOrderLyView.setOnClickListener(null);
      filterFiltrateLyView.setOnClickListener(null);
    }
  }
}
