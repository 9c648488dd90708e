/*
 * Renders each OrderDetialHuoDong entry as a row. The row shows an icon chosen from the promotion
 * type, the promotion remark, and, for type "1" only, a negative amount. Views are recycled
 * through a tagged ViewHolder, so each call overwrites the icon, the title and the amount.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.OrderDetialHuoDong;

import java.util.List;

public class OrderDetialHuoDongAdapter extends AbstractAdapter<OrderDetialHuoDong> {

    /**
     * Indexed by youhuitype minus one, except that types 1 and 5 both use the first entry.
     */
    private int[] image = {R.mipmap.list_14, R.mipmap.list_16, R.mipmap.list_12, R.mipmap.list_07};

    public OrderDetialHuoDongAdapter(Context context, List<OrderDetialHuoDong> listData) {
        super(context, listData);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_order_detial_huodong_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!listData.isEmpty()) {
            Drawable drawable;
            // Precondition: youhuitype parses as an integer from 1 to 5. For example, type 5 uses
            // image[0], type 2 uses image[1] and type 4 uses image[3].
            if (Integer.valueOf(listData.get(position).getYouhuitype()) == 1 || Integer.valueOf(listData.get(position).getYouhuitype()) == 5) {
                drawable = context.getResources().getDrawable(image[0]);
            } else {
                drawable = context.getResources().getDrawable(image[Integer.valueOf(listData.get(position).getYouhuitype()) - 1]);
            }
            // setCompoundDrawables needs bounds, so they are set to the drawable's minimum size
            // first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.txtTitle.setCompoundDrawables(drawable, null, null, null);  //设置左图标
            holder.txtTitle.setText(listData.get(position).getYouhuiremark());
            if (listData.get(position).getYouhuitype().equals("1")) {
                // An empty amount is treated as "0". Any amount equal to zero shows blank; for
                // example, "12.5" shows -¥12.5.
                String yhje = listData.get(position).getYouhuimoney().isEmpty() ? "0" : listData.get(position).getYouhuimoney();
                String yhjeText = Double.valueOf(yhje) == 0 ? "" : "-¥" + listData.get(position).getYouhuimoney();
                holder.txtMoney.setText(yhjeText);
            } else {
                // Non-type-1 rows are cleared explicitly so a recycled row never keeps an old
                // amount.
                holder.txtMoney.setText("");
            }
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_money)
        TextView txtMoney;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
