/*
 * Drives the day column of a delivery time picker. It highlights one day, and on a tap it moves
 * the highlight and reports the tapped index through SelectTimeCallBack so the other column can
 * reload.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.callback.SelectTimeCallBack;

import java.util.List;

/**
 * 送达时间：左侧日期列表，点击某天时标记选中并通知弹窗刷新右侧时间段
 */
public class SendTimeLeftAdapter extends AbstractAdapter<String> {
    private SelectTimeCallBack callBack;
    /**
     * Starts at 0, so the first day is highlighted before any tap.
     */
    private int selectPos = 0;

    public SendTimeLeftAdapter(Context context, List<String> listData, SelectTimeCallBack callBack) {
        super(context, listData);
        this.callBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_send_time_item, null);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        txtName.setText(listData.get(position));
        convertView.setSelected(position == selectPos);
        // A new listener that captures this position is set on every bind, replacing the one left
        // from the row's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = position;
                // Redraws every row, so the previously chosen day loses its selected state before
                // the callback runs.
                notifyDataSetChanged();
                callBack.refreshListData(position);
            }
        });
        return convertView;
    }
}
