/*
 * Shows a full-screen popup for picking a time, with a list of days on the left and a list of time
 * slots on the right. The right adapter displays data, a working copy of time that refreshListData
 * rewrites in place. For the first day it keeps only slots later than the current clock time
 * today, and for any other day it restores every slot. The left adapter is given this popup as its
 * SelectTimeCallBack, while tapping a slot reports the chosen day index and slot string to the
 * caller's SelectTimeRightCallBack and closes the popup.
 */
package com.quareren.bangouweb.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.SendTimeLeftAdapter;
import com.quareren.bangouweb.adapter.SendTimeRightAdapter;
import com.quareren.bangouweb.callback.SelectTimeCallBack;
import com.quareren.bangouweb.callback.SelectTimeRightCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectTimePopupWindow extends PopupWindow implements SelectTimeCallBack {
    private Context context;
    private SelectTimeRightCallBack callBack;
    private List<String> week;
    private List<String> time;
    /**
     * Working copy bound to the right adapter; it is edited in place so that time stays the full
     * list to restore from.
     */
    private List<String> data;
    private String cansendtimenum;
    private View mMenuView;
    private SendTimeLeftAdapter leftAdapter;
    private SendTimeRightAdapter rightAdapter;
    private ListView listViewLift, listViewRight;
    private TextView txtCancle;
    /**
     * Day index sent back with the chosen slot; it is set by left-hand clicks and by
     * refreshListData.
     */
    private int leftPosi = 0;
    private int rightPosi = 0;

    public SelectTimePopupWindow() {
    }

    @SuppressWarnings("deprecation")
    public SelectTimePopupWindow(Activity context, List<String> week, List<String> time, String cansendtimenum, SelectTimeRightCallBack callBack) {
        super(context);
        this.context = context;
        this.week = week;
        this.time = time;
        this.cansendtimenum = cansendtimenum;
        this.callBack = callBack;
        data = new ArrayList<>();
        // Copied rather than aliased, because refreshListData(0) clears data and must be able to
        // refill it from time.
        data.addAll(time);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.activity_select_time_popup_window, null);
        txtCancle = (TextView) mMenuView.findViewById(R.id.txt_cancle);
        listViewLift = (ListView) mMenuView.findViewById(R.id.list_view_left);
        listViewRight = (ListView) mMenuView.findViewById(R.id.list_view_right);
        // Passing this popup as the callback lets the left adapter reach refreshListData.
        leftAdapter = new SendTimeLeftAdapter(context, week, this);
        rightAdapter = new SendTimeRightAdapter(context, data);
        listViewLift.setAdapter(leftAdapter);
        listViewRight.setAdapter(rightAdapter);
        init();
        addListener();
        leftPosi = 0;
        // Opening on day 0 removes today's past slots before the popup is shown.
        refreshListData(0);
    }

    private void init() {
        //设置SelectTimePopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectTimePopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectTimePopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectTimePopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectTimePopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明黑色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置SelectTimePopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void addListener() {
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listViewLift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the day; the right list changes only when refreshListData is
                // called.
                leftPosi = position;
            }
        });
        listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rightPosi = position;
                // The slot string is read from data, so it matches the filtered list the user saw.
                callBack.refreshListData(leftPosi, data.get(position));
                dismiss();

            }
        });
    }

    @Override
    public void refreshListData(int position) {
        leftPosi = position;
        // Only index 0 is treated as today; every other index counts as a later day.
        if (position == 0) {
            // With no slots there is nothing to filter, and the list is left as it is.
            if (data == null || data.isEmpty()) {
            } else {
                // 当天只保留晚于当前时刻的时间段
                List<String> newDate = new ArrayList<>();
                // Each slot must be an "HH:mm:ss" string to combine with today's date; a slot that
                // fails to parse is left out of today's list.
                SimpleDateFormat lDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dayDate = sDateFormat.format(new Date());
                Date now = new Date(System.currentTimeMillis());
                int len = data.size();
                for (int i = 0; i < len; i++) {
                    String timeDate = dayDate + " " + data.get(i);
                    try {
                        Date slot = lDateFormat.parse(timeDate);
                        // For example, at 14:30 today "14:00:00" gives a negative diff and is
                        // dropped while "15:00:00" is kept; a slot equal to the current time is
                        // dropped because diff must be positive.
                        long diff = slot.getTime() - now.getTime();
                        if (diff > 0) {
                            newDate.add(data.get(i));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // If no slot remains today, the right list becomes empty.
                if (newDate == null || newDate.isEmpty()) {
                    data.clear();
                    rightAdapter.notifyDataSetChanged();
                } else {
                    data.clear();
                    data.addAll(newDate);
                    rightAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Any other day gets the full, unfiltered slot list back.
            data.clear();
            data.addAll(time);
            rightAdapter.notifyDataSetChanged();
        }
    }
}
