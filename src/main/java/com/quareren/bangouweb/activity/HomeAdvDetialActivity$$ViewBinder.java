/*
 * Binds the four view fields of HomeAdvDetialActivity and clears them again. bind looks up each
 * view by its resource id in source, casts it to the field's type and stores it on target, then
 * returns an InnerUnbinder that holds the same target. Calling unbind on that unbinder nulls the
 * same four fields and drops its reference to the target.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class HomeAdvDetialActivity$$ViewBinder<T extends HomeAdvDetialActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, and createUnbinder is protected, so a subclass can
    // supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails for a missing id, and the quoted field name is the text used to
    // report that failure.
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.web, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeAdvDetialActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws here instead of clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This overload clears only the four fields set in bind, so a field added in bind must also be
     * nulled here.
     */
    protected void unbind(T target) {
      target.rlHead = null;
      target.rlBack = null;
      target.mWebView = null;
      target.txtTitle = null;
    }
  }
}
