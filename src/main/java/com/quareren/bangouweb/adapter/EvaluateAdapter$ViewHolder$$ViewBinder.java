/*
 * Wires an EvaluateAdapter.ViewHolder to its layout for ButterKnife. bind looks up each required
 * view by id in the source, casts it to the field's type and assigns it to the holder, then
 * returns an InnerUnbinder that later clears those same fields. The unbinder works once only; a
 * second unbind call throws.
 */
package com.quareren.bangouweb.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateAdapter$ViewHolder$$ViewBinder<T extends EvaluateAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, using the quoted
    // field description in its message.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.rb_serve, "field 'rbServe'");
    target.rbServe = finder.castView(view, R.id.rb_serve, "field 'rbServe'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.txt_answer, "field 'txtAnswer'");
    target.txtAnswer = finder.castView(view, R.id.txt_answer, "field 'txtAnswer'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.image_sv, "field 'imageSv'");
    target.imageSv = finder.castView(view, R.id.image_sv, "field 'imageSv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EvaluateAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The null target marks an unbinder already used, so calling unbind twice fails fast here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the seven fields set in bind, so the holder no longer references the views.
     */
    protected void unbind(T target) {
      target.imgHead = null;
      target.txtName = null;
      target.rbServe = null;
      target.txtContent = null;
      target.txtAnswer = null;
      target.txtTime = null;
      target.imageSv = null;
    }
  }
}
