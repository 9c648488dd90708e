/*
 * Lists the products of an order. Each row shows the name, the quantity with a × prefix and the
 * price with a ¥ prefix. The row's three TextViews are cached in a ViewHolder stored as the view's
 * tag.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.OrderDetialProduct;

import java.util.List;

/**
 * 订单商品列表：商品名、数量、单价
 */
public class OrderDetialAdapter extends AbstractAdapter<OrderDetialProduct> {

    public OrderDetialAdapter(Context context, List<OrderDetialProduct> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so layout params set on the row's XML root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.layout_order_detial_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderDetialProduct product = listData.get(position);
        holder.txtName.setText(product.getProductname());
        // Amount and price are joined as they are: amount "2" shows as "×2" and price "12.5" as
        // "¥12.5". No number formatting happens here.
        holder.txtCount.setText("×" + product.getAmount());
        holder.txtMoney.setText("¥" + product.getPrice());
        return convertView;
    }

    /**
     * Built once per inflated row; recycled rows get it back through getTag instead of repeating
     * the findViewById lookups.
     */
    class ViewHolder {
        TextView txtName;
        TextView txtCount;
        TextView txtMoney;

        ViewHolder(View view) {
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtCount = (TextView) view.findViewById(R.id.txt_count);
            txtMoney = (TextView) view.findViewById(R.id.txt_money);
        }
    }
}
