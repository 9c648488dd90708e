/*
 * Fills a category grid from PowItemBean items, drawing each bean's drawable resource id and name
 * into the same cell layout that HomeGridViewAdapter uses.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.PowItemBean;

import java.util.List;

/**
 * The home page's category grid: each cell shows the category icon over its name.
 */
public class HomeGvAdapter extends AbstractAdapter<PowItemBean> {

    public HomeGvAdapter(Context context, List<PowItemBean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the cell's XML layout params without
            // attaching the view twice.
            convertView = layoutInflater.inflate(R.layout.layout_home_gv_item, parent, false);
        }
        // Both fields are set again on every call, so a recycled cell never keeps the previous
        // item's icon or name.
        PowItemBean bean = listData.get(position);
        ((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(bean.getpReIcon());
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.getPName());
        return convertView;
    }
}
