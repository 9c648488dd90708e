/*
 * Shows each SearchAddress as a row with its name and address text. Recycled rows are reused and
 * both fields are set again each time.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.SearchAddress;

import java.util.List;

/**
 * Places found by HomeSearchAddressActivity: name over address.
 */
public class SearchAddressAdapter extends AbstractAdapter<SearchAddress> {

    public SearchAddressAdapter(Context context, List<SearchAddress> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot false keeps the row's XML layout params and leaves adding the row to
            // the list view.
            convertView = layoutInflater.inflate(R.layout.layout_search_address_item, parent, false);
        }
        SearchAddress address = listData.get(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(address.getName());
        ((TextView) convertView.findViewById(R.id.txt_address)).setText(address.getAddress());
        return convertView;
    }
}
