/*
 * Connects each field of an OrderAdapter.ViewHolder to its view inside one order row, and later
 * clears those fields. bind looks up every id in source through the Finder, casts the view to the
 * field's type and stores it on the target. It then returns an InnerUnbinder that holds only the
 * target. Calling unbind on that object sets the same eleven fields back to null and drops the
 * target, so it works once and throws on a second call.
 */
package com.quareren.bangouweb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ViewBinder<T> {
    /**
     * Each lookup passes a description naming the field, so if an id is missing from source or a
     * cast fails, the error says which binding broke. Views are assigned straight onto the
     * holder's package-private fields.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt_store_name, "field 'txtStoreName'");
        target.txtStoreName = (TextView) finder.castView(view, R.id.txt_store_name, "field 'txtStoreName'");
        view = (View) finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
        target.txtStatus = (TextView) finder.castView(view, R.id.txt_status, "field 'txtStatus'");
        view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
        // image is the only field cast to SimpleDraweeView; every other field in the row is a
        // TextView.
        view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (SimpleDraweeView) finder.castView(view, R.id.image, "field 'image'");
        view = (View) finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
        target.txtMoney = (TextView) finder.castView(view, R.id.txt_money, "field 'txtMoney'");
        view = (View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = (TextView) finder.castView(view, R.id.txt_time, "field 'txtTime'");
        view = (View) finder.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm'");
        target.txtConfirm = (TextView) finder.castView(view, R.id.txt_confirm, "field 'txtConfirm'");
        view = (View) finder.findRequiredView(source, R.id.txt_order_again, "field 'txtOrderAgain'");
        target.txtOrderAgain = (TextView) finder.castView(view, R.id.txt_order_again, "field 'txtOrderAgain'");
        view = (View) finder.findRequiredView(source, R.id.txt_evaluate, "field 'txtEvaluate'");
        target.txtEvaluate = (TextView) finder.castView(view, R.id.txt_evaluate, "field 'txtEvaluate'");
        view = (View) finder.findRequiredView(source, R.id.txt_pay, "field 'txtPay'");
        target.txtPay = (TextView) finder.castView(view, R.id.txt_pay, "field 'txtPay'");
        view = (View) finder.findRequiredView(source, R.id.txt_cancle, "field 'txtCancle'");
        target.txtCancle = (TextView) finder.castView(view, R.id.txt_cancle, "field 'txtCancle'");
        return unbinder;
    }

    /**
     * A separate protected step lets a subclass of this binder return its own InnerUnbinder
     * subclass, which can override unbind(T) to clear extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OrderAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the once-only guard cannot be bypassed. After the first call target is null,
         * so a second call throws instead of touching a holder that is no longer bound.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the fields that bind assigned. Any field added to bind needs a matching
         * line here.
         */
        protected void unbind(T target) {
            target.txtStoreName = null;
            target.txtStatus = null;
            target.txtName = null;
            target.image = null;
            target.txtMoney = null;
            target.txtTime = null;
            target.txtConfirm = null;
            target.txtOrderAgain = null;
            target.txtEvaluate = null;
            target.txtPay = null;
            target.txtCancle = null;
        }
    }
}
