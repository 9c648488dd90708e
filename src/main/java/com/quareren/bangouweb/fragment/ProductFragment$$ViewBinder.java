/*
 * Wires ProductFragment's view fields to views looked up by id in a given source, and routes two
 * views' clicks to the fragment's onClick. bind finds each required view with the Finder, casts it
 * to the field's declared type and stores it on the target. For the two clickable views it also
 * keeps the view on an InnerUnbinder and installs a DebouncingOnClickListener that forwards to
 * target.onClick. The returned InnerUnbinder holds the target until unbind is called once; that
 * call nulls the fields and detaches both listeners.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProductFragment$$ViewBinder<T extends ProductFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the click views can be recorded on it as they are found;
    // createUnbinder is the hook a subclass can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, using the description string to
    // name the field in the error; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.youhui_fh_tv, "field 'youhuiFhTv'");
    target.youhuiFhTv = finder.castView(view, R.id.youhui_fh_tv, "field 'youhuiFhTv'");
    view = finder.findRequiredView(source, R.id.youhui_money_tv, "field 'youhuiMoneyTv'");
    target.youhuiMoneyTv = finder.castView(view, R.id.youhui_money_tv, "field 'youhuiMoneyTv'");
    view = finder.findRequiredView(source, R.id.youhui_label_tv, "field 'youhuiLabelTv'");
    target.youhuiLabelTv = finder.castView(view, R.id.youhui_label_tv, "field 'youhuiLabelTv'");
    view = finder.findRequiredView(source, R.id.youhui_use_tv, "field 'youhuiUseTv'");
    target.youhuiUseTv = finder.castView(view, R.id.youhui_use_tv, "field 'youhuiUseTv'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.youhui_ly, "field 'youhuiLy'");
    target.youhuiLy = finder.castView(view, R.id.youhui_ly, "field 'youhuiLy'");
    view = finder.findRequiredView(source, R.id.list_view_left, "field 'listViewLeft'");
    target.listViewLeft = finder.castView(view, R.id.list_view_left, "field 'listViewLeft'");
    view = finder.findRequiredView(source, R.id.list_view_right, "field 'listViewRight'");
    target.listViewRight = finder.castView(view, R.id.list_view_right, "field 'listViewRight'");
    view = finder.findRequiredView(source, R.id.txt_commit, "field 'txtCommit' and method 'onClick'");
    target.txtCommit = finder.castView(view, R.id.txt_commit, "field 'txtCommit'");
    // The view is kept on the unbinder because the target field is nulled on unbind, and the
    // listener still has to be removed from the view itself.
    unbinder.txtCommitView = view;
    // Rapid repeat clicks are collapsed before doClick runs; target is captured by the anonymous
    // class for as long as the listener stays on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_cart, "field 'imgCart'");
    target.imgCart = finder.castView(view, R.id.img_cart, "field 'imgCart'");
    view = finder.findRequiredView(source, R.id.txt_cart_num, "field 'txtCartNum'");
    target.txtCartNum = finder.castView(view, R.id.txt_cart_num, "field 'txtCartNum'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txt_total, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.txt_send_money, "field 'txtSendMoney'");
    target.txtSendMoney = finder.castView(view, R.id.txt_send_money, "field 'txtSendMoney'");
    // youhui_get_tv has no field on the target and is bound only for its click, so the unbinder
    // reference is the only place it is held.
    view = finder.findRequiredView(source, R.id.youhui_get_tv, "method 'onClick'");
    unbinder.youhuiGetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two click views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends ProductFragment> implements Unbinder {
    private T target;

    View youhuiGetTvView;

    View txtCommitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and detaches both click listeners; a subclass that binds more views
     * can override this.
     */
    protected void unbind(T target) {
      target.youhuiFhTv = null;
      target.youhuiMoneyTv = null;
      target.youhuiLabelTv = null;
      target.youhuiUseTv = null;
      target.rlBottom = null;
      target.youhuiLy = null;
      target.listViewLeft = null;
      target.listViewRight = null;
      txtCommitView.setOnClickListener(null);
      target.txtCommit = null;
      target.imgCart = null;
      target.txtCartNum = null;
      target.txtTotal = null;
      target.txtSendMoney = null;
      youhuiGetTvView.setOnClickListener(null);
    }
  }
}
