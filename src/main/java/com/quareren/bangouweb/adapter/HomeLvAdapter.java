/*
 * Renders each ShopBean as one shop row. A row shows the logo, the bold name, either a rating with
 * monthly sales or a pre-order message, the minimum order, delivery fee, address and delivery
 * minutes, a status badge, a strip of promotion labels, and a cart-quantity count. Inflated rows
 * are recycled: the ViewHolder is created once per inflated view and kept as its tag, so getView
 * resets every view it touches on each call. The badge comes from comparing the shop's creation
 * date with the current time and from its server status. Promotion labels are rebuilt from the
 * YouHuiBean. The cart count arrives later from an asynchronous DBFlow query.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.quareren.bangouweb.bean.YouHuiBean;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeLvAdapter extends AbstractAdapter<ShopBean> {

    /**
     * getView maps indices 1 to 7 in order to the mj, zk, fj, zs, bu, di and hui labels, one icon
     * per promotion kind.
     */
    private int[] youHuiIcon = {R.mipmap.bgw_youhui_icon1, R.mipmap.bgw_youhui_icon2, R.mipmap.bgw_youhui_icon3, R.mipmap.bgw_youhui_icon4,
            R.mipmap.bgw_youhui_icon5, R.mipmap.bgw_youhui_icon6, R.mipmap.bgw_youhui_icon7, R.mipmap.bgw_youhui_icon8};

    /**
     * The list is untyped here, but getView reads every element as a ShopBean, so each element
     * must be one.
     */
    public HomeLvAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the parent; the ListView adds it itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_home_listview_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the previous shop's data, so every view below is
            // overwritten or toggled.
            holder = (ViewHolder) convertView.getTag();
        }
        ShopBean sBean = listData.get(position);
        // The logo URI is AppConfig.ROOTPATH with the shop's photo path appended, loaded by the
        // SimpleDraweeView.
        holder.shopLoge.setImageURI(Uri.parse(AppConfig.ROOTPATH + sBean.getPhoto()));
        holder.restaurantName.setText(sBean.getShopname());
        // The bold flag is set on the view's paint on every bind, so a recycled row keeps bold
        // text too.
        TextPaint tp = holder.restaurantName.getPaint();
        tp.setFakeBoldText(true);//字体加粗
        // A non-empty pre-order message hides the rating and takes the sales slot. Otherwise the
        // score is parsed as a float with 0.0f passed as the fallback.
        if (!StringUtils.isEmpty(sBean.getYudingmessage())) {
            //是预订送餐
            holder.rbServe.setVisibility(View.GONE);
            holder.sellNum.setText(sBean.getYudingmessage());
        } else {
            holder.rbServe.setVisibility(View.VISIBLE);
            holder.rbServe.setRating(StringUtils.toFloat(sBean.getScore(), 0.0f));
            // For example, an ordercount of 120 produces 月售120单.
            holder.sellNum.setText("月售" + sBean.getOrdercount() + "单");
        }
        holder.baseMoney.setText(sBean.getMinbuymoney());
        holder.sendMoney.setText("配送费" + sBean.getSendmoney() + "元");
        holder.sendAddressTv.setText(sBean.getAddress());
        // For example, a cansendtimenum of 30 shows 30分钟.
        holder.sendTime.setText(sBean.getCansendtimenum() + "分钟");
        // Read once per row, so the age check below compares against a single instant.
        long thisTime = System.currentTimeMillis();
        String createdate = sBean.getCreatedate();
        // createdate must match this pattern. If parsing fails, the exception is printed and the
        // xindian badge is hidden.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date created = null;
        try {
            // A null createdate makes parse throw, and an unmatched format throws ParseException.
            // Either way the catch below hides the badge.
            created = sdf.parse(createdate);
            long time = created.getTime();
            // 1296000000 ms is 15 × 86,400,000, so the window is 15 days. For example, a shop
            // created 10 days ago differs by 864,000,000 ms, which is inside the window.
            if (thisTime - time < 1296000000) { //15天
                // A serverstatus of 0, or one toInt cannot parse (fallback 0), shows the rest icon
                // regardless of age. Only within the window does a non-zero status show the
                // xindian icon.
                if (StringUtils.toInt(sBean.getServerstatus(), 0) == 0) {
                    //休息
                    holder.xindian.setVisibility(View.VISIBLE);
                    holder.xindian.setBackgroundResource(R.mipmap.qiuxi);
                } else {
                    holder.xindian.setVisibility(View.VISIBLE);
                    holder.xindian.setBackgroundResource(R.mipmap.xindian);
                }
            } else {
                // Outside the window only a resting shop keeps a badge; an open shop's badge is
                // hidden.
                if (StringUtils.toInt(sBean.getServerstatus(), 0) == 0) {
                    //休息
                    holder.xindian.setVisibility(View.VISIBLE);
                    holder.xindian.setBackgroundResource(R.mipmap.qiuxi);
                } else {
                    holder.xindian.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            holder.xindian.setVisibility(View.GONE);
        }

        YouHuiBean yhBean = sBean.getYouhui();
        // Stays false unless at least one label is added below; it decides the strip's visibility.
        boolean isYouHui = false;
        // Recycled rows would keep the previous shop's labels, so the strip is emptied before
        // refilling.
        holder.youhuiLy.removeAllViews();
        if (yhBean != null) {
            // 添加图标
            if (!StringUtils.isEmpty(yhBean.getMj())) {// 满减
                isYouHui = true;
                TextView tv = new TextView(context);
                tv.setText(yhBean.getMj());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(context, 5), 0, 0);
                Drawable img_off = context.getResources().getDrawable(
                        youHuiIcon[1]);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set to its minimum size first.
                img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                        img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(context, 5));
                holder.youhuiLy.addView(tv);
            }

            if (!StringUtils.isEmpty(yhBean.getZk())) {// 折扣
                isYouHui = true;
                TextView tv = new TextView(context);
                tv.setText(yhBean.getZk());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(context, 5), 0, 0);
                Drawable img_off = context.getResources().getDrawable(
                        youHuiIcon[2]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                        img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(context, 5));
                holder.youhuiLy.addView(tv);
            }

            if (!StringUtils.isEmpty(yhBean.getFj())) {// 返券
                isYouHui = true;
                TextView tv = new TextView(context);
                tv.setText(yhBean.getFj());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(context, 5), 0, 0);
                Drawable img_off = context.getResources().getDrawable(
                        youHuiIcon[3]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                        img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(context, 5));
                holder.youhuiLy.addView(tv);
            }

            if (!StringUtils.isEmpty(yhBean.getZs())) {// 赠送
                isYouHui = true;
                TextView tv = new TextView(context);
                tv.setText(yhBean.getZs());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(context, 5), 0, 0);
                Drawable img_off = context.getResources().getDrawable(
                        youHuiIcon[4]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                        img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(context, 5));
                holder.youhuiLy.addView(tv);
            }

            if (!StringUtils.isEmpty(yhBean.getBu())) {// 补
                isYouHui = true;
                TextView tv = new TextView(context);
                tv.setText(yhBean.getBu());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(context, 5), 0, 0);
                Drawable img_off = context.getResources().getDrawable(
                        youHuiIcon[5]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                        img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(context, 5));
                holder.youhuiLy.addView(tv);
            }

            if (!StringUtils.isEmpty(yhBean.getDi())) {// 抵
                isYouHui = true;
                TextView tv = new TextView(context);
                tv.setText(yhBean.getDi());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(context, 5), 0, 0);
                Drawable img_off = context.getResources().getDrawable(
                        youHuiIcon[6]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                        img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(context, 5));
                holder.youhuiLy.addView(tv);
            }

            if (!StringUtils.isEmpty(yhBean.getHui())) {
                isYouHui = true;
                TextView tv = new TextView(context);
                tv.setText(yhBean.getHui());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(context, 5), 0, 0);
                Drawable img_off = context.getResources().getDrawable(
                        youHuiIcon[7]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                        img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(context, 5));
                holder.youhuiLy.addView(tv);
            }

        }

        // The divider and the strip are shown together only when at least one label was added.
        if (isYouHui) {
            holder.lineIv.setVisibility(View.VISIBLE);
            holder.youhuiLy.setVisibility(View.VISIBLE);
        } else {
            holder.lineIv.setVisibility(View.GONE);
            holder.youhuiLy.setVisibility(View.GONE);
        }

        // Sums the cart quantities saved for this shop and the logged-in user. The query runs
        // asynchronously, and the callback writes to this row's holder.
        SQLite.select().from(ProductBean.class).where(ProductBean_Table.shopid.is(listData.get(position).getShopid()), ProductBean_Table.userid.is(LoginUtil.getUserId())).
                async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {

            @Override
            public void onListQueryResult(QueryTransaction transaction, @Nullable List<ProductBean> tResult) {
                // Sums each saved product's count, parsed with fallback 0. For example, counts of
                // 2 and 3 show 5. With no saved products the count view is hidden.
                if (!tResult.isEmpty()) {
                    holder.txtCarNum.setVisibility(View.VISIBLE);
                    int count = 0;
                    for (ProductBean productBean : tResult) {
                        count += StringUtils.toInt(productBean.count,0);
                    }
                    // Concatenating with an empty string makes a CharSequence, so the text
                    // overload is used rather than the resource-id overload of setText(int).
                    holder.txtCarNum.setText(""+count);
                } else {
                    holder.txtCarNum.setVisibility(View.GONE);
                }
            }
        }).execute();


        return convertView;
    }

    /**
     * Fields are filled by the generated ViewBinder, which matches each field name; renaming a
     * field here must be mirrored there.
     */
    static class ViewHolder {
        @BindView(R.id.shop_loge)
        SimpleDraweeView shopLoge;
        @BindView(R.id.xindian)
        ImageView xindian;
        @BindView(R.id.image_rl)
        RelativeLayout imageRl;
        @BindView(R.id.restaurant_name)
        TextView restaurantName;
        @BindView(R.id.rb_serve)
        RatingBar rbServe;
        @BindView(R.id.txt_cart_num)
        TextView txtCarNum;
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
        @BindView(R.id.line)
        View line;
        @BindView(R.id.line_iv)
        ImageView lineIv;
        @BindView(R.id.youhui_ly)
        LinearLayout youhuiLy;

        ViewHolder(View view) {
            // The Unbinder returned by bind is not kept, so the fields stay bound for as long as
            // the row view lives.
            ButterKnife.bind(this, view);
        }
    }
}
