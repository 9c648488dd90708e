/*
 * Turns a list of Order objects into rows of an order list and passes button taps in each row to
 * an OrderCallBack, together with the row position. getView reuses a recycled row and its tagged
 * ViewHolder when one is handed in. It fills the texts and image from the Order at that position,
 * hides all five action buttons, then shows the pair that matches the order's status string. Each
 * MyListener carries a position and picks the callback method from the id of the tapped view, so
 * the callback must map that position back to its own copy of the list.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.AbstractAdapter;
import com.quareren.bangouweb.bean.Order;
import com.quareren.bangouweb.callback.OrderCallBack;

import java.util.List;

public class OrderAdapter extends AbstractAdapter<Order> {
    /**
     * Receives the five row-button actions. It is held for the adapter's lifetime and called only
     * from MyListener.
     */
    private OrderCallBack callBack;

    /**
     * These four strings are compared with Order.getStatus() in getView. An order whose status
     * matches none of them keeps all five buttons hidden, because the switch has no default case.
     */
    public static final String RECRIVE = "待接单";
    public static final String NEEDPAY = "待支付";
    public static final String NEEDRECRIVE = "待收货";
    public static final String COMPLETE = "已完成";
    public OrderAdapter(Context context,List<Order> listData,OrderCallBack callBack) {
        super(context,listData);
        this.callBack=callBack;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in. The holder is stored as
        // the view's tag, so a recycled row skips the id lookups and just casts the tag back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_order_listview_item,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every call, recycled rows included, because a reused row now
        // shows a different position. A listener kept from its earlier use would report the wrong
        // order. One new MyListener is made per button per call.
        holder.txtConfirm.setOnClickListener(new MyListener(position));
        holder.txtOrderAgain.setOnClickListener(new MyListener(position));
        holder.txtEvaluate.setOnClickListener(new MyListener(position));
        holder.txtPay.setOnClickListener(new MyListener(position));
        holder.txtCancle.setOnClickListener(new MyListener(position));

        // The photo value is appended to AppConfig.ROOTPATH, so the Order is expected to hold a
        // path relative to that root rather than a full address.
        holder.image.setImageURI(Uri.parse(AppConfig.ROOTPATH+listData.get(position).getPhoto()));
        holder.txtStoreName.setText(listData.get(position).getShopname());
        holder.txtMoney.setText("订单付款:"+listData.get(position).getRealtotalmoney());
        holder.txtStatus.setText(listData.get(position).getStatus());
        holder.txtName.setText(listData.get(position).getProductname());
        holder.txtTime.setText(listData.get(position).getCreatedate());

       //隐藏等不必要的view
        holder.txtConfirm.setVisibility(View.GONE);
        holder.txtOrderAgain.setVisibility(View.GONE);
        holder.txtEvaluate.setVisibility(View.GONE);
        holder.txtPay.setVisibility(View.GONE);
        holder.txtCancle.setVisibility(View.GONE);

        //待支付（支付、取消）
        //待接单（再来一单、取消）
        //待收货（再来一单 确认收货）
        //已完成（再来一单 评价）
        switch (listData.get(position).getStatus()){
            // Hiding all buttons first matters for recycled rows, which may still show the buttons
            // of their previous order. Each case then turns on only its own pair; for example
            // NEEDPAY shows pay and cancel, and NEEDRECRIVE shows order-again and confirm.
            case NEEDPAY:
                holder.txtPay.setVisibility(View.VISIBLE);
                holder.txtCancle.setVisibility(View.VISIBLE);
                break;
            case RECRIVE:
                holder.txtOrderAgain.setVisibility(View.VISIBLE);
                holder.txtCancle.setVisibility(View.VISIBLE);
                break;
            case NEEDRECRIVE:
                holder.txtOrderAgain.setVisibility(View.VISIBLE);
                holder.txtConfirm.setVisibility(View.VISIBLE);
                break;
            case COMPLETE:
                holder.txtOrderAgain.setVisibility(View.VISIBLE);
                // A completed order always shows order-again. The evaluate button appears only
                // when getIfcommented() equals the string "0"; with "1", for example, only
                // order-again is visible.
                if (listData.get(position).getIfcommented().equals("0")){
                    holder.txtEvaluate.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }


    /**
     * Holds the views of one row. ButterKnife.bind in the constructor looks up each annotated id
     * inside the row view and assigns it here. The fields are package-private so the binder can
     * set and clear them.
     */
    class ViewHolder {

        @BindView(R.id.txt_store_name)
        TextView txtStoreName;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.txt_money)
        TextView txtMoney;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_confirm)
        TextView txtConfirm;
        @BindView(R.id.txt_order_again)
        TextView txtOrderAgain;
        @BindView(R.id.txt_evaluate)
        TextView txtEvaluate;
        @BindView(R.id.txt_pay)
        TextView txtPay;
        @BindView(R.id.txt_cancle)
        TextView txtCancle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    /**
     * Keeps the position as it was when the row was filled. The same class serves all five buttons
     * and chooses the callback by the clicked view's id, so a click on any other view does
     * nothing.
     */
    class MyListener implements View.OnClickListener {
        private int position;

        public MyListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_cancle:
                    callBack.orderCancle(position);
                    break;
                case R.id.txt_pay:
                    callBack.orderPay(position);
                    break;
                case R.id.txt_evaluate:
                    callBack.orderEvaluate(position);
                    break;
                case R.id.txt_confirm:
                    callBack.orderConfirm(position);
                    break;
                case R.id.txt_order_again:
                    callBack.orderMore(position);
                    break;
            }
        }
    }
}
