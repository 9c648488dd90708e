/*
 * Fills a sticky-header product list for a store, grouping rows under a header per product class
 * and showing each product's name, spec text, photo, rating, monthly sales and price. For products
 * without specs, an asynchronous DBFlow lookup of the current user's saved ProductBean decides
 * whether the row starts with a quantity stepper showing the saved count or with only the add
 * button. Taps on add and cut reach MyListener, which checks login and stock, updates the visible
 * count and reports the row position and new count to the StoreRightCallBack. The list is held by
 * reference and read on every bind, so changes to it must be followed by a notify call on the
 * adapter.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.Product;
import com.quareren.bangouweb.callback.StoreRightCallBack;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CustomListAdapter extends BaseAdapter
        implements StickyListHeadersAdapter {
    /**
     * Product rows, shared with the caller; positions passed to the callback index into this same
     * list.
     */
    private List<Product> list;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives every add and cut with the row position and the new count as a string.
     */
    private StoreRightCallBack rightCallBack;

    public CustomListAdapter(List<Product> list, Context context, StoreRightCallBack rightCallBack) {
        this.list = list;
        this.context = context;
        this.rightCallBack = rightCallBack;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        //set header text as the product class name
        String headerText = list.get(position).getProductclassname();
        holder.text.setText(headerText);
        return convertView;
    }

    /**
     * One header per product class: the id is taken from the whole class name, so classes whose
     * names start with the same character still get headers of their own.
     */
    @Override
    public long getHeaderId(int position) {
        // A String hashCode is an int, so widening it to long keeps the id equal for every row of
        // the same class name.
        return Long.valueOf(list.get(position).getProductclassname().hashCode());
    }

    class HeaderViewHolder {
        TextView text;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable if the list is reordered.
        return position;
    }

    class ViewHolder {
        ImageView image;
        TextView txtTitle;
        TextView txtSellCount;
        TextView txtPrice;
        ImageView imgCut;
        TextView txtCount;
        ImageView imgAdd;
        TextView txtPriceOld;
        TextView txtSpec;
        TextView txtInfo;
        TextView txtPriceDiscount;
        RatingBar sell_sb;
        LinearLayout sell_ly;
        /**
         * The product this row was last bound to; the async query compares against it to discard
         * results for a row that has since been recycled.
         */
        Product product;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied from a
            // parent.
            convertView = inflater.inflate(R.layout.layout_store_detial_listview_right, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txtSellCount = (TextView) convertView.findViewById(R.id.txt_sell_count);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            holder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
            holder.imgCut = (ImageView) convertView.findViewById(R.id.img_cut);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txt_count);
            holder.txtPriceOld = (TextView) convertView.findViewById(R.id.txt_price_old);
            holder.txtPriceDiscount = (TextView) convertView.findViewById(R.id.txt_price_discount);
            holder.txtSpec = (TextView) convertView.findViewById(R.id.txt_spec);
            holder.txtInfo = (TextView) convertView.findViewById(R.id.txt_info);
            holder.sell_sb = (RatingBar) convertView.findViewById(R.id.sell_sb);
            holder.sell_ly = (LinearLayout) convertView.findViewById(R.id.sell_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // New listeners on every bind so the captured position and holder always match the product
        // now shown, even in a recycled row.
        holder.imgAdd.setOnClickListener(new MyListener(position, holder));
        holder.imgCut.setOnClickListener(new MyListener(position, holder));
        holder.product = list.get(position);
        holder.txtTitle.setText(list.get(position).getProductname());
        holder.txtInfo.setText(list.get(position).getProductgg());
        holder.image.setImageURI(Uri.parse(AppConfig.ROOTPATH + list.get(position).getPhoto()));
        // Falls back to 0 when the score text cannot be parsed as a float.
        holder.sell_sb.setRating(StringUtils.toFloat(list.get(position).getProductscore(), 0f));
        holder.txtSellCount.setText("月销" + list.get(position).getSaledcount());

        // Empty price strings count as 0; e.g. price "20" and finishprice "15" gives 20 > 15, so
        // the row shows ¥15 with a struck-out ¥20 and the discount label, while "20" and "20"
        // takes the plain-price branch.
        if (Float.valueOf(list.get(position).getPrice().isEmpty() ? "0" :
                list.get(position).getPrice()) > Float.valueOf(
                list.get(position).getFinishprice().isEmpty() ? "0" :
                        list.get(position).getFinishprice())) {
            holder.txtPrice.setText("¥" + list.get(position).getFinishprice());
            holder.txtPriceOld.setText("¥" + list.get(position).getPrice());
            // setFlags replaces all paint flags with strike-through alone, which is why
            // anti-aliasing is switched back on in the next line.
            holder.txtPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtPriceOld.getPaint().setAntiAlias(true);
            holder.txtPriceDiscount.setVisibility(View.VISIBLE);
            holder.txtPriceDiscount.setText(list.get(position).getYouhuinum() + "折");
        } else {
            holder.txtPrice.setText("¥" + list.get(position).getPrice());
            holder.txtPriceOld.setText("");
            // Hiding the discount here resets rows recycled from a discounted product.
            holder.txtPriceDiscount.setVisibility(View.GONE);
        }

        //有规格的不显示增减
        holder.txtSpec.setVisibility(View.GONE);
        // Only the exact string "1" marks a product as having specs; any other value gets the
        // stepper logic below.
        if (list.get(position).getIfhavespec().equals("1")) {
            holder.txtCount.setVisibility(View.GONE);
            holder.imgCut.setVisibility(View.GONE);
            holder.imgAdd.setVisibility(View.GONE);
            holder.txtSpec.setVisibility(View.VISIBLE);
        } else {
            // Captured as the same object stored in holder.product, so the callback can test
            // identity with != rather than equals.
            final Product product = list.get(position);

            // Looks up this user's saved row for the same product, shop and spec off the main
            // thread. The stepper state is only set once the result arrives, and only if the row
            // still shows this product (it may have been recycled for another one meanwhile).
            SQLite.select().from(ProductBean.class).where(ProductBean_Table.productid.is(list.get(position).getProductid()),
                    ProductBean_Table.shopid.is(list.get(position).getShopid()),
                    ProductBean_Table.userid.is(LoginUtil.getUserId()),
                    ProductBean_Table.productspecid.is(list.get(position).getProductspecid()))
                    .async().querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<ProductBean>() {
                @Override
                public void onSingleQueryResult(QueryTransaction transaction, @Nullable ProductBean productBean) {
                    // If a later bind stored a different Product in this holder, this stale result
                    // is dropped and the newer bind's query sets the row instead.
                    if (holder.product != product) {
                        return;
                    }
                    holder.txtSpec.setVisibility(View.GONE);
                    if (productBean != null) {
                        holder.txtCount.setVisibility(View.VISIBLE);
                        holder.imgCut.setVisibility(View.VISIBLE);
                        holder.imgAdd.setVisibility(View.VISIBLE);
                        // The saved count seeds the stepper, and later add and cut taps read it
                        // back from this text.
                        holder.txtCount.setText(productBean.count);
                    } else {
                        // Resetting the text to "0" means the first add tap produces a count of 1.
                        holder.txtCount.setText("0");
                        holder.txtCount.setVisibility(View.GONE);
                        holder.imgCut.setVisibility(View.GONE);
                        holder.imgAdd.setVisibility(View.VISIBLE);
                    }
                }
            }).execute();
        }
        return convertView;
    }

    class MyListener implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public MyListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_cut:
                    if (LoginUtil.getLoginState()) {
                        // The displayed text is the running count; e.g. "1" becomes 0, which is
                        // stored, reported and then collapses the stepper below; "0" becomes -1,
                        // which matches neither test, so nothing changes and no callback fires.
                        int count = Integer.valueOf(holder.txtCount.getText().toString()) - 1;
                        if (count >= 0) {
                            holder.txtCount.setText(count + "");
                            // The count is reported as a string, matching the format used for add.
                            rightCallBack.productCut(position, count + "");
                        }
                        if (count == 0) {
                            holder.txtCount.setText("0");
                            holder.txtCount.setVisibility(View.GONE);
                            holder.imgCut.setVisibility(View.GONE);
                            // Deselecting add mirrors the setSelected(true) done when an item is
                            // added.
                            holder.imgAdd.setSelected(false);
                        }
                    } else {
                        Toast.makeText(context, "请先登录!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.img_add:
                    if (LoginUtil.getLoginState()) {
                        // The stepper is shown and add is selected before the stock check, so they
                        // stay visible even when the increment is refused.
                        holder.imgCut.setVisibility(View.VISIBLE);
                        holder.txtCount.setVisibility(View.VISIBLE);
                        holder.imgAdd.setSelected(true);
                        int count = Integer.valueOf(holder.txtCount.getText().toString()) + 1;
                        // A stock value of -1 means no limit, so every increment is accepted.
                        if (Integer.valueOf(list.get(position).getKucun()) == -1) {
                            //无限
                            holder.txtCount.setText(count + "");
                            rightCallBack.productAdd(position, count + "");
                        } else {
                            // The stock value is an inclusive limit; e.g. with stock "3", going
                            // from 2 to 3 is accepted, while going from 3 to 4 shows the stock
                            // toast and leaves the count and callback untouched.
                            if (count > Integer.valueOf(list.get(position).getKucun())) {
                                //超出库存
                                Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                            } else {
                                //未超出库存数量
                                holder.txtCount.setText(count + "");
                                rightCallBack.productAdd(position, count + "");
                            }
                        }
                    } else {
                        Toast.makeText(context, "请先登录!", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }
}
