/*
 * Supplies one text cell per PowItemBean name for a horizontal strip.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.PowItemBean;

import java.util.List;

/**
 * Hot words of the home page, one per item of the horizontal strip.
 */
public class HomeHlvAdapter extends AbstractAdapter<PowItemBean> {

    public HomeHlvAdapter(Context context, List<PowItemBean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a TextView, because convertView itself is cast to TextView
            // below.
            convertView = layoutInflater.inflate(R.layout.layout_home_hlv_item, parent, false);
        }
        ((TextView) convertView).setText(listData.get(position).getPName());
        return convertView;
    }
}
