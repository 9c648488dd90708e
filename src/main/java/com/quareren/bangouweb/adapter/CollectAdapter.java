/*
 * Renders a list of ShopBean entries as shop rows, each with a check area. getView reuses a row's
 * ViewHolder through the view tag, fills image, name, rating, sales, fees, address and delivery
 * time, and attaches a click listener to the check area. Check states are kept in a map keyed by
 * shop id, so a recycled row shows the state of the shop it now displays, and each toggle is also
 * reported through CollectCallback with the row position.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.callback.CollectCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectAdapter extends AbstractAdapter<ShopBean> {

    /**
     * Applied to the check area of every row, so one value shows or hides the check boxes for the
     * whole list.
     */
    private int visibility;
    private CollectCallback callback;
    /**
     * Checked state per shop id; shops never toggled have no entry and count as unchecked.
     */
    private Map<String,Boolean> map;
    public CollectAdapter(Context context, List<ShopBean> listData,int visibility,CollectCallback callback) {
        super(context, listData);
        this.visibility = visibility;
        this.callback = callback;
        map = new HashMap<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView== null){
            convertView = layoutInflater.inflate(R.layout.layout_mine_collect_listview_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ShopBean sBean = listData.get(position);
        holder.rlCheck.setVisibility(visibility);
        holder.rlCheck.setOnClickListener(new MyListener(position,holder));
        // The containsKey test avoids unboxing a null; with {"12": true}, a recycled row now
        // showing shop "15" gets false.
        holder.txtCheck.setSelected(map.containsKey(listData.get(position).getShopid())?map.get(listData.get(position).getShopid()):false);
        // The photo field is appended to AppConfig.ROOTPATH to form the image address.
        holder.image.setImageURI(Uri.parse(AppConfig.ROOTPATH+listData.get(position).getPhoto()));
        holder.restaurantName.setText(listData.get(position).getShopname());
        // The score string is parsed as a float rating, for example "4.5" gives four and a half
        // stars.
        holder.rbServer.setRating(Float.valueOf(listData.get(position).getScore()));
        // Labels are built by concatenation, so an order count of 30 reads 月售30单.
        holder.sellNum.setText("月售"+sBean.getOrdercount()+"单");
        holder.baseMoney.setText("¥"+sBean.getMinbuymoney()+"元起送");
        holder.sendMoney.setText("配送费"+sBean.getSendmoney()+"元");
        holder.sendAddressTv.setText(sBean.getAddress());
        holder.sendTime.setText(sBean.getCansendtimenum()+"分钟");

        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.txt_check)
        TextView txtCheck;
        @BindView(R.id.rl_check)
        RelativeLayout rlCheck;
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.restaurant_name)
        TextView restaurantName;
        @BindView(R.id.rb_serve)
        RatingBar rbServer;
        @BindView(R.id.sell_num)
        TextView sellNum;
        @BindView(R.id.base_money)
        TextView baseMoney;
        @BindView(R.id.send_money)
        TextView sendMoney;
        @BindView(R.id.send_address_tv)
        TextView sendAddressTv;
        @BindView(R.id.send_time)
        TextView sendTime;
        @BindView(R.id.ll_huo_dong)
        LinearLayout llHuoDong;
        @BindView(R.id.txt_huo_dong_cut)
        TextView txtHuoDongCut;
        @BindView(R.id.txt_huo_dong_discount)
        TextView txtHuoDongDiscount;
        @BindView(R.id.txt_huo_dong_back)
        TextView txtHuoDongBack;
        @BindView(R.id.txt_huo_dong_donate)
        TextView txtHuoDongDonate;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }


    class MyListener implements View.OnClickListener{
        private int position;
        private ViewHolder holder;
        public MyListener(int position,ViewHolder holder){
            this.position = position;
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_check:
                    // The state is flipped first, so the callback and the map both receive the new
                    // value rather than the old one.
                    holder.txtCheck.setSelected(!holder.txtCheck.isSelected());
                    callback.delCollection(position,holder.txtCheck.isSelected());
                    map.put(listData.get(position).getShopid(),holder.txtCheck.isSelected());
                    break;
            }
        }
    }
}
