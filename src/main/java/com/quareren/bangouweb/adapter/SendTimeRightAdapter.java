/*
 * Lists the time slots as plain text rows. It uses the same row layout as the day column, but has
 * no selection state and no click handling.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareren.bangouweb.R;

import java.util.List;

/**
 * 送达时间：右侧时间段列表
 */
public class SendTimeRightAdapter extends AbstractAdapter<String> {

    public SendTimeRightAdapter(Context context, List<String> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A null root means the row's XML layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.layout_send_time_item, null);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        txtName.setText(listData.get(position));
        return convertView;
    }
}
