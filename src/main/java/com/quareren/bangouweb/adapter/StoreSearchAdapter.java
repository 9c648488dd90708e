/*
 * Shows product search results as list rows with a photo, name, sales count and price. getView
 * inflates a row once, caches its five child views in a ViewHolder stored as the tag, and on every
 * bind fills them from the product at that position in the inherited listData.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.Product;

import java.util.List;

public class StoreSearchAdapter extends AbstractAdapter<Product> {

	public StoreSearchAdapter(Context context, List<Product> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.layout_store_search_listview_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txtSellCount = (TextView) convertView.findViewById(R.id.txt_sell_count);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txtPriceOld = (TextView) convertView.findViewById(R.id.txt_price_old);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtTitle.setText(listData.get(position).getProductname());
        // The product's photo path is appended to AppConfig.ROOTPATH to form the image URI.
        holder.image.setImageURI(Uri.parse(AppConfig.ROOTPATH + listData.get(position).getPhoto()));
        holder.txtSellCount.setText("月销" + listData.get(position).getSaledcount());
        // discounted: show the final price and strike through the original one
        if(Double.valueOf(listData.get(position).getPrice()) > Double.valueOf(listData.get(position).getFinishprice())){
                holder.txtPrice.setText("¥"+listData.get(position).getFinishprice());
                holder.txtPriceOld.setText("¥"+listData.get(position).getPrice());
                // setFlags replaces all paint flags with strike-through, so anti-aliasing is
                // switched back on in the next line.
                holder.txtPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtPriceOld.getPaint().setAntiAlias(true);
        }else{
                holder.txtPrice.setText("¥"+listData.get(position).getPrice());
                // A recycled row may keep the strike-through flag, but with empty old-price text
                // nothing is drawn.
                holder.txtPriceOld.setText("");
        }
		return convertView;
	}
	
	class ViewHolder {
        ImageView image;
        TextView txtTitle;
        TextView txtSellCount;
        TextView txtPrice;
        TextView txtPriceOld;
    }

}
