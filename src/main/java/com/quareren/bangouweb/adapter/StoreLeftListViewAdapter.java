/*
 * Drives a list of product categories in which a tap highlights one row and each row may show a
 * count badge. Selection lives in map, which maps each position to 1 for selected or 0 otherwise.
 * getView fills it lazily, so row 0 starts selected. Tapping a row's title clears every entry,
 * marks that row, redraws the list and then tells StoreLeftCallBack which position was chosen.
 * Badge counts come from leftNumMap, keyed by category id, which the owner reads or replaces
 * through its accessors.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.GoodsClassBean;
import com.quareren.bangouweb.callback.ScrollCallBack;
import com.quareren.bangouweb.callback.StoreLeftCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreLeftListViewAdapter extends AbstractAdapter<GoodsClassBean> {
    /**
     * Holds the selection state per position. getView and the click handler both read and write
     * it.
     */
    private Map<Integer, Integer> map;
    private StoreLeftCallBack leftCallBack;

    private ScrollCallBack callBack;
    /**
     * Holds a badge count per category id. Ids that are missing, or mapped to 0 or less, show no
     * badge.
     */
    private Map<String, Integer> leftNumMap = new HashMap<String, Integer>();

    public Map<String, Integer> getLeftNumMap() {
        return leftNumMap;
    }

    public void setLeftNumMap(Map<String, Integer> leftNumMap) {
        this.leftNumMap = leftNumMap;
    }

    public StoreLeftListViewAdapter(Context context, List<GoodsClassBean> listData, StoreLeftCallBack click) {
        super(context, listData);
        this.leftCallBack = click;
        map = new HashMap<Integer, Integer>();
    }

    public Map<Integer, Integer> getMap() {
        return map;
    }

    public void setMap(Map<Integer, Integer> map) {
        this.map = map;
    }

    public ScrollCallBack getCallBack() {
        return callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.layout_store_detial_listview_left, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // the first item starts out selected
        if (!map.containsKey(position)) {
            if (position == 0) {
                map.put(position, 1);
            } else {
                map.put(position, 0);
            }
        }
        // For example, a count of 3 shows the badge with "3", while 0 hides it with GONE so it
        // takes no space.
        if (leftNumMap.containsKey(listData.get(position).getProductclassid()) && 
                leftNumMap.get(listData.get(position).getProductclassid()) > 0) {
            holder.txtNum.setVisibility(View.VISIBLE);
            holder.txtNum.setText(leftNumMap.get(listData.get(position).getProductclassid()) + "");
        } else{
            holder.txtNum.setVisibility(View.GONE);
        }
        holder.txtTitle.setText(listData.get(position).getProductclassname());
        // The highlight and the marker view both follow the 0/1 flag. The marker uses INVISIBLE,
        // so it keeps its layout space.
        holder.txtItemLy.setSelected(map.get(position) == 0 ? false : true);
        holder.txt.setVisibility(map.get(position) == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.txtTitle.setOnClickListener(new MyListener(position, holder));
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
                case R.id.txt_title:
                    // Every position is given an entry of 0, including rows never drawn yet. As a
                    // result, row 0 is not reselected when it is first drawn later.
                    for (int i = 0; i < listData.size(); i++) {
                        map.put(i, 0);
                    }
                    map.put(position, 1);
                    // The list is redrawn before the callback runs, so the new highlight is
                    // requested before the owner reacts.
                    notifyDataSetChanged();
                    leftCallBack.changeLayout(position);
                    break;
                default:
                    break;
            }
        }

    }

    class ViewHolder {
        @BindView(R.id.txt_item_ly)
        LinearLayout txtItemLy;
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_num)
        TextView txtNum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
