/*
 * Shows one shop's header, notice, rotating offer texts and a three-page pager, all driven by the
 * ShopBean passed in the launching intent under "store". initView fills the header views and picks
 * the icon for xindian1 from the shop's creation date and server status. It also hands one shared
 * argument bundle to the product, evaluation and detail fragments, and starts a handler loop that
 * cycles the offer texts. Clicks go through onClick to back, search, notice and collect.
 * Collecting toggles imgCollect's selected state through network calls whose replies set that
 * state, and onDestroy stops the offer loop.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.OrderPagerAdapter;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.bean.YouHuiBean;
import com.quareren.bangouweb.callback.IsCollectCallBack;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.fragment.DetialFragment;
import com.quareren.bangouweb.fragment.EvaluateFragment;
import com.quareren.bangouweb.fragment.ProductFragment;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.AlwaysMarqueeTextView;

import info.qualetro.simplehud.SimpleHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is also its own IsCollectCallBack, so other code can push the collected state into
 * imgCollect through isCollect.
 */
public class StoreDetialActivity extends BaseActivity implements IsCollectCallBack {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.fragment_container)
    ViewPager container;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.base_money)
    TextView baseMoney;
    @BindView(R.id.send_money)
    TextView sendMoney;
    @BindView(R.id.send_time)
    TextView sendTime;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.txt_notice)
    AlwaysMarqueeTextView txtNotice;
    @BindView(R.id.xindian1)
    ImageView xindian1;
    @BindView(R.id.shop_notice_tv)
    TextView shopNoticeTv;
    @BindView(R.id.shop_notice_ly)
    LinearLayout shopNoticeLy;
    @BindView(R.id.shop_huodong_ts)
    TextSwitcher shopHuoDongTs;

    /**
     * 公告活动
     */
    private String[] mAdvertisements;

    private List<String> mTitleList;//页卡标题集合
    private FragmentManager manager;
    private OrderPagerAdapter adapter;
    private Context mContext;
    private List<Fragment> fragments;

    private ProductFragment productFragment;
    private EvaluateFragment evaluateFragment;
    private DetialFragment detialFragment;
    /**
     * Set only in initView, from the intent extra. onClick, both network calls and the fragment
     * bundle read it afterwards, so the extra must be present.
     */
    private ShopBean sBean = null;
    private IsCollectCallBack collectCallBack;

    /**
     * Replaced in initView by the shop's offers, which may be null; the offer list built below
     * checks for that.
     */
    private YouHuiBean yhBean = new YouHuiBean();
    private List<String> yhStrList = new ArrayList<>();

    /**
     * Holds the most recently created instance so other code can reach it statically. It is
     * assigned in initContentView and never cleared here.
     */
    public static StoreDetialActivity mActivity;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_store_detial);
        // The annotated fields must be bound right after the layout is set, because initView and
        // addListener use them.
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
    }

    @Override
    public void initView() {
        collectCallBack = this;
        sBean = (ShopBean) getIntent().getSerializableExtra("store");
        // The photo value is a path that is appended to AppConfig.ROOTPATH to form the full image
        // URI.
        image.setImageURI(Uri.parse(AppConfig.ROOTPATH + sBean.getPhoto()));
        txtTitle.setText(sBean.getShopname());
        baseMoney.setText("起送价 ¥" + sBean.getMinbuymoney());
        sendMoney.setText("配送费 ¥" + sBean.getSendmoney());
        sendTime.setText(sBean.getCansendtimenum() + "分钟送达");
        shopNoticeTv.setText("公告：" + sBean.getNotice());

        long thistime = System.currentTimeMillis();
        String createdate = sBean.getCreatedate();
        // An empty creation date, or one that does not match yyyy-MM-dd HH:mm:ss, leaves xindian1
        // as the layout defines it.
        if (!StringUtils.isEmpty(createdate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(createdate);
                long time = date.getTime();
                // 1296000000 ms is 15 days. A shop created within that window always shows
                // xindian1: qiuxi_yun_icon when serverstatus is 0, xindian_yun_icon otherwise. An
                // older shop shows qiuxi_yun_icon for status 0 and hides xindian1 for any other
                // status. Example: a shop created 3 days ago with status 1 gets xindian_yun_icon,
                // while the same shop at 20 days old is hidden.
                if (thistime - time < (1296000000)) {
                    if (StringUtils.toInt(sBean.getServerstatus(), 0) == 0) {
                        xindian1.setBackgroundResource(R.mipmap.qiuxi_yun_icon);
                        xindian1.setVisibility(View.VISIBLE);
                    } else {
                        xindian1.setBackgroundResource(R.mipmap.xindian_yun_icon);
                        xindian1.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (StringUtils.toInt(sBean.getServerstatus(), 0) == 0) {
                        xindian1.setVisibility(View.VISIBLE);
                        xindian1.setBackgroundResource(R.mipmap.qiuxi_yun_icon);
                    } else {
                        xindian1.setVisibility(View.GONE);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        yhBean = sBean.getYouhui();

        // One Bundle instance is shared by all three fragments. It carries the shop id, both fees
        // as strings, the whole bean and its offers.
        Bundle bundle = new Bundle();
        bundle.putString("id", sBean.getShopid());
        bundle.putString("sendMoney", sBean.getSendmoney());
        bundle.putString("baseMoney", sBean.getMinbuymoney());
        bundle.putSerializable("sBean", sBean);
        bundle.putSerializable("huoDong", sBean.getYouhui());
        //添加页卡标题
        mTitleList = new ArrayList<>();
        // The titles are listed in the same order as the fragments added below, and both lists go
        // to the adapter together.
        mTitleList.add("点菜");
        mTitleList.add("评价");
        mTitleList.add("详情");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(1)));
        //添加fragment
        fragments = new ArrayList<>();
        productFragment = new ProductFragment();
        productFragment.setArguments(bundle);
        evaluateFragment = new EvaluateFragment();
        evaluateFragment.setArguments(bundle);
        detialFragment = new DetialFragment();
        detialFragment.setArguments(bundle);
        fragments.add(productFragment);
        fragments.add(evaluateFragment);
        fragments.add(detialFragment);

        manager = getSupportFragmentManager();
        adapter = new OrderPagerAdapter(manager, fragments, mTitleList);
        container.setAdapter(adapter);
        // Keeps one page on each side alive, so while the middle page is shown all three fragments
        // stay created.
        container.setOffscreenPageLimit(1);
        // Links tab selection with page swipes and builds the tabs from the adapter.
        tabLayout.setupWithViewPager(container);
        tabLayout.setTabsFromPagerAdapter(adapter);


        // 添加活动
        shopHuoDongTs.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(mContext);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return tv;
            }
        });
        shopHuoDongTs.setInAnimation(getApplicationContext(), R.anim.notice_up_in);
        shopHuoDongTs.setOutAnimation(getApplicationContext(), R.anim.notice_up_out);

        // Offers are collected in the fixed order mj, zk, fj, zs, and empty ones are skipped. For
        // example, if only zk and zs are set, the rotation has two items: zk, then zs.
        List<String> yhList = new ArrayList<>();
        if (yhBean != null) {
            if (!StringUtils.isEmpty(yhBean.getMj())) {
                yhList.add(yhBean.getMj());
            }
            if (!StringUtils.isEmpty(yhBean.getZk())) {
                yhList.add(yhBean.getZk());
            }
            if (!StringUtils.isEmpty(yhBean.getFj())) {
                yhList.add(yhBean.getFj());
            }
            if (!StringUtils.isEmpty(yhBean.getZs())) {
                yhList.add(yhBean.getZs());
            }
        }
        if (yhList != null && !yhList.isEmpty()) {
            mAdvertisements = new String[yhList.size()];
            for (int i = 0; i < yhList.size(); i++) {
                mAdvertisements[i] = yhList.get(i);
            }
        }
        // The first message is sent with no delay, so the first offer shows at once. With no
        // offers the loop never starts and the switcher stays empty.
        if (mAdvertisements != null && mAdvertisements.length > 0) {
            mHandler.sendEmptyMessage(HOME_AD_RESULT);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void addListener() {
        // All four views share onClick, which dispatches by view id.
        rlBack.setOnClickListener(this);
        imgCollect.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        shopNoticeLy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_search:
                Intent intent = new Intent(mContext, StoreSearchActivity.class);
                intent.putExtra("shopid", sBean.getShopid());
                // Both fees are converted with Double.valueOf, so they must hold numeric text or
                // the click throws.
                intent.putExtra("sendMoney", Double.valueOf(sBean.getSendmoney()));
                intent.putExtra("baseMoney", Double.valueOf(sBean.getMinbuymoney()));
                // The search screen is started for a result; onActivityResult acts when the result
                // arrives with data and result code 1007.
                startActivityForResult(intent, 1007);
                break;
            case R.id.img_collect:
                // The selected state of imgCollect stands for collected, so a click sends the
                // opposite request. The state changes only after the server answers with status 1.
                if (imgCollect.isSelected()) {
                    //  取消收藏
                    initDeleteCollection(sBean.getShopid());
                } else {
                    //收藏商家
                    initCollect();
                }
                break;
            case R.id.shop_notice_ly:
                // 进入商家公告
                Intent noticItn = new Intent(mContext,
                        HomeAdvDetialActivity.class);
                noticItn.putExtra("subject", "公告");
                noticItn.putExtra("content",
                        sBean.getNotice());
                noticItn.putExtra("httpType", 0);
                startActivity(noticItn);
                break;
        }
    }

    /**
     * 收藏商家
     */
    private void initCollect() {
        // When offline, no request is sent and no message is shown.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            String url = Constant.getUserShopdetailGet("user_collectc_set",
                    LoginUtil.getUserId(), sBean.getShopid());

            RequestParams params = new RequestParams(url);

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only status 1 counts as success; any other value shows the server's
                        // message text as an error.
                        if (object.optInt("status") == 1) {
                            SimpleHUD.showSuccessMessage(mContext, "收藏成功");
                            imgCollect.setSelected(true);
                        } else {
                            SimpleHUD.showErrorMessage(mContext, object.optString("message"));
                        }

                    } catch (JSONException e) {
                        // JSON 解析异常
                        e.printStackTrace();
                    }
                }

                // Errors and cancellations are ignored here, leaving imgCollect unchanged.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    @Override
    public void isCollect(boolean status) {
        // Lets other code set the collected state shown by imgCollect without a network call.
        imgCollect.setSelected(status);
    }

    /**
     * Returns this activity once initView has run; before that it returns null.
     */
    public IsCollectCallBack getCollectCallBack() {
        return collectCallBack;
    }

    private void initDeleteCollection(String ids) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            // The loading HUD cannot be cancelled by the user; it is dismissed in onSuccess and
            // onError.
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getUserShopdetailGet("user_collectc_cancel_set",
                    LoginUtil.getUserId(), ids);

            RequestParams params = new RequestParams(url);

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            SimpleHUD.showSuccessMessage(mContext, "取消成功");
                            imgCollect.setSelected(false);
                        } else {
                            SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                        }

                    } catch (JSONException e) {
                        // JSON 解析错误
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SimpleHUD.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    // 公告start
    private final int HOME_AD_RESULT = 1;
    /**
     * Counts the offers shown so far; the modulo in the handler maps it onto the array.
     */
    private int mSwitcherCount = 0;

    private int[] youHuiIcon = {R.mipmap.bgw_youhui_icon1, R.mipmap.bgw_youhui_icon2,
            R.mipmap.bgw_youhui_icon3, R.mipmap.bgw_youhui_icon4, R.mipmap.bgw_youhui_icon5,
            R.mipmap.bgw_youhui_icon6, R.mipmap.bgw_youhui_icon7,
            R.mipmap.bgw_youhui_icon8};

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HOME_AD_RESULT:
                    // The index wraps with modulo: with 3 offers, counts 0, 1, 2, 3 show items 0,
                    // 1, 2, 0. Each message schedules the next one 3000 ms later, so the loop runs
                    // until onDestroy removes it.
                    shopHuoDongTs.setText(mAdvertisements[mSwitcherCount
                            % mAdvertisements.length]);
                    mSwitcherCount++;
                    mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                    break;

                default:
                    break;
            }
        }
    };
    // 公告end

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with result code 1007 triggers the call to refreshMoney on the
        // product fragment's callback.
        if (data != null) {
            switch (resultCode) {
                case 1007:
                    productFragment.getCallBack().refreshMoney();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending messages stops the 3-second offer loop, which would otherwise keep
        // posting and updating shopHuoDongTs after the activity is gone.
        mHandler.removeMessages(HOME_AD_RESULT);
        super.onDestroy();
    }
}
