/*
 * Fills recycled list rows with one Store each, using the layoutInflater and listData held by the
 * AbstractAdapter base. getView inflates a row only when no view is offered, keeps the row's
 * ViewHolder in the view's tag, and reuses that holder later. It then sets the photo, name,
 * rating, and the order, price and time labels. It chooses the xindian badge from the store's
 * creation date and serverstatus, and shows the HuoDong promotion row with only its non-empty
 * labels.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.HuoDong;
import com.quareren.bangouweb.bean.Store;
import com.quareren.bangouweb.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeListViewAdapter extends AbstractAdapter<Store> {

    /**
     * listData is a raw List, but getView reads each element as a Store, so the list must hold
     * only Store objects.
     */
    public HomeListViewAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated with a null parent and tagged with its holder. A recycled row
        // returns that same holder from getTag, so views are looked up once per row.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.layout_home_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still shows the previous store, so every view below is set or hidden on
        // each call. The photo URI is AppConfig.ROOTPATH with getPhoto appended directly, with no
        // separator added.
        viewHolder.image.setImageURI(Uri.parse(AppConfig.ROOTPATH + listData.get(position).getPhoto()));
        viewHolder.restaurantName.setText(listData.get(position).getShopname());
        viewHolder.rbServer.setRating(Float.valueOf(listData.get(position).getScore()));
        viewHolder.sellNum.setText("月销量" + listData.get(position).getOrdercount() + "单");
        viewHolder.baseMoney.setText("起送价 ¥" + listData.get(position).getMinbuymoney());
        viewHolder.sendMoney.setText("配送费 ¥" + listData.get(position).getSendmoney());
        viewHolder.sendTime.setText(listData.get(position).getCansendtimenum() + "分钟");

        long thisTime = System.currentTimeMillis();
        String createdate = listData.get(position).getCreatedate();
        // createdate must match this pattern, which is read in the device's default time zone. A
        // parse failure goes to the catch, which hides the xindian badge.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(createdate);
            // The window is 15*24*60*60*1000 = 1,296,000,000 ms, which fits in an int. A store
            // created 10 days ago differs by 864,000,000 ms and counts as new. A createdate in the
            // future gives a negative difference and also counts as new.
            long createTime = d.getTime();
            // Stores created within the last 15 days are marked as new
            if (thisTime - createTime < 15 * 24 * 60 * 60 * 1000) {
                // A serverstatus of 0 shows the qiuxi image whatever the store's age. Any other
                // value shows xindian only within the window and hides the badge after it.
                if (StringUtils.toInt(listData.get(position).getServerstatus(), 0) == 0) {
                    viewHolder.xindian.setVisibility(View.VISIBLE);
                    viewHolder.xindian.setBackgroundResource(R.mipmap.qiuxi);
                } else {
                    viewHolder.xindian.setVisibility(View.VISIBLE);
                    viewHolder.xindian.setBackgroundResource(R.mipmap.xindian);
                }
            } else {
                if (StringUtils.toInt(listData.get(position).getServerstatus(), 0) == 0) {
                    viewHolder.xindian.setVisibility(View.VISIBLE);
                    viewHolder.xindian.setBackgroundResource(R.mipmap.qiuxi);
                } else {
                    viewHolder.xindian.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.xindian.setVisibility(View.GONE);
        }

        // With no HuoDong the whole row is hidden, and its four labels keep their old state until
        // a store with a HuoDong fills the row again.
        HuoDong huoDong = listData.get(position).getHuoDong();
        if (huoDong != null) {
            viewHolder.llHuoDong.setVisibility(View.VISIBLE);
            // Each label is shown with its text only when the string is non-empty. Otherwise it is
            // hidden, so a recycled row drops any label the previous store had.
            if (!huoDong.getMj().isEmpty()) {
                viewHolder.txtHuoDongCut.setVisibility(View.VISIBLE);
                viewHolder.txtHuoDongCut.setText(huoDong.getMj());
            } else
                viewHolder.txtHuoDongCut.setVisibility(View.GONE);

            if (!huoDong.getZk().isEmpty()) {
                viewHolder.txtHuoDongDiscount.setVisibility(View.VISIBLE);
                viewHolder.txtHuoDongDiscount.setText(huoDong.getZk());
            } else
                viewHolder.txtHuoDongDiscount.setVisibility(View.GONE);

            if (!huoDong.getFj().isEmpty()) {
                viewHolder.txtHuoDongBack.setVisibility(View.VISIBLE);
                viewHolder.txtHuoDongBack.setText(huoDong.getFj());
            } else
                viewHolder.txtHuoDongBack.setVisibility(View.GONE);

            if (!huoDong.getZs().isEmpty()) {
                viewHolder.txtHuoDongDonate.setVisibility(View.VISIBLE);
                viewHolder.txtHuoDongDonate.setText(huoDong.getZs());
            } else
                viewHolder.txtHuoDongDonate.setVisibility(View.GONE);

        } else
            viewHolder.llHuoDong.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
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
        @BindView(R.id.xindian)
        ImageView xindian;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
