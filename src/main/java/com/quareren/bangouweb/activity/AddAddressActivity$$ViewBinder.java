/*
 * Binds the eight views of the add-address screen into the activity's fields, and clears them
 * again. bind looks up each view by its layout id through the Finder, casts it to the field's type
 * and stores it on the target. It then returns an unbinder that holds the target.
 * InnerUnbinder.unbind sets the same eight fields to null and drops its target, so each binding
 * can be released once.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only after every required view
    // has been found and assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error that the Finder raises if the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    // castView converts the found view to the declared field type, here EditText, and the same id
    // and description label any cast failure.
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'editAddress'");
    target.editAddress = finder.castView(view, R.id.edit_address, "field 'editAddress'");
    view = finder.findRequiredView(source, R.id.txt_commit, "field 'txtCommit'");
    target.txtCommit = finder.castView(view, R.id.txt_commit, "field 'txtCommit'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // rbMan is bound on its own even though it sits in rgSex, because the activity compares
    // checked ids against it.
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rbMan'");
    target.rbMan = finder.castView(view, R.id.rb_man, "field 'rbMan'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddAddressActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call fails here rather than
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the activity keeps no view references once
     * unbound.
     */
    protected void unbind(T target) {
      target.editName = null;
      target.rgSex = null;
      target.editPhone = null;
      target.txtAddress = null;
      target.editAddress = null;
      target.txtCommit = null;
      target.rlBack = null;
      target.rbMan = null;
    }
  }
}
