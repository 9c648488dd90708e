/*
 * Shows the user's account screen: a header with photo and name, three balance figures and rows
 * that open other screens. onCreateView inflates the layout, binds the views through ButterKnife
 * and sets the status-bar padding. onViewCreated then requests the service-time text and wires the
 * click handler. Each onResume redraws the header and balances from LoginUtil's login state, and
 * fetches the balances from the server when the user is logged in. imgHead, mContext and mHandler
 * are static, so the head photo can be reloaded by posting a message to mHandler.
 */
package com.quareren.bangouweb.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWIMKit;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.AddressManageActivity;
import com.quareren.bangouweb.activity.CollectionActivity;
import com.quareren.bangouweb.activity.ComplainActivity;
import com.quareren.bangouweb.activity.CouponListActivity;
import com.quareren.bangouweb.activity.EvaluateActivity;
import com.quareren.bangouweb.activity.HelpActivity;
import com.quareren.bangouweb.activity.LoginActivity;
import com.quareren.bangouweb.activity.PersonalActivity;
import com.quareren.bangouweb.activity.SuggestActivity;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.umUtils.LoginSampleHelper;
import com.quareren.bangouweb.utils.AddressUtils;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.ScreenUtil;
import com.quareren.bangouweb.utils.StringUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MineFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.top_ly)
    LinearLayout topLy;
    @BindView(R.id.head_ly)
    LinearLayout headLy;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    @BindView(R.id.rl_complain)
    RelativeLayout rlComplain;
    @BindView(R.id.rl_suggest)
    RelativeLayout rlSuggest;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_label)
    TextView txtLabel;
    @BindView(R.id.xindian_tv)
    TextView xindianTv;
    @BindView(R.id.diyong_tv)
    TextView diyongTv;
    @BindView(R.id.diajing_tv)
    TextView diajingTv;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_sumbit)
    TextView txtSumbit;
    @BindView(R.id.rl_server)
    RelativeLayout rlServer;
    /**
     * Static, so it holds the photo view of the most recently created instance; onResume, mHandler
     * and the logout dialog all draw into it.
     */
    public static CircleImageView imgHead;
    public YWIMKit mIMKit;
    /**
     * Set in onCreateView alongside imgHead, and used by mHandler as Picasso's context.
     */
    public static Context mContext;
    // Message 4000 reloads the head image after it has changed
    public static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case AppConfig.HANDLER_HEADPHOTOA_UPDATA_TAG:
                    // The photo URL is ROOTPATH followed by the stored photo path; wd_03 shows
                    // while the image loads and also when loading fails.
                    Picasso.with(mContext).load(AppConfig.ROOTPATH + LoginUtil.getHeadPhoto()).placeholder(R.mipmap.wd_03).error(R.mipmap.wd_03).into(imgHead);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // This must run before initPadding, which reads topLy, and before onViewCreated and
        // onResume use the bound fields.
        ButterKnife.bind(this, view);
        initPadding(view);
        mContext = getContext();
        // The photo view is not a ButterKnife field, so it is looked up here and kept in the
        // static imgHead.
        imgHead = (CircleImageView) view.findViewById(R.id.img_head);
        return view;
    }

    @TargetApi(19)
    private void initPadding(View view) {
        // Below KitKat the status bar is left opaque and topLy gets no extra padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
            // With a translucent status bar the content is drawn under it, so topLy is pushed down
            // by the bar's height to stay visible.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            topLy.setPadding(0, statusBarHeight, 0, 0);
        }
        // Caches the IM kit; sendMessage fetches it again before it opens a chat.
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        if (mIMKit == null) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a login or logout done in another activity shows
        // up here.
        if (LoginUtil.getLoginState()) {
            Picasso.with(getActivity()).load(AppConfig.ROOTPATH + LoginUtil.getHeadPhoto()).placeholder(R.mipmap.wd_03).error(R.mipmap.wd_03).into(imgHead);
            // A stored nickname wins; without one, the phone number is shown after passing through
            // setPhoneFromat.
            if (!StringUtils.isEmpty(LoginUtil.getSecondName())) {
                txtName.setText(LoginUtil.getSecondName());
            } else {
                txtName.setText(StringUtils.setPhoneFromat(LoginUtil.getPhoneNum()));
            }
            txtLabel.setVisibility(View.GONE);
            // Balances are requested only when logged in; the logged-out branch shows zeros
            // instead.
            initYHData();
            txtSumbit.setText("退出帐号");
        } else {
            // These resets match the confirmed logout in onClick, so a change to one should be
            // made to both.
            txtName.setText("立即登录");
            txtLabel.setVisibility(View.VISIBLE);
            txtLabel.setText("登录后可享受更多特权");
            txtSumbit.setText("立即登录");
            xindianTv.setText("0.00");
            diyongTv.setText("0.00");
            diajingTv.setText("0");
            // The not_login image replaces whatever photo was shown for the previous login.
            imgHead.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.not_login));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound fields used by both calls are already set.
        initView();
        addListener();
    }

    private void addListener() {
        headLy.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlEvaluate.setOnClickListener(this);
        rlComplain.setOnClickListener(this);
        rlSuggest.setOnClickListener(this);
        rlServer.setOnClickListener(this);
        txtSumbit.setOnClickListener(this);
    }

    private void initView() {
        // When offline nothing is requested, and txtTime keeps the text from the layout.
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            String url = Constant.getUserMainGet("user_main_get");
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only status 1 counts as success; any other value shows the server's
                        // message field as an error HUD.
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject object = jsonObject.optJSONObject("result");
                            // The service time is built from the fixed prefix and the result
                            // object's jianjie field.
                            txtTime.setText("服务时间：" + object.optString("jianjie"));
                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }

                    } catch (JSONException e) {
                        // A response that is not valid JSON is only logged; the onError,
                        // onCancelled and onFinished callbacks below do nothing, so any failure
                        // leaves the screen unchanged.
                        e.printStackTrace();
                    }
                }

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
    public void onClick(View v) {
        // Every row except help checks the login state first and opens LoginActivity when the user
        // is logged out.
        switch (v.getId()) {
            case R.id.rl_complain:
                if (LoginUtil.getLoginState()) {
                    startActivity(new Intent(getActivity(), ComplainActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_suggest:
                if (LoginUtil.getLoginState()) {
                    startActivity(new Intent(getActivity(), SuggestActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_address:
                if (LoginUtil.getLoginState()) {
                    startActivity(new Intent(getActivity(), AddressManageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_coupon:
                if (LoginUtil.getLoginState()) {
                    startActivity(new Intent(getActivity(), CouponListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.head_ly:
                if (LoginUtil.getLoginState()) {
                    startActivity(new Intent(getActivity(), PersonalActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_collect:
                if (LoginUtil.getLoginState()) {
                    startActivity(new Intent(getActivity(), CollectionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_evaluate:
                if (LoginUtil.getLoginState()) {
                    startActivity(new Intent(getActivity(), EvaluateActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
                break;
            case R.id.rl_help:
                // Help opens without any login check.
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.rl_server:
                if (LoginUtil.getLoginState()) {
                    // When logged in, opens an IM chat with the account kefu under the app's own
                    // app_key string.
                    sendMessage("kefu", getContext().getString(R.string.app_key));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // The same button logs out when logged in and opens the login screen otherwise;
            // onResume sets its label to match.
            case R.id.txt_sumbit:
                if (LoginUtil.getLoginState()) {
                    // The dialog has one cancel button and a single other button, 确定, so position
                    // 0 is the confirm choice.
                    new AlertView("提示", "是否确定退出系统？", "取消", null, new String[]{"确定"}, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                // Clears the stored login state and the address status, then
                                // redraws the logged-out state right away instead of waiting for
                                // the next onResume.
                                LoginUtil.putLoginState(false);
                                AddressUtils.setStatus(false);
                                txtName.setText("立即登录");
                                txtLabel.setVisibility(View.VISIBLE);
                                txtLabel.setText("登录后可享受更多特权");
                                txtSumbit.setText("立即登录");
                                xindianTv.setText("0.00");
                                diyongTv.setText("0.00");
                                diajingTv.setText("0");
                                imgHead.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.not_login));
                            }
                        }
                    }).show();
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Calls the same endpoint as initView but reads the photo and title fields into the header,
     * passing the title through setPhoneFromat.
     */
    private void initData() {
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            String url = Constant.getUserMainGet("user_main_get");
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject object = jsonObject.optJSONObject("result");
                            // The photo URL is built the same way as in mHandler and onResume:
                            // ROOTPATH followed by the path from the server.
                            Picasso.with(getActivity()).load(AppConfig.ROOTPATH + object.optString("photo")).placeholder(R.mipmap.wd_03).error(R.mipmap.wd_03).into(imgHead);
                            txtName.setText(StringUtils.setPhoneFromat(object.optString("title")));
                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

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

    private void initYHData() {
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            // The balances request is keyed by the stored user id, so it only makes sense after a
            // login.
            String url = Constant.getUserMycenter("user_mycenter", LoginUtil.getUserId());
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject object = jsonObject.optJSONObject("result");
                            // Both balance fields are parsed as floats with 0 as the fallback,
                            // then formatted by getNumFomat with 2 as its second argument;
                            // youhuiamount is parsed as an int with 0 as the fallback.
                            xindianTv.setText("" + StringUtils.getNumFomat(StringUtils.toFloat(object.optString("xianjinquan"), 0), 2));
                            diyongTv.setText("" + StringUtils.getNumFomat(StringUtils.toFloat(object.optString("diyongquan"), 0), 2));
                            diajingTv.setText("" + StringUtils.toInt(object.optString("youhuiamount"), 0));
                        } else {
                            // A failed status shows the server's message as an error HUD and
                            // leaves the previous figures on screen.
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged, so the balances stay as they were, which
                        // is the zeros after a logout.
                        e.printStackTrace();
                    }
                }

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

    /**
     * Takes the IM kit of the current login: the one stored by initPadding may predate it. Without
     * one (the IM login has not started) nothing opens.
     */
    private void sendMessage(String targetUserId, String tagAppKey) {
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        if (mIMKit == null) {
            return;
        }
        Intent intent = mIMKit.getChattingActivityIntent(targetUserId, tagAppKey);
        startActivity(intent);
    }
}
