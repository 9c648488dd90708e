/*
 * Shows one order as two swipeable pages under a fixed tab strip: a status page and a detail page.
 * It also lets the user dial the shop. initView reads the isOrder and isPay flags and the order id
 * from the intent, gives the same id bundle to both fragments, and connects them through
 * OrderPagerAdapter to the ViewPager and tabs. Leaving by the back area or the back key finishes
 * the activity. When isOrder is false, it first starts HomeActivity on index 1 with isOrderInt
 * set.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.OrderPagerAdapter;
import com.quareren.bangouweb.fragment.OrderDetialFragment;
import com.quareren.bangouweb.fragment.OrderStatusFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderDetialActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.fragment_container)
    ViewPager container;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    private Context mContext;
    private List<String> mTitleList;
    private List<Fragment> fragments;
    private OrderDetialFragment detialFragment;
    private OrderStatusFragment statusFragment;
    private OrderPagerAdapter adapter;
    private FragmentManager manager;
    private String phone = null;
    /**
     * Static and public, so it outlives this instance and can be read without a reference to the
     * activity. Each initView overwrites it from the isPay extra, which defaults to false.
     */
    public static boolean isPay = false;
    /**
     * When true, leaving only finishes this screen. When false, leaving also starts HomeActivity
     * first.
     */
    private Boolean isOrder = false;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detial);
        ButterKnife.bind(this);
        mContext = this;
    }


    @Override
    public void initView() {
         isOrder = getIntent().getBooleanExtra("isOrder",false);
         isPay = getIntent().getBooleanExtra("isPay",false);
        // One Bundle carries the order id under the key "id" for both fragments. A missing orderid
        // extra puts null under that key.
        Bundle bundle = new Bundle();
        bundle.putString("id", getIntent().getStringExtra("orderid"));

        // Titles and fragments are paired by index, with 0 for the status page and 1 for the
        // detail page, so both lists must keep the same order.
        mTitleList = new ArrayList<>();
        mTitleList.add("订单状态");
        mTitleList.add("订单详情");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(1)));
        fragments = new ArrayList<>();
        statusFragment = new OrderStatusFragment();
        statusFragment.setArguments(bundle);
        detialFragment = new OrderDetialFragment();
        detialFragment.setArguments(bundle);
        fragments.add(statusFragment);
        fragments.add(detialFragment);
        manager = getSupportFragmentManager();
        adapter = new OrderPagerAdapter(manager, fragments, mTitleList);
        container.setAdapter(adapter);
        tabLayout.setupWithViewPager(container);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void initData() {
        // May be null when the caller passes no shoptel; the phone button reads the extra again
        // before building its prompt.
        phone = getIntent().getStringExtra("shoptel");
    }

    @Override
    public void addListener() {
        rlBack.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // With isOrder false, HomeActivity.isOrderInt is set and HomeActivity is started
                // with index 1 before this screen finishes. With isOrder true, the screen only
                // finishes.
                if (!isOrder){
                    HomeActivity.isOrderInt = true;
                    Intent home = new Intent(mContext,HomeActivity.class);
                    home.putExtra("index",1);
                    // FLAG_ACTIVITY_NO_HISTORY keeps that HomeActivity out of the back stack once
                    // the user leaves it.
                    home.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(home);
                }
                finish();
                break;
            case R.id.img_phone:
                // Read again: OrderStatusFragment fills it from the status answer when not passed.
                phone = getIntent().getStringExtra("shoptel");
                // The number is shown in a prompt before anything is dialled. Only position 0, the
                // single button in the array, builds the dial intent. ACTION_DIAL opens the dialer
                // with the number filled in and does not place the call itself, so no call
                // permission is needed.
                AlertView alertView = new AlertView("提示", "将致电:" + phone + "，是否继续？", "取消", null, new String[]{"确定"}, mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
                alertView.show();
                break;
        }
    }

    /**
     * Repeats the rl_back branch so the back key and the back area behave the same, which means
     * the two copies must be changed together. Returning true stops the default back handling,
     * while other keys go on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isOrder){
                HomeActivity.isOrderInt = true;
                Intent home = new Intent(mContext,HomeActivity.class);
                home.putExtra("index",1);
                home.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(home);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
