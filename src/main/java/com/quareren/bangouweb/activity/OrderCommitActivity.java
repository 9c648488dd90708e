/*
 * Builds and submits an order for one shop's cart. initView reads the totals passed in the Intent
 * and loads the user's cart rows for that shop from the local database, while initData fetches
 * address, shop, coupon and promotion data from the server. The promotions, the chosen coupon and
 * the optional xiangjin and diyong amounts feed updataYouhuiView, which recomputes those amounts,
 * refreshes the shown promotions through getYohHuiDate and then updates the totals through
 * updataTatol. Address, remark, coupon and time choices return through onActivityResult and
 * refreshListData. On submit, address and time are validated, products and discounts are
 * serialised and the order is posted; success clears the cart rows and opens payment or the order
 * detail.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.OrderDetialAdapter;
import com.quareren.bangouweb.adapter.OrderDetialHuoDongAdapter;
import com.quareren.bangouweb.bean.Address;
import com.quareren.bangouweb.bean.Coupon;
import com.quareren.bangouweb.bean.OrderDetialHuoDong;
import com.quareren.bangouweb.bean.OrderDetialProduct;
import com.quareren.bangouweb.callback.SelectTimeRightCallBack;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.datasave.CartDatabase;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.fragment.HomeFragment;
import com.quareren.bangouweb.fragment.ProductFragment;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.MyListView;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import info.qualetro.simplehud.SimpleHUD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 提交订单
 */
public class OrderCommitActivity extends BaseActivity implements SelectTimeRightCallBack {

    /**
     * Adapter over the same products list instance that the cart query fills in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private OrderDetialAdapter detialAdapter;
    @BindView(R.id.img_time)
    ImageView imgTime;
    @BindView(R.id.img_coupon)
    ImageView imgCoupon;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.xiangjin_tv)
    TextView xiangjinTv;
    @BindView(R.id.xiangjin_iv)
    ImageView xiangjinIv;
    @BindView(R.id.xiangjin_ly)
    LinearLayout xiangjinLy;
    @BindView(R.id.line_xj)
    View lineXj;
    @BindView(R.id.diyong_tv)
    TextView diyongTv;
    @BindView(R.id.diyong_iv)
    ImageView diyongIv;
    @BindView(R.id.diyong_ly)
    LinearLayout diyongLy;
    @BindView(R.id.line_dy)
    View lineDy;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.txt_store_name)
    TextView txtStoreName;
    @BindView(R.id.txt_send_way)
    TextView txtSendWay;
    @BindView(R.id.rl_pay_online)
    RelativeLayout rlPayOnline;
    @BindView(R.id.rl_pay_under)
    RelativeLayout rlPayUnder;
    @BindView(R.id.txt_online)
    TextView txtOnline;
    @BindView(R.id.txt_under)
    TextView txtUnder;
    @BindView(R.id.list_view)
    MyListView listView;
    @BindView(R.id.txt_send_money)
    TextView txtSendMoney;
    @BindView(R.id.txt_privilege_money)
    TextView txtPrivilegeMoney;
    @BindView(R.id.list_view_active)
    MyListView listViewActive;
    @BindView(R.id.txt_init_total_money)
    TextView txtInitTotalMoney;
    @BindView(R.id.txt_total_money)
    TextView txtTotalMoney;
    @BindView(R.id.edit_msg)
    TextView editMsg;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.txt_pay_money)
    TextView txtPayMoney;
    @BindView(R.id.txt_dabao_money)
    TextView txtDabaoMoney;
    @BindView(R.id.txt_send_time)
    TextView txtSendTime;
    @BindView(R.id.txt_coupon_money)
    TextView txtCouponMoney;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;

    /**
     * Filled once from cart rows in initView. It is the source for initProductJson and for
     * fristproductname.
     */
    private List<OrderDetialProduct> products;


    /**
     * Day labels parsed from canorderweek. They are handed to SelectTimePopupWindow;
     * refreshListData indexes them by the popup's left position, and week.get(0) prefixes the
     * immediate delivery time.
     */
    private List<String> week;
    /**
     * Slot labels parsed from canordertime, passed together with week to the time popup.
     */
    private List<String> time;
    /**
     * Read from the Intent in initView. initData's request, the cart query and deleteDatabase all
     * filter by it, so initView must run before them.
     */
    private String shopid = "";
    /**
     * Every promotion parsed from the init response, unfiltered. getYohHuiDate re-filters it on
     * each recomputation, so it is never changed after parsing.
     */
    private List<OrderDetialHuoDong> huoDongsAll = new ArrayList<>();
    /**
     * Holds at most one promotion per youhuitype after getYohHuiDate. initPrivilegeMoney reads its
     * type "1" entry.
     */
    private List<OrderDetialHuoDong> huoDongs = new ArrayList<>();
    /**
     * Promotions currently shown and submitted: a copy of the last adtData built in getYohHuiDate.
     * initCouponJson serialises it.
     */
    private List<OrderDetialHuoDong> huoDongsResult = new ArrayList<>();


    /**
     * Created anew on each tap of the time row, so it always reflects the current week and time
     * lists.
     */
    private SelectTimePopupWindow popupWindow;

    /**
     * Coupons from daijingjuan. couponPos selects the applied one, and the whole list is passed to
     * CouponListActivity.
     */
    private ArrayList<Coupon> couponList;

    /**
     * Used as the request code when the address picker starts. onActivityResult matches it against
     * the result code, so the picker must also return this value as its result code for the
     * address to be applied.
     */
    public final static int RESULTADDRESS = 1004;//地址返回码
    /**
     * Same pattern as RESULTADDRESS for the coupon list: it is both the request code sent and the
     * result code expected back.
     */
    public final static int RESULTCOUPON = 1014;//优惠券返回码

    public static final String ONLINE = "在线支付";
    public static final String UNDER = "货到付款";
    /**
     * Starts as ONLINE to match txtOnline being preselected. It is sent verbatim with the order
     * and compared with ONLINE after success to choose the next screen.
     */
    private String paytype = ONLINE;
    private Context mContext;
    private OrderDetialHuoDongAdapter huoDongAdapter;
    private float inittotalmoney = 0;    //初始商品总金额：总计
    private String youhuiid = "";      //优惠券id
    private String youhuijson = "";    //商品优惠所有：优惠劵+商品活动
    private String orderdetailjson = "";  //商品信息集合
    private String addressid = "";  //地址信息id
    private String addresss = "";  //地址信息详细地址
    private String longitude = "";  //地址信息地理经度
    private String latitude = "";  //地址信息地理纬度
    private String receiver = "";  //收货人
    private String phone = "";  //收货人电话
    private String remark = "";  //订单备注
    private String sendmoney = "";  //配送费用
    private String dabaomoney = "";  //打包费用
    private String totalcount = "";  //商品总数
    private String realtotalmoney = "";     //实付款
    /**
     * Built as a week label, '-', then a slot; refreshListData shortens long slots.
     */
    private String needsendtime = "";     //送达时间
    private String needsendtimetxt = "";     //送达时间显示文字
    private String sendcompany = "";     //配送方式
    /**
     * No initializer, so it stays null until initData parses the shop object.
     */
    private String servermoney;     //服务费
    /**
     * Null until the asynchronous cart query returns.
     */
    private String fristproductname;     //列表第一个产品名
    private float privilegeMoney = 0;     //店铺优惠
    private String cansendtimenum = "";     //几份可选时间段
    private float couponMoney = 0f;//优惠券金额
    /**
     * Index into couponList. It stays 0 until CouponListActivity returns another position.
     */
    private int couponPos = 0;//优惠券选择位置
    /**
     * inittotalmoney minus sendmoney. Each promotion's need is compared against this value in
     * getYohHuiDate.
     */
    private float shopTatol = 0;//店铺商品总额
    /**
     * inittotalmoney minus the type "1" promotion amount. It is the base that every call to
     * updataYouhuiView passes as total.
     */
    private float yhTatol1 = 0;//初始化优惠后
    private int ifonline = 0;//为1时可选择送达时间，否则到店消费
    private int ifselfshop = 0;//大于0时现金券与抵用券按比例计算
    /**
     * Upper bound for xjMoney, parsed from quan.xianjinquan. It stays 0 when that key is absent.
     */
    private float xianjinTatol = 0f;//可用现金总额
    //选中的金额
    private String xjMoneyCount = "0";
    /**
     * Recomputed by every updataYouhuiView call, even when isUseXJ is false, so the row can show
     * the amount available.
     */
    private float xjMoney = 0f;
    /**
     * Upper bound for dyMoney, parsed from quan.diyongquan.
     */
    private float diyongTatol = 0f;//抵用总额
    //选中的金额
    private String dyMoneyCount = "0";
    private float dyMoney = 0f;
    /**
     * Last total discount from getPrivilegeMoneyAll, shown by updataTatol.
     */
    private float privilegeMoneyAll = 0f;
    //是否使用了优惠券
    private boolean isUseYH = false;
    /**
     * Toggled by taps on xiangjinLy. updataYouhuiView forces it back to false when xjMoney comes
     * out as 0.
     */
    private boolean isUseXJ = false;
    private boolean isUseXJEnble = true;
    /**
     * Same toggle rule as isUseXJ, for diyongLy and dyMoney.
     */
    private boolean isUseDY = false;
    private boolean isUseDYEnble = true;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_commit);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {

        week = new ArrayList<>();
        time = new ArrayList<>();
        couponList = new ArrayList<>();
        Intent intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        // Missing extras default to 0. dabaomoney is a float joined with "", so 2.5 becomes "2.5"
        // and a missing value becomes "0.0".
        inittotalmoney = intent.getFloatExtra("inittotalmoney", 0);
        dabaomoney = intent.getFloatExtra("dabaoMoney", 0) + "";
        totalcount = intent.getIntExtra("totalcount", 0) + "";
        txtDabaoMoney.setText("¥" + dabaomoney);
        // Preselects online payment so the UI matches the initial paytype.
        txtOnline.setSelected(true);
        txtTotalMoney.setText("总计：¥" + StringUtils.getNumFomat(inittotalmoney, 1));

        products = new ArrayList<>();
        detialAdapter = new OrderDetialAdapter(mContext, products);
        listView.setAdapter(detialAdapter);
        // A new list is passed to the adapter. getYohHuiDate later hands the adapter its own
        // adtData through setListData.
        huoDongs = new ArrayList<>();
        huoDongAdapter = new OrderDetialHuoDongAdapter(mContext, huoDongs);
        listViewActive.setAdapter(huoDongAdapter);

        // Asynchronous query for the cart rows of the logged-in user and this shop. The callback,
        // not initView, fills the products list.
        SQLite.select()
                .from(ProductBean.class)
                .where(ProductBean_Table.userid.is(LoginUtil.getUserId()), ProductBean_Table.shopid.is(shopid))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @Nullable List<ProductBean> tResult) {
                        // Each row's count, name, finishprice, spec id and product id are copied
                        // into an OrderDetialProduct.
                        for (int i = 0; i < tResult.size(); i++) {
                            OrderDetialProduct product =
                                    new OrderDetialProduct();
                            product.setAmount(tResult.get(i).count);
                            product.setProductname(tResult.get(i).productname);
                            product.setPrice(tResult.get(i).finishprice);
                            product.setProductspecid(tResult.get(i).productspecid);
                            product.setProductid(tResult.get(i).productid);
                            products.add(product);
                        }
                        detialAdapter.notifyDataSetChanged();
                        // Reads index 0, so the query must return at least one row. That first
                        // name is later sent as fristproductname with the order.
                        fristproductname = products.get(0).getProductname();

                    }
                }).execute();
    }

    /**
     * 初始化普通优惠劵
     */
    private float initPrivilegeMoney() {
        // Returns the youhuimoney of the first type "1" promotion in huoDongs with a positive
        // amount, or 0 if there is none. For example, [type 2 money 3, type 1 money 5] gives 5.
        // After getYohHuiDate, huoDongs holds at most one type "1" entry.
        if (huoDongs != null && !huoDongs.isEmpty()) {
            int hdLen = huoDongs.size();
            for (int i = 0; i < hdLen; i++) {
                if (huoDongs.get(i).getYouhuitype().equals("1")) {
                    if (Float.valueOf(huoDongs.get(i).getYouhuimoney()) > 0) {
                        return Float.valueOf(huoDongs.get(i).getYouhuimoney());
                    }
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    public float max(float[] array) {
        // Returns the largest element; for example, {2, 7, 3} gives 7. The array must have at
        // least one element, because array[0] is read unconditionally.
        float max = array[0];
        for (int x = 1; x < array.length; x++) {
            if (array[x] > max) {
                max = array[x];
            }
        }
        return max;
    }

    @Override
    public void initData() {
        // Does nothing when offline: no request is made and the screen keeps only the Intent
        // totals.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getUserOrderinitGet("user_orderinit_get", LoginUtil.getUserId(), shopid);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only status 1 is parsed; any other status shows the server's message.
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject address = jsonObject.optJSONObject("address");
                            // Without an address object the add-address row stays visible and
                            // addressid stays empty, which blocks submission.
                            if (address != null) {
                                rlAddAddress.setVisibility(View.GONE);
                                rlAddress.setVisibility(View.VISIBLE);
                                txtName.setText("收货人：" + address.optString("receiver") + "   " + address.optString("phone"));
                                txtAddress.setText("收货地址：" + address.optString("address"));
                                // This value is replaced a few lines below by the shop's
                                // sendcompany, so the shop value is the one submitted.
                                sendcompany = address.optString("address");
                                addressid = address.optString("addressid");
                                addresss = address.optString("address");
                                longitude = address.optString("longitude");
                                latitude = address.optString("latitude");
                                receiver = address.optString("receiver");
                                phone = address.optString("phone");
                            }

                            JSONObject shop = jsonObject.optJSONObject("shop");
                            txtStoreName.setText(shop.optString("shopname"));
                            txtSendWay.setText(shop.optString("sendcompany"));
                            sendcompany = shop.optString("sendcompany");
                            txtSendMoney.setText("¥" + shop.optString("sendmoney"));
                            sendmoney = shop.optString("sendmoney");
                            servermoney = shop.optString("servermoney");
                            cansendtimenum = shop.optString("cansendtimenum");
                            // Non-numeric or missing flags fall back to 0, which means in-store
                            // with no time picker and no proportional xiangjin or diyong split.
                            ifonline = StringUtils.toInt(shop.optString("ifonline"), 0);
                            ifselfshop = StringUtils.toInt(shop.optString("ifselfshop"), 0);
                            JSONObject quan = jsonObject.optJSONObject("quan");
                            // Both totals are read only when xianjinquan is present. Otherwise
                            // they stay 0, and updataYouhuiView then disables both rows.
                            if (quan != null && quan.has("xianjinquan")) {
                                String xjStr = quan.optString("xianjinquan");
                                String dyStr = quan.optString("diyongquan");
                                if (!StringUtils.isEmpty(xjStr)) {
                                    xianjinTatol = StringUtils.toFloat(xjStr, 0);
                                }
                                if (!StringUtils.isEmpty(dyStr)) {
                                    diyongTatol = StringUtils.toFloat(dyStr, 0);
                                }
                            }
                            JSONArray coupons = jsonObject.optJSONArray("daijingjuan");
                            if (coupons != null && coupons.length() > 0) {
                                for (int index = 0; index < coupons.length(); index++) {
                                    JSONObject object = coupons.optJSONObject(index);
                                    Coupon coupon = new Coupon();
                                    // Every parsed coupon is marked status "1" before it goes to
                                    // the list activity.
                                    coupon.setStatus("1");
                                    coupon.setStartdate(object.optString("startdate"));
                                    coupon.setEnddate(object.optString("enddate"));
                                    coupon.setYouhuiid(object.optString("youhuiid"));
                                    coupon.setYouhuinum(object.optString("youhuinum"));
                                    couponList.add(coupon);
                                }
                                // The first coupon is applied by default: its amount, id and index
                                // 0 become the current selection.
                                couponMoney = Float.valueOf(couponList.get(0).getYouhuinum());
                                txtCouponMoney.setText("¥" + couponList.get(0).getYouhuinum());
                                couponPos = 0;
                                youhuiid = couponList.get(couponPos).getYouhuiid();
                            } else {
                                txtCouponMoney.setText("没有可用优惠券");
                            }
                            // isUseYH stays false when there are no coupons, because couponMoney
                            // keeps its initial 0.
                            if (couponMoney > 0) {
                                isUseYH = true;
                            } else {
                                isUseYH = false;
                            }
                            JSONArray youhui = jsonObject.optJSONArray("youhui");
                            if (youhui != null) {
                                for (int index = 0; index < youhui.length(); index++) {
                                    JSONObject object = youhui.optJSONObject(index);
                                    OrderDetialHuoDong huoDong = new OrderDetialHuoDong();
                                    huoDong.setYouhuitype(object.optString("youhuitype"));
                                    // The server's youhuinum is stored as youhuimoney, which the
                                    // later calculations and initCouponJson read.
                                    huoDong.setYouhuimoney(object.optString("youhuinum"));
                                    huoDong.setYouhuiremark(object.optString("youhuiremark"));
                                    huoDong.setNeed(object.optString("need"));
                                    huoDong.setStatus(object.optInt("status"));
                                    huoDongsAll.add(huoDong);
                                }
                            }
                            // The order of these steps matters. shopTatol must exist before
                            // getYohHuiDate filters by need, and getYohHuiDate must fill huoDongs
                            // before initPrivilegeMoney reads it. For example, a total of 50 with
                            // sendmoney 5 gives shopTatol 45; a type "1" promotion of 3 then gives
                            // yhTatol1 47. updataYouhuiView runs getYohHuiDate again with the
                            // xiangjin and diyong amounts.
                            shopTatol = inittotalmoney - StringUtils.toFloat(sendmoney, 0);
                            getYohHuiDate(huoDongsAll, couponMoney);
                            yhTatol1 = inittotalmoney - initPrivilegeMoney();
                            updataYouhuiView(yhTatol1 + "", couponMoney + "", xianjinTatol + "", diyongTatol + "", 0);

                            //解析送达时间段
                            JSONArray array = jsonObject.optJSONArray("canordertime");
                            // Read without a null check, so the response must contain canordertime
                            // and canorderweek.
                            for (int i = 0; i < array.length(); i++) {
                                time.add(array.optString(i));
                            }
                            //解析送达时间日
                            JSONArray weeknum = jsonObject.optJSONArray("canorderweek");
                            for (int i = 0; i < weeknum.length(); i++) {
                                week.add(weeknum.optString(i));
                            }
                            //立即送达
                            String currentcansentime = jsonObject.optString("currentcansentime");
                            // An immediate slot sets both the submitted time and the label.
                            // Without one, the send-time text stays empty until the popup is used,
                            // and submission is refused.
                            if (currentcansentime != null && !currentcansentime.isEmpty()) {
                                needsendtime = week.get(0) + '-' + currentcansentime;
                                txtSendTime.setText("立即送达(" + currentcansentime + ")");
                                // Slots shorter than 9 characters get wrapped in the
                                // immediate-delivery label; longer ones are shown as they are.
                                if (currentcansentime.length() < 9) {
                                    needsendtimetxt = "立即送达(" + currentcansentime + ")";
                                } else {
                                    needsendtimetxt = currentcansentime;
                                }
                            }
                            // When ifonline is not 1, the time arrow is hidden and a fixed label
                            // replaces any time set above, so submission never fails on the time
                            // check.
                            if (ifonline == 1) {
                                imgTime.setVisibility(View.VISIBLE);
                            } else {
                                imgTime.setVisibility(View.INVISIBLE);
                                txtSendTime.setText("到店消费");
                                needsendtimetxt = "到店消费";
                            }
                        } else {
                            SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, leaving the screen partly filled.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network failure just hides the loading HUD; nothing is retried.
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
    }


    @Override
    public void addListener() {
        // The activity is the single click listener, and onClick dispatches on view id.
        rlBack.setOnClickListener(this);
        txtCommit.setOnClickListener(this);
        rlPayOnline.setOnClickListener(this);
        rlPayUnder.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlAddAddress.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        editMsg.setOnClickListener(this);
        xiangjinLy.setOnClickListener(this);
        diyongLy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_commit://提交订单
                // The formatted amounts are taken from xjMoney and dyMoney only for the toggles
                // that are on; each unused one is sent as "0".
                if (isUseXJ && isUseDY) {
                    xjMoneyCount = StringUtils.getNumFomat(xjMoney, 1);
                    dyMoneyCount = StringUtils.getNumFomat(dyMoney, 1);
                } else if (isUseXJ) {
                    xjMoneyCount = StringUtils.getNumFomat(xjMoney, 1);
                    dyMoneyCount = "0";
                } else if (isUseDY) {
                    xjMoneyCount = "0";
                    dyMoneyCount = StringUtils.getNumFomat(dyMoney, 1);
                } else {
                    xjMoneyCount = "0";
                    dyMoneyCount = "0";
                }
                try {
                    // Both JSON strings are rebuilt on every tap, before validation, so they
                    // always reflect the current discounts and products.
                    youhuijson = initCouponJson();                            //商品优惠：包括优惠劵+活动
                    orderdetailjson = initProductJson();                      //需要提交的商品信息集合
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                remark = editMsg.getText().toString();
                // Checks the address first, then a non-empty send-time label; initPay runs only
                // when both pass.
                if (StringUtils.isEmpty(addressid)) {
                    Toast.makeText(mContext, "请选择收货地址", Toast.LENGTH_SHORT).show();
                } else if (txtSendTime.getText().toString().isEmpty()) {
                    Toast.makeText(mContext, "请选择送达时间", Toast.LENGTH_SHORT).show();
                } else {
                    initPay();                                             //支付
                }
                break;
            case R.id.rl_add_address:
                Intent address = new Intent(mContext, AddressManageActivity.class);
                address.putExtra("type", 1);
                // The same picker with type 1 opens from both address rows; the result comes back
                // as RESULTADDRESS.
                startActivityForResult(address, RESULTADDRESS);
                break;
            case R.id.edit_msg:
                Intent intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("data", editMsg.getText().toString());
                // The remark screen receives the current text and returns it under REFRESH_REMARK.
                startActivityForResult(intent, AppConfig.REFRESH_REMARK);
                break;
            case R.id.rl_address:
                Intent addressIntent = new Intent(mContext, AddressManageActivity.class);
                addressIntent.putExtra("type", 1);
                startActivityForResult(addressIntent, RESULTADDRESS);
                break;
            case R.id.rl_time:
                // Taps are ignored unless ifonline is 1. An empty week list shows a toast instead
                // of the popup.
                if (ifonline == 1) {
                    if (week.isEmpty()) {
                        Toast.makeText(mContext, "该时间暂不能下单", Toast.LENGTH_LONG).show();
                    } else {
                        popupWindow = new SelectTimePopupWindow(OrderCommitActivity.this, week, time, cansendtimenum, this);
                        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.rl_coupon://选择优惠券
                if (couponList.isEmpty()) {
                    Toast.makeText(mContext, "无可用的优惠券", Toast.LENGTH_SHORT).show();
                } else {
                    Intent couponIntent = new Intent(mContext, CouponListActivity.class);
                    // The whole coupon list is passed. The chosen index returns as "position" with
                    // result code RESULTCOUPON.
                    couponIntent.putExtra("data", couponList);
                    startActivityForResult(couponIntent, RESULTCOUPON);
                }
                break;
            case R.id.xiangjin_ly://选择是否使用现金券
                // Toggles, then recomputes with pos 1. If xjMoney comes out as 0, updataYouhuiView
                // turns isUseXJ back off and disables the row.
                isUseXJ = !isUseXJ;
                if (isUseXJ) {
                    xiangjinIv.setSelected(true);
                    updataYouhuiView(yhTatol1 + "", couponMoney + "", xianjinTatol + "", diyongTatol + "", 1);
                } else {
                    xiangjinIv.setSelected(false);
                    updataYouhuiView(yhTatol1 + "", couponMoney + "", xianjinTatol + "", diyongTatol + "", 1);
                }
                break;
            case R.id.diyong_ly:
                // Same as the xiangjin toggle, but pos 2 makes xiangjin be computed from the full
                // total first when both are on.
                isUseDY = !isUseDY;
                if (isUseDY) {
                    diyongIv.setSelected(true);
                    updataYouhuiView(yhTatol1 + "", couponMoney + "", xianjinTatol + "", diyongTatol + "", 2);
                } else {
                    diyongIv.setSelected(false);
                    updataYouhuiView(yhTatol1 + "", couponMoney + "", xianjinTatol + "", diyongTatol + "", 2);
                }
                break;
            case R.id.rl_pay_online://在线支付
                // Only the selection state and paytype change; the totals do not depend on the
                // payment type.
                txtOnline.setSelected(true);
                txtUnder.setSelected(false);
                paytype = ONLINE;
                break;
            case R.id.rl_pay_under://货到付款
                txtOnline.setSelected(false);
                txtUnder.setSelected(true);
                paytype = UNDER;
                break;
        }
    }

    //拼接商品信息json
    private String initProductJson() throws UnsupportedEncodingException {
        // Serialises products by hand, writing every quote as backslash-quote. One product gives
        // {\"params\":[{\"productid\":\"12\",\"productspecid\":\"3\",\"amount\":\"2\",\"price\":\"9.5\",\"productname\":\"Tea\"}]}.
        // An empty list returns "". Values are appended without escaping.
        String productStr = "";
        if (!products.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            int cutProNum = products.size();
            sb.append("{\\\"params\\\":[");
            for (int i = 0; i < products.size(); i++) {
                // The two branches are identical except for the separator: every element but the
                // last ends with "},", and the last ends with "}".
                if (i < cutProNum-1) {
                    sb.append("{\\\"productid\\\":\\\"");
                    sb.append(products.get(i).getProductid());
                    sb.append("\\\",\\\"productspecid\\\":\\\"");
                    sb.append(products.get(i).getProductspecid());
                    sb.append("\\\",\\\"amount\\\":\\\"");
                    sb.append(products.get(i).getAmount());
                    sb.append("\\\",\\\"price\\\":\\\"");
                    sb.append(products.get(i).getPrice());
                    sb.append("\\\",\\\"productname\\\":\\\"");
                    // When a spec name is present it is appended to the product name in
                    // parentheses, for example "Tea(Large)".
                    if (StringUtils.isEmpty(products.get(i).getSpacename())) {
                        sb.append(products.get(i).getProductname());
                    } else {
                        sb.append(products.get(i).getProductname() + "(" + products.get(i).getSpacename() + ")");
                    }
                    sb.append("\\\"");
                    sb.append("},");
                }
                if (i == cutProNum-1) {
                    sb.append("{\\\"productid\\\":\\\"");
                    sb.append(products.get(i).getProductid());
                    sb.append("\\\",\\\"productspecid\\\":\\\"");
                    sb.append(products.get(i).getProductspecid());
                    sb.append("\\\",\\\"amount\\\":\\\"");
                    sb.append(products.get(i).getAmount());
                    sb.append("\\\",\\\"price\\\":\\\"");
                    sb.append(products.get(i).getPrice());
                    sb.append("\\\",\\\"productname\\\":\\\"");
                    if (StringUtils.isEmpty(products.get(i).getSpacename())) {
                        sb.append(products.get(i).getProductname());
                    } else {
                        sb.append(products.get(i).getProductname() + "(" + products.get(i).getSpacename() + ")");
                    }
                    sb.append("\\\"");
                    sb.append("}");
                }
            }
            sb.append("]}");
            productStr = sb.toString();
        }
        return productStr;
    }

    private String initCouponJson() throws UnsupportedEncodingException {
        String couponStr = "";
        // Returns "" only when there are no shown promotions and no coupon id. Otherwise it
        // serialises the promotions followed by the coupon, in the same escaped style as
        // initProductJson.
        if (!huoDongsResult.isEmpty() || !StringUtils.isEmpty(youhuiid)) {
            List<OrderDetialHuoDong> youHuiHD = new ArrayList<>();
            youHuiHD.addAll(huoDongsResult);
            // The selected coupon is added as a synthetic promotion of youhuitype "5", using its
            // need and youhuinum.
            if (!StringUtils.isEmpty(youhuiid) && (couponList != null & !couponList.isEmpty())) {
                OrderDetialHuoDong couponHD = new OrderDetialHuoDong();
                couponHD.setNeed(couponList.get(couponPos).getNeed());
                couponHD.setYouhuimoney(couponList.get(couponPos).getYouhuinum());
                couponHD.setYouhuiremark("使用" + couponList.get(couponPos).getYouhuinum() + "优惠券");
                couponHD.setYouhuitype("5");
                youHuiHD.add(couponHD);
            }
            // As in initProductJson, only the last element is written without a trailing comma.
            int cutProNum = youHuiHD.size();
            StringBuffer sb = new StringBuffer();
            sb.append("{\\\"params\\\":[");
            for (int index = 0; index < youHuiHD.size(); index++) {
                if (index < cutProNum-1) {
                    sb.append("{\\\"youhuiremark\\\":\\\"");
                    sb.append(youHuiHD.get(index).getYouhuiremark());
                    sb.append("\\\",\\\"youhuimoney\\\":\\\"");
                    sb.append(youHuiHD.get(index).getYouhuimoney());
                    sb.append("\\\",\\\"youhuitype\\\":\\\"");
                    sb.append(youHuiHD.get(index).getYouhuitype());
                    sb.append("\\\"");
                    sb.append("},");
                }
                if (index ==cutProNum-1) {
                    sb.append("{\\\"youhuiremark\\\":\\\"");
                    sb.append(youHuiHD.get(index).getYouhuiremark());
                    sb.append("\\\",\\\"youhuimoney\\\":\\\"");
                    sb.append(youHuiHD.get(index).getYouhuimoney());
                    sb.append("\\\",\\\"youhuitype\\\":\\\"");
                    sb.append(youHuiHD.get(index).getYouhuitype());
                    sb.append("\\\"");
                    sb.append("}");
                }
            }
            sb.append("]}");
            couponStr = sb.toString();
        }
        return couponStr;
    }

    private void getYohHuiDate(List<OrderDetialHuoDong> hdList, float couponmoney) {
        // Rebuilds huoDongs from hdList, sets privilegeMoney to the type "1" amount plus
        // couponmoney, and stores the shown list in huoDongsResult. huoDongsResult is cleared even
        // when nothing qualifies.
        List<OrderDetialHuoDong> adtData = new ArrayList<>();
        if (hdList != null && !hdList.isEmpty()) {
            int hdLen = hdList.size();
            huoDongs.clear();
            for (int i = 0; i < hdLen; i++) {
                //判断金额是否大于总价
                if (!(Float.valueOf(hdList.get(i).getNeed().isEmpty() ? "0" : hdList.get(i).getNeed()) > shopTatol)) {

                    // Only promotions with status 1 are considered.
                    if (hdList.get(i).getStatus() == 1) {//促销是否可用
                        OrderDetialHuoDong huoDong = new OrderDetialHuoDong();
                        huoDong.setYouhuitype(hdList.get(i).getYouhuitype());
                        huoDong.setYouhuimoney(hdList.get(i).getYouhuimoney());
                        huoDong.setYouhuiremark(hdList.get(i).getYouhuiremark());
                        huoDong.setNeed(hdList.get(i).getNeed());
                        if (huoDongs != null && !huoDongs.isEmpty()) {
                            int len = huoDongs.size();
                            boolean isHas = false;
                            boolean isUp = false;
                            int pos = -1;
                            for (int j = 0; j < len; j++) {
                                // Looks for an existing entry of the same youhuitype, so each type
                                // appears at most once.
                                if (huoDongs.get(j).getYouhuitype().equals(hdList.get(i).getYouhuitype())) {
                                    isHas = true;
                                    pos = j;
                                    if (StringUtils.toFloat(hdList.get(i).getYouhuimoney(), 0) > StringUtils.toFloat(huoDongs.get(j).getYouhuimoney(), 0))
                                        isUp = true;
                                }
                            }
                            if (isHas) {
                                // A later promotion of the same type replaces the kept one only if
                                // its amount is strictly larger. For example, type 1 amounts 5
                                // then 8 keep 8, while 8 then 5 keep 8.
                                if (isUp) {
                                    huoDongs.set(pos, huoDong);
                                }
                            } else {
                                huoDongs.add(huoDong);
                            }
                        } else {
                            huoDongs.add(huoDong);
                        }
                    }
                }
            }

            // Because huoDongs was just rebuilt, this type "1" amount reflects the current
            // shopTatol filter.
            privilegeMoney = initPrivilegeMoney() + couponmoney;//初始化普通优惠劵

            if (huoDongs != null && !huoDongs.isEmpty()) {
                adtData.addAll(huoDongs);


                int len = adtData.size();
                for (int j = 0; j < len; j++) {
                    // Removes at most one type 3 promotion: the first whose need exceeds shopTatol
                    // minus the full current discount. For example, shopTatol 40 with a discount
                    // of 12 leaves 28, so a need of 30 drops it.
                    if (StringUtils.toInt(adtData.get(j).getYouhuitype(), 0) == 3) {
                        if (shopTatol - getPrivilegeMoneyAll(privilegeMoney) < StringUtils.toFloat(adtData.get(j).getNeed(), 0)) {
                            adtData.remove(j);
                            break;
                        }
                    }
                }
                // The adapter now shows adtData. huoDongs itself keeps the entry removed above.
                huoDongAdapter.setListData(adtData);
                huoDongAdapter.notifyDataSetChanged();
            } else {
                huoDongAdapter.notifyDataSetChanged();
            }
        } else {
            // With no promotions at all, only the coupon counts as privilege.
            privilegeMoney = couponmoney;
            huoDongAdapter.notifyDataSetChanged();
        }
        huoDongsResult.clear();
        huoDongsResult.addAll(adtData);
    }

    private void updataYouhuiView(String total, String youHui, String xiangJin, String diYong, int pos) {
        // Works on the total left after the coupon. For example, yhTatol1 47 with coupon 5 gives
        // total1 42.
        float total1 = StringUtils.toFloat(total, 0) - StringUtils.toFloat(youHui, 0);
        // When ifselfshop > 0, each amount is 10% of its base, capped by the available total and
        // set to 0 unless 90% of the base is at least 1.
        if (ifselfshop > 0) {
            if (isUseXJ && isUseDY) {
                // pos matters only when both toggles are on. With pos 1, diyong takes 10% of
                // total1 first and xiangjin takes 10% of what remains; for example, 42 gives dy
                // 4.2, then 37.8 gives xj 3.78, before the caps.
                if (pos == 1) {
                    // total1 minus a tenth is at least 1 only when total1 is at least about 1.11,
                    // so small totals give 0.
                    if ((total1 - total1 / 10) >= 1) {
                        dyMoney = total1 / 10;
                        if (StringUtils.toFloat(diYong, 0) < dyMoney) {
                            dyMoney = StringUtils.toFloat(diYong, 0);
                        }
                    } else {
                        dyMoney = 0;
                    }


                    float total2 = total1 - dyMoney;
                    if ((total2 - total2 / 10) >= 1) {
                        xjMoney = total2 / 10;
                        if (StringUtils.toFloat(xiangJin, 0) < xjMoney) {
                            xjMoney = StringUtils.toFloat(xiangJin, 0);
                        }
                    } else {
                        xjMoney = 0;
                    }

                } else if (pos == 2) {

                    // With pos 2 the order reverses: xiangjin is computed from total1 first and
                    // diyong from what remains.
                    if ((total1 - total1 / 10) >= 1) {
                        xjMoney = total1 / 10;
                        if (StringUtils.toFloat(xiangJin, 0) < xjMoney) {
                            xjMoney = StringUtils.toFloat(xiangJin, 0);
                        }
                    } else {
                        xjMoney = 0;
                    }

                    float total2 = total1 - xjMoney;
                    if ((total2 - total2 / 10) >= 1) {
                        dyMoney = total2 / 10;
                        if (StringUtils.toFloat(diYong, 0) < dyMoney) {
                            dyMoney = StringUtils.toFloat(diYong, 0);
                        }
                    } else {
                        dyMoney = 0;
                    }
                }
            } else if (isUseXJ) {
                if ((total1 - total1 / 10) >= 1) {
                    xjMoney = total1 / 10;
                    if (StringUtils.toFloat(xiangJin, 0) < xjMoney) {
                        xjMoney = StringUtils.toFloat(xiangJin, 0);
                    }
                } else {
                    xjMoney = 0;
                }

                float total2 = total1 - xjMoney;
                if ((total2 - total2 / 10) >= 1) {
                    dyMoney = total2 / 10;
                    if (StringUtils.toFloat(diYong, 0) < dyMoney) {
                        dyMoney = StringUtils.toFloat(diYong, 0);
                    }
                } else {
                    dyMoney = 0;
                }
            } else if (isUseDY) {

                if ((total1 - total1 / 10) >= 1) {
                    dyMoney = total1 / 10;
                    if (StringUtils.toFloat(diYong, 0) < dyMoney) {
                        dyMoney = StringUtils.toFloat(diYong, 0);
                    }
                } else {
                    dyMoney = 0;
                }

                float total2 = total1 - dyMoney;
                if ((total2 - total2 / 10) >= 1) {
                    xjMoney = total2 / 10;
                    if (StringUtils.toFloat(xiangJin, 0) < xjMoney) {
                        xjMoney = StringUtils.toFloat(xiangJin, 0);
                    }
                } else {
                    xjMoney = 0;
                }

            } else {
                // Neither toggle is on, so both amounts are computed from total1 independently,
                // only to show what is available.
                if ((total1 - total1 / 10) >= 1) {
                    xjMoney = total1 / 10;
                    if (StringUtils.toFloat(xiangJin, 0) < xjMoney) {
                        xjMoney = StringUtils.toFloat(xiangJin, 0);
                    }
                } else {
                    xjMoney = 0;
                }

                if ((total1 - total1 / 10) >= 1) {
                    dyMoney = total1 / 10;
                    if (StringUtils.toFloat(diYong, 0) < dyMoney) {
                        dyMoney = StringUtils.toFloat(diYong, 0);
                    }
                } else {
                    dyMoney = 0;
                }
            }
        } else {
            // When ifselfshop is 0, xiangjin may cover all but 1 of total1, capped by
            // xianjinTatol, and diyong is never available. For example, total1 42 with
            // xianjinTatol 10 gives 10; with 50 it gives 41.
            if (total1 - 1 > 0) {
                xjMoney = total1 - 1;
                if (StringUtils.toFloat(xiangJin, 0) < xjMoney) {
                    xjMoney = StringUtils.toFloat(xiangJin, 0);
                }
            } else {
                xjMoney = 0;
            }
            dyMoney = 0;
        }

        if (couponMoney > 0) {
            isUseYH = true;
        } else {
            isUseYH = false;
        }

        // A positive amount enables the row and keeps the checkbox in step with the toggle.
        if (xjMoney > 0) {
            xiangjinLy.setEnabled(true);
            xiangjinTv.setText("可用" + StringUtils.getNumFomat(xjMoney, 1) + "元现金券抵¥" + StringUtils.getNumFomat(xjMoney, 1));
            xiangjinTv.setTextColor(Color.parseColor("#000000"));
            if (isUseXJ) {
                xiangjinIv.setEnabled(true);
                xiangjinIv.setSelected(true);
            } else {
                xiangjinIv.setEnabled(true);
                xiangjinIv.setSelected(false);
            }
        } else {
            // A zero amount forces the toggle off, so getPrivilegeMoneyAll never adds an amount
            // that is unavailable.
            isUseXJ = false;
            xiangjinLy.setEnabled(false);
            xiangjinTv.setText("现金券不可用");
            xiangjinTv.setTextColor(Color.parseColor("#b7b7b7"));
            xiangjinIv.setEnabled(false);
            xiangjinIv.setSelected(false);
        }

        if (dyMoney > 0) {
            diyongLy.setEnabled(true);
            diyongTv.setText("可用" + StringUtils.getNumFomat(dyMoney, 1) + "元抵用券抵¥" + StringUtils.getNumFomat(dyMoney, 1));
            diyongTv.setTextColor(Color.parseColor("#000000"));
            if (isUseDY) {
                diyongIv.setEnabled(true);
                diyongIv.setSelected(true);
            } else {
                diyongIv.setEnabled(true);
                diyongIv.setSelected(false);
            }
        } else {
            isUseDY = false;
            diyongLy.setEnabled(false);
            diyongTv.setText("抵用券不可用");
            diyongTv.setTextColor(Color.parseColor("#b7b7b7"));
            diyongIv.setEnabled(false);
            diyongIv.setSelected(false);
        }

        // Runs after the xiangjin and diyong amounts are final, so the type 3 check inside
        // getYohHuiDate sees the current discount.
        getYohHuiDate(huoDongsAll, couponMoney);

        updataTatol();
    }


    private void updataTatol() {
        privilegeMoneyAll = getPrivilegeMoneyAll(privilegeMoney);
        // The amount to pay never drops below 1. For example, 30 with a discount of 29.5 shows a
        // payment of 1.00 and a discount of 29, which is inittotalmoney minus 1.
        if (inittotalmoney - privilegeMoneyAll >= 1) {
            txtPrivilegeMoney.setText("优惠：¥" + StringUtils.getNumFomat(privilegeMoneyAll, 1));
            // realtotalmoney keeps the unformatted float text; only the display is formatted.
            realtotalmoney = (inittotalmoney - privilegeMoneyAll) + "";
            txtPayMoney.setText("实付：¥" + StringUtils.getNumFomat(inittotalmoney - privilegeMoneyAll, 1));
            txtInitTotalMoney.setText(StringUtils.getNumFomat(inittotalmoney - privilegeMoneyAll, 1));
        } else {
            realtotalmoney = "1.00";
            txtPrivilegeMoney.setText("优惠：¥" + StringUtils.getNumFomat(inittotalmoney - 1, 1));
            txtPayMoney.setText("实付：¥1.00");
            txtInitTotalMoney.setText("1.00");
        }
    }

    private float getPrivilegeMoneyAll(float privilege) {
        float privilegeAll;
        // Adds to the privilegeMoney field the xiangjin and diyong amounts whose toggles are on.
        // When ifselfshop is 0, only xiangjin can be added.
        if (ifselfshop > 0) {
            if (isUseXJ && isUseDY) {
                privilegeAll = privilegeMoney + xjMoney + dyMoney;
            } else if (isUseXJ) {
                privilegeAll = privilegeMoney + xjMoney;
            } else if (isUseDY) {
                privilegeAll = privilegeMoney + dyMoney;
            } else {
                privilegeAll = privilegeMoney;
            }
        } else {
            if (isUseXJ) {
                privilegeAll = privilegeMoney + xjMoney;
            } else {
                privilegeAll = privilegeMoney;
            }
        }
        return privilegeAll;
    }

    private void initPay() {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        // Offline taps do nothing: no message is shown and no request is made.
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            // Sends every order value collected so far, including the JSON strings built in
            // onClick and the formatted xiangjin and diyong counts.
            JSONObject paramsJson = Constant.getOrderAddSet("order_add_set", LoginUtil.getUserId(),
                    shopid, youhuiid, youhuijson, orderdetailjson, addressid, addresss,
                    longitude, latitude, receiver, phone, remark, sendmoney, dabaomoney, totalcount,
                    inittotalmoney + "", realtotalmoney, needsendtime, needsendtimetxt, sendcompany,
                    paytype, fristproductname, servermoney, ifonline, xjMoneyCount, dyMoneyCount);
            String url = "http://shop.example/api/api.php?";
            RequestParams params = new RequestParams(url);
            // The whole order goes as one form field holding JSON text, plus a version field.
            params.addBodyParameter("vars", paramsJson.toString());
            params.addBodyParameter("version", "v1");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // On success the cart rows are deleted and both fragments' handlers
                        // receive HANDLER_UPDATA_TAG before navigation. Those static handlers must
                        // exist at this point.
                        if (jsonObject.optInt("status") == 1) {
                            deleteDatabase();
                            setResult(AppConfig.REFRESH_ORDER_FRAGMENT, new Intent());
                            Message msg = HomeFragment.mHandler2.obtainMessage();
                            msg.what = AppConfig.HANDLER_UPDATA_TAG;
                            HomeFragment.mHandler2.sendMessage(msg);
                            Message msg2 = ProductFragment.mHandler2.obtainMessage();
                            msg2.what = AppConfig.HANDLER_UPDATA_TAG;
                            ProductFragment.mHandler2.sendMessage(msg2);
                            // Online payment opens the payment screen with the order id, code and
                            // formatted amount. This activity stays open until
                            // REFRESH_ORDER_FRAGMENT comes back with data.
                            if (paytype.equals(ONLINE)) {
                                Intent intent = new Intent(mContext, PayMentActivity.class);
                                intent.putExtra("orderid", jsonObject.optString("orderid"));
                                intent.putExtra("ordercode", jsonObject.optString("ordercode"));
                                intent.putExtra("money", StringUtils.getNumFomat(StringUtils.toFloat(realtotalmoney, 0f), 1));
                                startActivityForResult(intent, AppConfig.REFRESH_ORDER_FRAGMENT);//跳转支付
                            } else {
                                Toast.makeText(mContext, "下单成功", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(mContext, OrderDetialActivity.class);
                                intent.putExtra("orderid", jsonObject.optString("orderid"));
                                intent.putExtra("isPay", true);
                                startActivityForResult(intent, AppConfig.REFRESH_ORDER_FRAGMENT);
                                // For pay-on-delivery the detail screen is started and this
                                // activity finishes at once.
                                finish();
                            }
                        } else {
                            // A rejected order shows the server's message and leaves all fields as
                            // they were for another attempt.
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
    }


    private void deleteDatabase() {
        // Queries the same user and shop rows that initView loaded, then deletes them inside one
        // transaction on CartDatabase.
        SQLite.select()
                .from(ProductBean.class).where(ProductBean_Table.userid.is(LoginUtil.getUserId()),
                        ProductBean_Table.shopid.is(shopid)).async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @android.support.annotation.Nullable List<ProductBean> tResult) {
                        if (tResult != null && !tResult.isEmpty()) {
                            FlowManager.getDatabase(CartDatabase.class)
                                    .executeTransaction(new ITransaction() {
                                        @Override
                                        public void execute(DatabaseWrapper databaseWrapper) {
                                            for (int i = 0; i < tResult.size(); i++) {
                                                tResult.get(i).delete();
                                            }
                                        }
                                    });
                        }
                        // HomeFragment is notified whether or not any rows were found.
                        Message msg = HomeFragment.mHandler2.obtainMessage();
                        msg.what = AppConfig.HANDLER_UPDATA_TAG;
                        HomeFragment.mHandler2.sendMessage(msg);
                    }
                }).execute();

    }

    @Override
    public void refreshListData(int leftPosi, String rightPosi) {
        // Short slots are used whole. Longer ones contribute only the characters at indices 5 to
        // 12 to needsendtime, while the displayed text keeps the full slot.
        if (rightPosi.length() < 9) {
            needsendtime = week.get(leftPosi) + '-' + rightPosi;
        } else {
            needsendtime = week.get(leftPosi) + '-' + rightPosi.substring(5, 13);
        }
        if (ifonline == 1) {
            // Day 0 gets the immediate-delivery label; any other day shows the day label, '-', and
            // the slot.
            if (leftPosi == 0) {
                txtSendTime.setText("立即送达：(" + rightPosi + ")");
                needsendtimetxt = "立即送达：(" + rightPosi + ")";
            } else {
                needsendtimetxt = week.get(leftPosi) + '-' + rightPosi;
                txtSendTime.setText(week.get(leftPosi) + '-' + rightPosi);
            }
        } else {
            // When ifonline is not 1, the label is reset to the fixed in-store text whatever slot
            // was chosen.
            txtSendTime.setText("到店消费");
            needsendtimetxt = "到店消费";
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. The switch is on the result code set by the child
        // activity, not on the request code.
        if (data != null) {
            switch (resultCode) {
                case RESULTADDRESS:
                    Address address = (Address) data.getSerializableExtra("address");
                    rlAddAddress.setVisibility(View.GONE);
                    rlAddress.setVisibility(View.VISIBLE);
                    txtName.setText("收货人：" + address.getReceiver() + "   " + address.getPhone());
                    txtAddress.setText("收货地址：" + address.getAddress());
                    addressid = address.getAddressid();
                    addresss = address.getAddress();
                    longitude = address.getLongitude();
                    latitude = address.getLatitude();
                    receiver = address.getReceiver();
                    phone = address.getPhone();
                    break;
                // Applies the chosen coupon, then recomputes the discounts with pos 1, so diyong
                // is taken before xiangjin when both are on.
                case RESULTCOUPON:
                    couponPos = data.getIntExtra("position", 0);
                    youhuiid = couponList.get(couponPos).getYouhuiid();
                    couponMoney = Float.valueOf(couponList.get(couponPos).getYouhuinum());
                    txtCouponMoney.setText("¥" + couponList.get(couponPos).getYouhuinum());
                    // The toggle is immediately overwritten below, so isUseYH ends up depending
                    // only on couponMoney.
                    isUseYH = !isUseYH;
                    if (couponMoney > 0) {
                        isUseYH = true;
                    } else {
                        isUseYH = false;
                    }
                    updataYouhuiView(yhTatol1 + "", couponMoney + "", xianjinTatol + "", diyongTatol + "", 1);
                    break;
                // Payment finished, so the order screen closes.
                case AppConfig.REFRESH_ORDER_FRAGMENT://完成成功，关闭当前界面
                    finish();
                    break;
                case AppConfig.REFRESH_REMARK:
                    editMsg.setText(data.getStringExtra("data"));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds this activity's annotated fields after super.onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
