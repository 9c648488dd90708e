/*
 * Feeds a list of filter items into an Android list, one row per item with an icon and a name, and
 * reports taps back through a Handler. getView recycles rows through a tagged ViewHolder and marks
 * a row's text selected when powMap holds true under that row's position as a string. It also
 * attaches a click listener to the row layout. The listener posts a message carrying the tapped
 * position and item to the Handler given at construction, so the owner decides what a tap does.
 * The owner can swap powMap to change which rows look selected.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.PowItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopWinFilterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<PowItemBean> items;

    private Handler handler;
    private int filtraterEventId = 1000;

    /**
     * Keys are list positions as strings, so row 3 is looked up under "3". A null map leaves every
     * row unselected.
     */
    private Map<String, Boolean> powMap = new HashMap<String, Boolean>();

    public Map<String, Boolean> getPowMap() {
        return powMap;
    }

    public void setPowMap(Map<String, Boolean> powMap) {
        this.powMap = powMap;
    }

    public PopWinFilterAdapter(Context context, Handler handler, List<PowItemBean> items) {
        super();
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflation builds a holder. A recycled view already carries one in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popwin_filter_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PowItemBean item = items.get(position);
        holder.itemIconIv.setImageResource(item.getpReIcon());
        holder.txt.setText(item.getPName());
        // containsKey is checked before get so that a missing key never unboxes null. The else
        // branch resets rows recycled from a position that was selected.
        if (powMap != null && powMap.containsKey(position + "") && powMap.get(position + "")) {
            holder.txt.setSelected(true);
        } else {
            holder.txt.setSelected(false);
        }
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first built for.
        holder.filterItemLy.setOnClickListener(new MyClickListener(holder, position, 1));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_icon_iv)
        ImageView itemIconIv;
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.filter_item_ly)
        LinearLayout filterItemLy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class MyClickListener implements View.OnClickListener {
        private ViewHolder myHolder;
        private int pos;
        private int productID;

        public MyClickListener(ViewHolder myHolder, int position, int productID) {
            this.myHolder = myHolder;
            this.pos = position;
            this.productID = productID;
        }

        @Override
        public void onClick(View v) {
            // obtainMessage returns a Message targeted at this handler, so sendMessage delivers it
            // to the owner's handleMessage with arg1 as the position and obj as the item.
            Message msg = handler.obtainMessage();
            switch (v.getId()) {
                case R.id.filter_item_ly:
                    // notify the owner which filter item was tapped
                    msg.what = AppConfig.HANDLER_FILTRATER_TAG;
                    msg.arg1 = pos;
                    msg.obj = items.get(pos);
                    handler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
