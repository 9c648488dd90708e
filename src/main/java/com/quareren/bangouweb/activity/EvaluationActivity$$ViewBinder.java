/*
 * Binds nine EvaluationActivity view fields to views looked up by id in a source, and returns an
 * unbinder that nulls the same nine fields. bind finds each view with findRequiredView and then
 * casts it to the field's type. The quoted description names the field in the error raised when a
 * view is missing or has the wrong type. The returned unbinder works once: after it clears the
 * fields it forgets the target, so a second unbind throws.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;

public class EvaluationActivity$$ViewBinder<T extends com.quareren.bangouweb.activity.EvaluationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.txt_commit, "field 'txtCommit'");
    target.txtCommit = finder.castView(view, R.id.txt_commit, "field 'txtCommit'");
    view = finder.findRequiredView(source, R.id.rb_serve, "field 'rbServe'");
    target.rbServe = finder.castView(view, R.id.rb_serve, "field 'rbServe'");
    view = finder.findRequiredView(source, R.id.rb_product, "field 'rbProduct'");
    target.rbProduct = finder.castView(view, R.id.rb_product, "field 'rbProduct'");
    view = finder.findRequiredView(source, R.id.edit_msg, "field 'editMsg'");
    target.editMsg = finder.castView(view, R.id.edit_msg, "field 'editMsg'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that also clears
   * extra fields, while bind stays unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.quareren.bangouweb.activity.EvaluationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so this check turns a repeated unbind into an
      // IllegalStateException instead of a silent second pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, in the same order, so the activity keeps no view references
     * after unbinding.
     */
    protected void unbind(T target) {
      target.image = null;
      target.imgDelete = null;
      target.rlBack = null;
      target.txtCommit = null;
      target.rbServe = null;
      target.rbProduct = null;
      target.editMsg = null;
      target.imageHead = null;
      target.txtName = null;
    }
  }
}
