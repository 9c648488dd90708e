/*
 * Connects OrderCancleActivity's back area, commit button and radio group to their views by id,
 * and clears them again. bind finds each required view in source, casts it to the field's type and
 * returns an InnerUnbinder. That unbinder's unbind nulls the three fields and throws if it is
 * called a second time.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class OrderCancleActivity$$ViewBinder<T extends OrderCancleActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
        target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view = (View) finder.findRequiredView(source, R.id.txt_commit, "field 'txtCommit'");
        target.txtCommit = (TextView) finder.castView(view, R.id.txt_commit, "field 'txtCommit'");
        view = (View) finder.findRequiredView(source, R.id.rg_container, "field 'rgContainer'");
        target.rgContainer = (RadioGroup) finder.castView(view, R.id.rg_container, "field 'rgContainer'");
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can supply an unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OrderCancleActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Must clear the same three fields that bind assigned, in step with any change there.
         */
        protected void unbind(T target) {
            target.rlBack = null;
            target.txtCommit = null;
            target.rgContainer = null;
        }
    }
}
