/*
 * Renders Coupon entries as list rows, reusing each row's ViewHolder through the view tag. getView
 * shows the amount and validity period, marks the container selected when the status is "1", and
 * after layout sets the container's height from its measured width.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.Coupon;

import java.util.List;

public class CouponAdapter extends AbstractAdapter<Coupon> {

    public CouponAdapter(Context context, List<Coupon> listData) {
        super(context, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_listview_coupon_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtMoney.setText("¥" + listData.get(position).getYouhuinum());
        holder.txtTime.setText("有限期:" + listData.get(position).getStartdate() + "至" + listData.get(position).getEnddate());

        // Only a status of exactly "1" selects the container; any other string leaves it
        // unselected.
        holder.llContainer.setSelected(listData.get(position).getStatus().equals("1"));

        //动态设置LinearLayout的宽高
        ViewTreeObserver observer = convertView.getViewTreeObserver();
        final View finalConvertView = convertView;
        // The row may not be measured yet when getView runs, so the height is set in a global
        // layout callback, which removes itself so it runs once.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finalConvertView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The height is the width divided by 4.1 and truncated, so a 1080 px wide
                // container gets 263 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (holder.llContainer.getMeasuredWidth() / 4.1));
                holder.llContainer.setLayoutParams(params);
            }
        });

        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.txt_money)
        TextView txtMoney;
        @BindView(R.id.txt_name)
        TextView txtTitle;
        @BindView(R.id.txt_limit)
        TextView txtLimit;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
