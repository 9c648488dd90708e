/*
 * Fills a category grid by pairing each name with the icon resource at the same index of a
 * separate array.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareren.bangouweb.R;

import java.util.List;

/**
 * HomeFragmentBF's category grid: names with the icon of the same index.
 */
public class HomeGridViewAdapter extends AbstractAdapter<String> {

    /**
     * Parallel to listData: icons[i] belongs to name i. The array needs at least as many entries
     * as the list, or getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] icons;

    public HomeGridViewAdapter(Context context, List<String> listData, int[] icons) {
        super(context, listData);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_home_gv_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(listData.get(position));
        return convertView;
    }
}
