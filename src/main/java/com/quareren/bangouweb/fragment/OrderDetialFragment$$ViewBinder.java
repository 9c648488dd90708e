/*
 * Binds the eighteen views of the order detail layout to OrderDetialFragment's fields, and later
 * clears them. bind looks up each id in the source through the Finder, casts the view to the
 * field's type and stores it on the target. It then returns an InnerUnbinder built by
 * createUnbinder, which keeps the target until unbind sets every bound field back to null. Each
 * bind can be undone once, because the holder drops its target after the first unbind.
 */
package com.quareren.bangouweb.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.view.MyListView;

/**
 * Generic over OrderDetialFragment and its subclasses, so the same binder can fill any of them; T
 * only needs the fields declared on OrderDetialFragment.
 */
public class OrderDetialFragment$$ViewBinder<T extends OrderDetialFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup, so an override of createUnbinder receives the
        // target before its fields are set.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that failure; fields assigned before a missing id stay set.
        view = finder.findRequiredView(source, R.id.txt_buy, "field 'txtBuy'");
        // castView checks the view against the field's declared type, so a layout that puts
        // another widget class under this id fails here rather than at first use.
        target.txtBuy = (TextView) finder.castView(view, R.id.txt_buy, "field 'txtBuy'");
        view = finder.findRequiredView(source, R.id.txt_store_name, "field 'txtStoreName'");
        target.txtStoreName = (TextView) finder.castView(view, R.id.txt_store_name, "field 'txtStoreName'");
        view = finder.findRequiredView(source, R.id.txt_send_time, "field 'txtSendTime'");
        target.txtSendTime = (TextView) finder.castView(view, R.id.txt_send_time, "field 'txtSendTime'");
        view = finder.findRequiredView(source, R.id.txt_send_way, "field 'txtSendWay'");
        target.txtSendWay = (TextView) finder.castView(view, R.id.txt_send_way, "field 'txtSendWay'");
        view = finder.findRequiredView(source, R.id.txt_remark, "field 'txtRemark'");
        target.txtRemark = (TextView) finder.castView(view, R.id.txt_remark, "field 'txtRemark'");
        view = finder.findRequiredView(source, R.id.txt_order_time, "field 'txtOrderTime'");
        target.txtOrderTime = (TextView) finder.castView(view, R.id.txt_order_time, "field 'txtOrderTime'");
        view = finder.findRequiredView(source, R.id.txt_order_id, "field 'txtOrderId'");
        target.txtOrderId = (TextView) finder.castView(view, R.id.txt_order_id, "field 'txtOrderId'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
        target.txtAddress = (TextView) finder.castView(view, R.id.txt_address, "field 'txtAddress'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        // Both list ids must be MyListView in the layout, since the casts here and at the next
        // pair of lines expect that class.
        target.listView = (MyListView) finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.list_view_active, "field 'listViewActive'");
        target.listViewActive = (MyListView) finder.castView(view, R.id.list_view_active, "field 'listViewActive'");
        view = finder.findRequiredView(source, R.id.txt_send_money, "field 'txtSendMoney'");
        target.txtSendMoney = (TextView) finder.castView(view, R.id.txt_send_money, "field 'txtSendMoney'");
        view = finder.findRequiredView(source, R.id.txt_total_money, "field 'txtTotalMoney'");
        target.txtTotalMoney = (TextView) finder.castView(view, R.id.txt_total_money, "field 'txtTotalMoney'");
        view = finder.findRequiredView(source, R.id.txt_privilege_money, "field 'txtPrivilegeMoney'");
        target.txtPrivilegeMoney = (TextView) finder.castView(view, R.id.txt_privilege_money, "field 'txtPrivilegeMoney'");
        view = finder.findRequiredView(source, R.id.txt_pay_money, "field 'txtPayMoney'");
        target.txtPayMoney = (TextView) finder.castView(view, R.id.txt_pay_money, "field 'txtPayMoney'");
        view = finder.findRequiredView(source, R.id.txt_pay_type, "field 'txtPayType'");
        target.txtPayType = (TextView) finder.castView(view, R.id.txt_pay_type, "field 'txtPayType'");
        view = finder.findRequiredView(source, R.id.txt_dabao_money, "field 'txtDabaoMoney'");
        target.txtDabaoMoney = (TextView) finder.castView(view, R.id.txt_dabao_money, "field 'txtDabaoMoney'");
        view = finder.findRequiredView(source, R.id.rl_store, "field 'rlStore'");
        // The last lookup; bind returns the unbinder only if all eighteen lookups and casts
        // succeed.
        target.rlStore = (RelativeLayout) finder.castView(view, R.id.rl_store, "field 'rlStore'");
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass binder can return its own InnerUnbinder that clears extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound fragment so that unbind can clear the same fields bind assigned.
     */
    protected static class InnerUnbinder<T extends OrderDetialFragment> implements Unbinder {
        /**
         * Non-null from construction until the first unbind; null marks the bindings as cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind on the same holder throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropped only after the fields are cleared, so the holder keeps no reference to the
            // fragment afterwards.
            target = null;
        }

        /**
         * Nulls each field that bind assigned, one for one. This method has no guard of its own,
         * so overrides should be reached through unbind().
         */
        protected void unbind(T target) {
            target.txtBuy = null;
            target.txtStoreName = null;
            target.txtSendTime = null;
            target.txtSendWay = null;
            target.txtRemark = null;
            target.txtOrderTime = null;
            target.txtOrderId = null;
            target.txtName = null;
            target.txtAddress = null;
            target.listView = null;
            target.listViewActive = null;
            target.txtSendMoney = null;
            target.txtTotalMoney = null;
            target.txtPrivilegeMoney = null;
            target.txtPayMoney = null;
            target.txtPayType = null;
            target.txtDabaoMoney = null;
            target.rlStore = null;
        }
    }
}
