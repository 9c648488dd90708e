/*
 * Binds the back button, phone input and commit button of the phone-binding screen into the
 * activity's fields, and clears them again. bind finds each required view by id through the
 * Finder, casts it to the field type and assigns it. It returns an InnerUnbinder that nulls those
 * three fields on its first unbind call and refuses a second call.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class BingPhoneActivity$$ViewBinder<T extends BingPhoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing view makes the Finder fail with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.txt_commit, "field 'txtCommit'");
    target.txtCommit = finder.castView(view, R.id.txt_commit, "field 'txtCommit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BingPhoneActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a repeated call throws instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same three fields that bind assigned.
     */
    protected void unbind(T target) {
      target.rlBack = null;
      target.editText = null;
      target.txtCommit = null;
    }
  }
}
