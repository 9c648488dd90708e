/*
 * Fills the ten view fields of a LoginActivity from its layout and returns an Unbinder that clears
 * them again. bind looks up each id with findRequiredView, casts the view to the field's type with
 * castView and stores it on the target. InnerUnbinder keeps the target so that unbind can null the
 * same ten fields exactly once.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class LoginActivity$$ViewBinder <T extends LoginActivity> implements ViewBinder<T> 
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source) 
  {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, and the finder is given the field description, so a missing or
    // wrongly typed view makes bind fail with that field's name rather than leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.txt_rule, "field \'txtRule\'");
    target.txtRule = finder.castView(view, R.id.txt_rule, "field \'txtRule\'");
    view = finder.findRequiredView(source, R.id.txt_code_yuyin, "field \'txtCodeYuyin\'");
    target.txtCodeYuyin = finder.castView(view, R.id.txt_code_yuyin, "field \'txtCodeYuyin\'");
    view = finder.findRequiredView(source, R.id.rl_back, "field \'rlBack\'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field \'rlBack\'");
    view = finder.findRequiredView(source, R.id.txt_code, "field \'txtCode\'");
    target.txtCode = finder.castView(view, R.id.txt_code, "field \'txtCode\'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field \'editPhone\'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field \'editPhone\'");
    view = finder.findRequiredView(source, R.id.txt_login, "field \'txtLogin\'");
    target.txtLogin = finder.castView(view, R.id.txt_login, "field \'txtLogin\'");
    view = finder.findRequiredView(source, R.id.edit_code, "field \'editCode\'");
    target.editCode = finder.castView(view, R.id.edit_code, "field \'editCode\'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field \'llQq\'");
    target.llQq = finder.castView(view, R.id.ll_qq, "field \'llQq\'");
    view = finder.findRequiredView(source, R.id.ll_wechat, "field \'llWechat\'");
    target.llWechat = finder.castView(view, R.id.ll_wechat, "field \'llWechat\'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field \'llPhone\'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field \'llPhone\'");
    return unbinder;
  }

  /**
   * Because this is protected, a subclass binder can override it to return its own InnerUnbinder
   * subtype that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) 
  {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder 
  {
    private T target;

    protected InnerUnbinder(T target) 
    {
      this.target = target;
    }

    @Override
    public final void unbind() 
    {
      // A second call finds target already null and throws, so each Unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must clear the same fields that bind sets. A field added to bind but not here keeps its
     * view after unbind.
     */
    protected void unbind(T target) 
    {
      target.txtRule = null;
      target.txtCodeYuyin = null;
      target.rlBack = null;
      target.txtCode = null;
      target.editPhone = null;
      target.txtLogin = null;
      target.editCode = null;
      target.llQq = null;
      target.llWechat = null;
      target.llPhone = null;
    }
  }
}
