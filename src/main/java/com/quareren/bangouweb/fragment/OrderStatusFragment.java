/*
 * Shows the live state of one order and offers the actions that state allows: cancel, urge the
 * shop, confirm completion, request a refund, call the shop or go browse elsewhere. lazyLoad
 * fetches the status JSON for the id in the fragment arguments and redraws the progress icons,
 * timestamps and buttons. Each action method sends one request and, on success, reloads, sets
 * OrderFragment.isRefresh or leaves the screen. A background thread started from onViewCreated
 * calls lazyLoad about every five seconds until onDestroy sets isStop, sharing the volatile flags
 * isFirst, isThread and isEnd with the request callback. Urge times are kept per order id in a
 * JSON map read and written through LoginUtil.
 */
package com.quareren.bangouweb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.OrderCancleActivity;
import com.quareren.bangouweb.activity.OrderDetialActivity;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.LazyFragment;

import info.qualetro.simplehud.SimpleHUD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderStatusFragment extends LazyFragment implements View.OnClickListener {


    @BindView(R.id.img_1)
    ImageView imageView1;
    @BindView(R.id.img_2)
    ImageView imageView2;
    @BindView(R.id.img_3)
    ImageView imageView3;
    @BindView(R.id.txt_time_one)
    TextView txtTimeOne;
    @BindView(R.id.txt_time_two)
    TextView txtTimeTwo;
    @BindView(R.id.txt_time_three)
    TextView txtTimeThree;
    @BindView(R.id.rl_complete)
    RelativeLayout rlComplete;
    @BindView(R.id.img_4)
    ImageView imageView4;
    @BindView(R.id.txt_time_four)
    TextView txtTimeFour;
    @BindView(R.id.rl_cancle)
    RelativeLayout rlCancle;
    @BindView(R.id.order_status_complete_tv)
    TextView orderStatusCompleteTv;
    @BindView(R.id.order_cancel_tv)
    TextView orderCancelTv;
    @BindView(R.id.order_status_cancel_tv)
    TextView orderStatusCancelTv;
    @BindView(R.id.order_status_cancel_two_tv)
    TextView orderStatusCancelTwoTv;
    @BindView(R.id.txt_cancle)
    TextView txtCancle;
    @BindView(R.id.txt_fast)
    TextView txtFast;
    @BindView(R.id.txt_complete)
    TextView txtComplete;
    @BindView(R.id.txt_comunication)
    TextView txtComunication;
    @BindView(R.id.txt_canclemoney)
    TextView txtCanclemoney;

    @BindView(R.id.shop_status_tv)
    TextView shopStatusTv;
    @BindView(R.id.shop_status_label_tv)
    TextView shopStatusLabelTv;

    private String tuikuanremark = "点错菜了，重新点";

    /**
     * Null until the first successful status response sets it; every action method and the
     * urge-time map key off this value.
     */
    private String orderheadid = null;

    /**
     * Checked by the polling loop on each pass. Set in onDestroy.
     */
    private volatile Boolean isStop = false;

    /**
     * Read by the polling thread, together with isThread and isEnd, to decide whether to wait
     * before its next load. onFinished clears it once the first request has ended.
     */
    private volatile Boolean isFirst = true;

    /**
     * Set by the polling thread just before each of its loads, so lazyLoad neither shows nor
     * dismisses the loading HUD for background refreshes. onFinished resets it, so a load started
     * by the user shows the HUD again.
     */
    private volatile Boolean isThread = false;//判断是否是轮询

    private volatile Boolean isEnd = false;//请求是否结束

    /**
     * These five strings are the exact values compared against result.status in lazyLoad.
     * initComplete sends ORDERCOMPLETE back to the server URL-encoded.
     */
    public static final String ORDERCOMMIT = "待接单";

    public static final String ORDERPAY = "待支付";

    public static final String ORDERACCEPT = "待收货";

    public static final String ORDERCOMPLETE = "已完成";

    public static final String ORDERCANCLE = "已取消";

    /**
     * Passed as the request code to OrderCancleActivity, but onActivityResult compares it against
     * resultCode. That activity must therefore return 1006 as its result code for the reload to
     * happen.
     */
    public static final int CANCLE = 1006;

    private int ifonline = 0;//判断是否网购


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_status, container, false);
        // Fills the @BindView fields from the inflated view; addListener in onViewCreated and all
        // the rendering code rely on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Without a network nothing is sent and onFinished never runs, so a poll's isThread stays
        // true and the polling thread keeps waiting five seconds between tries.
        final boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            if (!isThread) {
                SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            }
            // The order id sent here comes from the fragment arguments key "id", not from
            // orderheadid.
            String url = Constant.getUserOrderdetailStatusGet("user_orderdetail_status_get", getArguments().getString("id"));
            RequestParams rp = new RequestParams(url);
            x.http().get(rp, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!isThread) {
                        SimpleHUD.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject object = jsonObject.optJSONObject("result");
                            // Each response first hides all five action buttons and restores the
                            // normal progress row, so a button shown for an earlier status does
                            // not survive a status change. The switch below then reveals only what
                            // the current status allows.
                            txtCancle.setVisibility(View.GONE);
                            txtComplete.setVisibility(View.GONE);
                            txtFast.setVisibility(View.GONE);
                            txtComunication.setVisibility(View.GONE);
                            txtCanclemoney.setVisibility(View.GONE);
                            rlComplete.setVisibility(View.VISIBLE);
                            rlCancle.setVisibility(View.GONE);
                            orderheadid = object.optString("orderheadid");
                            // Only fills the host intent's "shoptel" extra when it is empty, so a
                            // number passed in by the caller takes precedence over the server's.
                            if (getActivity() != null && StringUtils.isEmpty(getActivity().getIntent().getStringExtra("shoptel"))) {
                                getActivity().getIntent().putExtra("shoptel", object.optString("shoptel"));
                            }
                            //是否网购
                            ifonline = StringUtils.toInt(object.optString("ifonline"), 0);
                            // ifonline 0, which is also the default handed to toInt, means
                            // in-store use, labelled as awaiting consumption and "please visit the
                            // shop". Any other value is an online order, labelled as accepted and
                            // being prepared.
                            if (ifonline == 0) {
                                //进店消费
                                shopStatusTv.setText("待消费");
                                shopStatusLabelTv.setText("请进店消费");
                            } else {
                                //网购
                                shopStatusTv.setText("商家已接单");
                                shopStatusLabelTv.setText("商家准备中");
                            }


                            // Each case marks the steps reached. Awaiting acceptance lights step
                            // one with createdate and offers cancel; pending payment only offers
                            // cancel; awaiting receipt lights two steps and offers complete, urge
                            // and cancel; completed lights all three with finishtime. An
                            // unrecognised status leaves every button hidden.
                            switch (object.optString("status")) {
                                case ORDERCOMMIT:
                                    imageView1.setSelected(true);
                                    txtTimeOne.setText(object.optString("createdate"));
                                    txtCancle.setVisibility(View.VISIBLE);
                                    break;
                                case ORDERPAY:
                                    txtCancle.setVisibility(View.VISIBLE);
                                    break;
                                case ORDERACCEPT:
                                    imageView1.setSelected(true);
                                    txtTimeOne.setText(object.optString("createdate"));
                                    imageView2.setSelected(true);
                                    txtTimeTwo.setText(object.optString("jiedantime"));
                                    txtComplete.setVisibility(View.VISIBLE);
                                    txtFast.setVisibility(View.VISIBLE);
                                    txtCancle.setVisibility(View.VISIBLE);
                                    //根据上次催单时间设置催单按钮
                                    intiView();
                                    break;
                                case ORDERCOMPLETE:
                                    imageView1.setSelected(true);
                                    txtTimeOne.setText(object.optString("createdate"));
                                    imageView2.setSelected(true);
                                    txtTimeTwo.setText(object.optString("jiedantime"));
                                    imageView3.setSelected(true);
                                    txtTimeThree.setText(object.optString("finishtime"));
                                    break;
                                case ORDERCANCLE:
                                    // Cancelled orders branch on jiedantime, the acceptance time:
                                    // empty means the shop never accepted, while any value leads
                                    // to the refund-status handling below.
                                    String jiedantime = object.optString("jiedantime");
                                    String tuikuanstatus = object.optString("tuikuanstatus");
                                    String tuikuanremark = object.optString("tuikuanremark");
                                    String tuikuanreply = object.optString("tuikuanreply");
                                    int ifshopcancel = StringUtils.toInt(object.optString("ifshopcancel"), 0);
                                    int ifalert = StringUtils.toInt(object.optString("ifalert"), 0);
                                    // Swaps the completion row for the cancel row, so step four
                                    // with canceltime replaces step three.
                                    rlComplete.setVisibility(View.GONE);
                                    rlCancle.setVisibility(View.VISIBLE);
                                    // When the order was never accepted, the refund status text is
                                    // set but kept hidden and the user's reason is shown. The
                                    // contact button is relabelled 逛逛别家 (browse elsewhere), which
                                    // onClick treats as navigation rather than a call.
                                    if (StringUtils.isEmpty(jiedantime)) {
                                        //取消订单
                                        imageView1.setSelected(true);
                                        txtTimeOne.setText(object.optString("createdate"));
                                        imageView2.setSelected(true);
                                        txtTimeTwo.setText(object.optString("jiedantime"));
                                        imageView4.setSelected(true);
                                        txtTimeFour.setText(object.optString("canceltime"));
                                        orderStatusCancelTv.setText(tuikuanstatus);
                                        orderStatusCancelTv.setVisibility(View.GONE);
                                        //退款理由
                                        orderStatusCancelTwoTv.setText(tuikuanremark);
                                        txtComunication.setVisibility(View.VISIBLE);
                                        txtComunication.setText("逛逛别家");
                                    } else {
                                        imageView1.setSelected(true);
                                        txtTimeOne.setText(object.optString("createdate"));
                                        imageView2.setSelected(true);
                                        txtTimeTwo.setText(object.optString("jiedantime"));
                                        imageView4.setSelected(true);
                                        txtTimeFour.setText(object.optString("canceltime"));
                                        orderStatusCancelTv.setText(tuikuanstatus);
                                        orderStatusCancelTv.setVisibility(View.VISIBLE);
                                        // An empty refund status or 退款申请中 (refund being applied
                                        // for) still offers the refund-request and contact buttons
                                        // alongside the user's reason. Any other status shows the
                                        // shop's reply and turns the contact button into browse
                                        // elsewhere.
                                        if (StringUtils.isEmpty(tuikuanstatus) || tuikuanstatus.equals("退款申请中")) {
                                            txtCanclemoney.setVisibility(View.VISIBLE);
                                            txtComunication.setVisibility(View.VISIBLE);
                                            orderStatusCancelTwoTv.setText(tuikuanremark);
                                        } else {
                                            //商家回复
                                            orderStatusCancelTwoTv.setText(tuikuanreply);
                                            txtComunication.setVisibility(View.VISIBLE);
                                            txtComunication.setText("逛逛别家");
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // A response with status other than 1 shows the server's message and
                            // leaves the screen as it was.
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Dismisses the HUD even for polling loads, which never showed one.
                    SimpleHUD.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Marks the current load as ended and the first load as done. Clearing
                    // isThread here means the next user-started lazyLoad shows the HUD again.
                    isEnd = true;
                    isFirst = false;
                    isThread = false;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, which addListener needs.
        addListener();
    }

    /**
     * Enables the urge button in orange when the stored map is null or empty, has no entry for
     * this order, or the last urge is more than 900000 ms (15 × 60 × 1000) old; otherwise it greys
     * it out and disables it. Example: a stored time of 1000000 with now at 1600000 gives 600000,
     * not above 900000, so the button is disabled.
     */
    private void intiView() {
        String sdStrOut = LoginUtil.getShuiDan();
        Map<String, String> sdMap = new HashMap<>();
        sdMap = StringUtils.jsonStrToMap(sdStrOut);
        if (sdMap != null && !sdMap.isEmpty()) {
            if (sdMap.containsKey(orderheadid + "")) {
                //如果超过15分钟，可再次催单
                Long timecurrentTimeMillisNew = System.currentTimeMillis();
                if (timecurrentTimeMillisNew - StringUtils.toLong(sdMap.get(orderheadid + "")) > 15 * 60 * 1000) {
                    txtFast.setTextColor(Color.parseColor("#ffae00"));
                    txtFast.setBackgroundResource(R.drawable.bg_txt_orange_solid_white);
                    txtFast.setEnabled(true);
                } else {
                    //如果没超过15分钟，不能催单
                    txtFast.setTextColor(Color.parseColor("#f0f0f0"));
                    txtFast.setBackgroundResource(R.drawable.bg_txt_gray_solid_white);
                    txtFast.setEnabled(false);
                }
            } else {
                txtFast.setTextColor(Color.parseColor("#ffae00"));
                txtFast.setBackgroundResource(R.drawable.bg_txt_orange_solid_white);
                txtFast.setEnabled(true);
            }
        } else {
            txtFast.setTextColor(Color.parseColor("#ffae00"));
            txtFast.setBackgroundResource(R.drawable.bg_txt_orange_solid_white);
            txtFast.setEnabled(true);
        }
    }


    /**
     * Also starts the polling thread, so the first background load comes about five seconds after
     * the view is created.
     */
    private void addListener() {
        txtComplete.setOnClickListener(this);
        txtFast.setOnClickListener(this);
        txtCancle.setOnClickListener(this);
        txtComunication.setOnClickListener(this);
        txtCanclemoney.setOnClickListener(this);
        startThread();

    }

    @Override
    public void onClick(View v) {
        // Cancel, urge, complete and refund all act on orderheadid as set by the most recent
        // successful load.
        switch (v.getId()) {
            case R.id.txt_cancle:
                orderCancle(orderheadid);
                break;
            case R.id.txt_fast:
                String sdStrOut = LoginUtil.getShuiDan();
                Map<String, String> sdMap = new HashMap<>();
                sdMap = StringUtils.jsonStrToMap(sdStrOut);

                // Rechecks the same 15-minute rule as intiView against the stored times. Only a
                // passing check sends the urge request; otherwise a toast asks the user to wait 15
                // minutes.
                if (sdMap != null && !sdMap.isEmpty()) {
                    if (sdMap.containsKey(orderheadid + "")) {
                        //如果超过15分钟，可再次催单
                        Long timecurrentTimeMillisNew = System.currentTimeMillis();
                        if (timecurrentTimeMillisNew - StringUtils.toLong(sdMap.get(orderheadid + "")) > 15 * 60 * 1000) {
                            initCuiDan(orderheadid);
                        } else {
                            //如果没超过15分钟，不能催单
                            Toast.makeText(getActivity(), "对不起，15分钟后方可再次催单", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        initCuiDan(orderheadid);
                    }
                } else {
                    initCuiDan(orderheadid);
                }
                break;
            case R.id.txt_complete:
                initComplete(orderheadid);

                break;
            case R.id.txt_comunication:
                //逛逛别家
                if (txtComunication.getText().toString().equals("逛逛别家")) {
                    HomeActivity.isOrderInt = true;
                    Intent home = new Intent(getActivity(), HomeActivity.class);
                    home.putExtra("index", 0);
                    home.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(home);
                    getActivity().finish();
                } else {
                    communication();
                }
                break;
            case R.id.txt_canclemoney:
                canclemoney(orderheadid);
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The polling thread checks this only at the top of its loop, so a pass that is already
        // sleeping still runs one more lazyLoad after it wakes.
        isStop = true;
    }

    /**
     * 申请退款
     */
    private void canclemoney(String orderheadid) {
        // Without a network nothing is sent and no message appears. On success the status is
        // reloaded so the refund buttons update, and OrderFragment.isRefresh is set.
        final boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            String url = Constant.getCancelMoneyApplySet("user_cancelmoneyapply_set", orderheadid);
            RequestParams rp = new RequestParams(url);
            x.http().get(rp, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            lazyLoad();
                            OrderFragment.isRefresh = true;
                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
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

    /**
     * 致电商家
     */
    private void communication() {
        // The number comes from the host activity's "shoptel" extra; when the caller passed none,
        // lazyLoad fills it from the status answer.
        final String phone = getActivity().getIntent().getStringExtra("shoptel");
        // Only the first extra button, 确定 at position 0, opens the dialer with a tel: URI.
        // ACTION_DIAL fills in the number without placing the call.
        new AlertView("提示", "将致电:" + phone + "，是否继续？", "取消", null, new String[]{"确定"}, getContext(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        }).show();
    }

    /**
     * 完成订单
     */
    private void initComplete(String orderheadid) {
        final boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            String url = null;
            try {
                // The Chinese status text is percent-encoded before going into the URL. UTF-8 is a
                // charset every Java platform must support, so the catch is not expected to run.
                url = Constant.getUserOrdrstatusSet("user_ordrstatus_set", orderheadid, URLEncoder.encode(ORDERCOMPLETE, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            RequestParams rp = new RequestParams(url);
            x.http().get(rp, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            OrderFragment.isRefresh = true;
                            // When OrderDetialActivity.isPay is set, the flag is consumed and
                            // HomeActivity opens on tab index 1; otherwise the host activity
                            // simply closes.
                            if (OrderDetialActivity.isPay) {
                                HomeActivity.isOrderInt = true;
                                OrderDetialActivity.isPay = false;
                                Intent home = new Intent(getActivity(), HomeActivity.class);
                                home.putExtra("index", 1);
                                home.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                startActivity(home);
                            } else {
                                getActivity().finish();
                            }
                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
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

    /**
     * 取消订单
     */
    public void orderCancle(String orderheadid) {
        Intent intent = new Intent(getActivity(), OrderCancleActivity.class);
        intent.putExtra("orderheadid", orderheadid);
        // The outcome arrives in onActivityResult, which reloads the status when the cancel screen
        // reports success.
        startActivityForResult(intent, CANCLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent whose resultCode equals CANCLE triggers the reload; requestCode
        // is not checked.
        if (data != null) {
            switch (resultCode) {
                case CANCLE:
                    // Reloads at once; the polling loop started in addListener keeps running.
                    lazyLoad();
                    OrderFragment.isRefresh = true;
                    break;
            }
        }
    }

    /**
     * 催单
     */
    private void initCuiDan(final String orderheadid) {
        final boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            String url = Constant.getUserCuidanSet("user_cuidan_set", orderheadid);
            RequestParams rp = new RequestParams(url);
            x.http().get(rp, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            //保存订单id和当前催单时间

                            Map<String, String> sdMap = StringUtils.jsonStrToMap(LoginUtil.getShuiDan());
                            // Stores the current time in milliseconds, as a decimal string, under
                            // the order id and writes the whole map back. The intiView call right
                            // after reads it and disables the button for the next 15 minutes.
                            Long timecurrentTimeMillis = System.currentTimeMillis();

                            sdMap.put(orderheadid + "", timecurrentTimeMillis + "");

                            String sdStr = StringUtils.simpleMapToJsonStr(sdMap);
                            LoginUtil.putShuiDan(sdStr);

                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("温馨提示")
                                    .setContentText("尊敬的用户，您的催单要求已告知商家，15分钟后可再次催单")
                                    .show();

                            intiView();
                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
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

    /**
     * 轮询
     */
    public void startThread() {

        // No handle to this thread is kept. It ends when it sees isStop, or when any exception
        // leaves the loop, because the catch sits outside the while.
        new Thread() {
            @Override
            public void run() {
                try {

                    while (true) {
                        if (isStop) {
                            break;
                        } else {
                            // The previous pass set isThread just before its load, so this check
                            // normally waits 5000 ms. It skips the wait only when onFinished has
                            // already run in between. On the very first pass isFirst is true, so
                            // it waits 5 s and then loads with no HUD.
                            if (isFirst || isThread || !isEnd) {
                                Thread.sleep(5000);
                            }

                            // Set before calling lazyLoad so that this load skips the loading HUD.
                            isThread = true;
                            lazyLoad();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

}
