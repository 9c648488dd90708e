/*
 * Connects OrderDetialActivity's back area, page container, tab strip and phone icon to their
 * views by id, and later clears them. bind looks up each required view in source, casts it to the
 * field's type and returns an InnerUnbinder. That unbinder's unbind nulls all four fields once and
 * throws if called again.
 */
package com.quareren.bangouweb.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;

public class OrderDetialActivity$$ViewBinder<T extends OrderDetialActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
        target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The field named container is bound to the fragment_container id and cast to ViewPager,
        // so that layout id must hold a ViewPager. Likewise, the tabs id must hold a TabLayout, or
        // the cast fails with the field's name in the message.
        view = (View) finder.findRequiredView(source, R.id.fragment_container, "field 'container'");
        target.container = (ViewPager) finder.castView(view, R.id.fragment_container, "field 'container'");
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.img_phone, "field 'imgPhone'");
        target.imgPhone = (ImageView) finder.castView(view, R.id.img_phone, "field 'imgPhone'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OrderDetialActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clearing target after the first unbind makes a second call throw instead of writing
         * nulls into a holder that is no longer bound.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.rlBack = null;
            target.container = null;
            target.tabLayout = null;
            target.imgPhone = null;
        }
    }
}
