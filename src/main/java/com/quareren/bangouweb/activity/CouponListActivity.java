/*
 * Lists coupons in one of two modes, chosen by whether the launching intent carries a "data" list.
 * In select mode the passed list itself backs the adapter, initData does nothing, and a row tap
 * returns that row's index. Otherwise the list starts empty and initData fetches the user's
 * coupons, copying five fields of each into Coupon objects; row taps then do nothing. Because only
 * an index is returned, it refers to the caller's own list.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.CouponAdapter;
import com.quareren.bangouweb.bean.Coupon;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 优惠券：带 "data"（提交订单的可用券）时为选择模式，点选后以结果码 1014 返回 "position"；
 * 不带时（我的页面）加载用户的优惠券列表
 */
public class CouponListActivity extends BaseActivity {
    private Context mContext;
    private ListView listView;
    /**
     * In select mode this is the list taken from the intent; otherwise it is a fresh empty list
     * that initData fills.
     */
    private List<Coupon> list;
    private CouponAdapter adapter;
    private boolean isSelect = false;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_list);
        mContext = this;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        // A missing extra gives null, which selects the user-list mode below.
        List<Coupon> data = (List<Coupon>) getIntent().getSerializableExtra("data");
        isSelect = data != null;
        list = isSelect ? data : new ArrayList<Coupon>();
        ((TextView) findViewById(R.id.txt_title)).setText(isSelect ? "选择优惠券" : "我的优惠券");
        adapter = new CouponAdapter(mContext, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Select mode needs no request; when offline, the list simply stays empty with no message.
        if (isSelect || !NetWorkUtils.isConnected(mContext)) {
            return;
        }
        SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
        // Built by the same helper as the address list; only the action constant differs.
        String url = Constant.getAddressListGet(Constant.USER_JUAN_LIST_GET, LoginUtil.getUserId());
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SimpleHUD.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray array = jsonObject.optJSONArray("result");
                        // Cleared before parsing so a success response replaces the rows. A
                        // missing "result" array leaves the list empty, because the loop guard
                        // checks array != null.
                        list.clear();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Coupon coupon = new Coupon();
                            // optString gives an empty string for a missing key, so every field
                            // ends up non-null.
                            coupon.setYouhuiid(object.optString("youhuiid"));
                            coupon.setYouhuinum(object.optString("youhuinum"));
                            coupon.setStartdate(object.optString("startdate"));
                            coupon.setEnddate(object.optString("enddate"));
                            coupon.setStatus(object.optString("status"));
                            list.add(coupon);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                SimpleHUD.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isSelect) {
                    Intent intent = new Intent();
                    // Example: tapping the third row sends 2, which the caller matches against the
                    // list it passed in.
                    intent.putExtra("position", position);
                    setResult(OrderCommitActivity.RESULTCOUPON, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
