package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.ProdutcSpec;

import java.util.List;

/**
 * Spec tags of a product for FlowTagLayout: one tag per spec showing its name; the layout marks
 * the chosen tag through the view's selected state.
 */
public class TagAdapter extends AbstractAdapter<ProdutcSpec> {

    public TagAdapter(Context context, List<ProdutcSpec> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_store_tag_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_tag)).setText(listData.get(position).getSpecname());
        // The screen starts on the first spec, so its tag starts selected.
        convertView.setSelected(position == 0);
        return convertView;
    }
}
