/*
 * Shows a shop's details: it reads an offers bean and a shop id from the fragment arguments,
 * builds one icon row for each non-empty offer, and fetches phone, address and service hours over
 * HTTP. onViewCreated runs the steps in a fixed order: it stores the arguments, calls init for the
 * offer rows, calls addListener, then calls lazyLoad for the request. The success callback stores
 * the phone number in a field that onClick also reads. onClick uses it to ask for confirmation
 * before opening the dialer with that number.
 */
package com.quareren.bangouweb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.YouHuiBean;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetialFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_huo_dong_cut)
    TextView txtHuoDongCut;
    @BindView(R.id.txt_huo_dong_discount)
    TextView txtHuoDongDiscount;
    @BindView(R.id.txt_huo_dong_back)
    TextView txtHuoDongBack;
    @BindView(R.id.txt_huo_dong_donate)
    TextView txtHuoDongDonate;
    @BindView(R.id.ll_huo_dong)
    LinearLayout llHuoDong;
    /**
     * Stays null until a successful shop-info response fills it; until then onClick ignores taps
     * on the phone text.
     */
    private String phone;
    // 优惠图标
    private int[] youHuiIcon = {R.mipmap.bgw_youhui_icon1, R.mipmap.bgw_youhui_icon2, R.mipmap.bgw_youhui_icon3,
            R.mipmap.bgw_youhui_icon4, R.mipmap.bgw_youhui_icon5, R.mipmap.bgw_youhui_icon6, R.mipmap.bgw_youhui_icon7, R.mipmap.bgw_youhui_icon8};
    /**
     * Holds the fragment arguments; lazyLoad reads the shop id from here, so this must be assigned
     * before lazyLoad runs.
     */
    private Bundle bundle = null;
    /**
     * The initial empty bean is replaced in onViewCreated by the "huoDong" argument, which is null
     * when the caller passed no offers.
     */
    private YouHuiBean yhBean = new YouHuiBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detial, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are a precondition: both "huoDong" and "id" are read from them, and a fragment
        // created without arguments fails on the next line.
        bundle = getArguments();
        yhBean = (YouHuiBean) bundle.getSerializable("huoDong");
        init();
        addListener();
        lazyLoad();
    }

    /**
     * With a bean, the container shows one row for each non-empty offer field, in the fixed order
     * mj, zk, fj, zs, bu, di, hui; without a bean it is hidden. For example, a bean whose only
     * filled fields are zk and hui gives two rows, using youHuiIcon[2] and youHuiIcon[7]. A bean
     * with every field empty leaves the container visible but empty.
     */
    private void init() {
        if (yhBean != null) {
            llHuoDong.setVisibility(View.VISIBLE);
            // Drops any children the layout already holds, so only the rows built below appear.
            llHuoDong.removeAllViews();
            // 满减
            if (!StringUtils.isEmpty(yhBean.getMj())) {
                TextView tv = new TextView(getContext());
                tv.setText(yhBean.getMj());
                // A plain number here is taken as scaled pixels, the default unit of this TextView
                // setter.
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(getContext(), 5), 0, 0);
                // Each offer kind uses a fixed slot of youHuiIcon, from 1 for this row up to 7 for
                // hui.
                Drawable img_off = getContext().getResources().getDrawable(youHuiIcon[1]);
                // setCompoundDrawables draws only within the drawable's bounds, so the bounds are
                // set to its minimum size first; without this the icon would not show.
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(getContext(), 5));
                llHuoDong.addView(tv);
            }
            // 折扣
            if (!StringUtils.isEmpty(yhBean.getZk())) {
                TextView tv = new TextView(getContext());
                tv.setText(yhBean.getZk());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(getContext(), 5), 0, 0);
                Drawable img_off = getContext().getResources().getDrawable(youHuiIcon[2]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(getContext(), 5));
                llHuoDong.addView(tv);
            }
            // 返券
            if (!StringUtils.isEmpty(yhBean.getFj())) {
                TextView tv = new TextView(getContext());
                tv.setText(yhBean.getFj());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(getContext(), 5), 0, 0);
                Drawable img_off = getContext().getResources().getDrawable(youHuiIcon[3]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(getContext(), 5));
                llHuoDong.addView(tv);
            }
            // 赠送
            if (!StringUtils.isEmpty(yhBean.getZs())) {
                TextView tv = new TextView(getContext());
                tv.setText(yhBean.getZs());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(getContext(), 5), 0, 0);
                Drawable img_off = getContext().getResources().getDrawable(youHuiIcon[4]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(getContext(), 5));
                llHuoDong.addView(tv);
            }
            // The last three fields build rows the same way, using icons 5, 6 and 7.
            if (!StringUtils.isEmpty(yhBean.getBu())) {
                TextView tv = new TextView(getContext());
                tv.setText(yhBean.getBu());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(getContext(), 5), 0, 0);
                Drawable img_off = getContext().getResources().getDrawable(youHuiIcon[5]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(getContext(), 5));
                llHuoDong.addView(tv);
            }
            if (!StringUtils.isEmpty(yhBean.getDi())) {
                TextView tv = new TextView(getContext());
                tv.setText(yhBean.getDi());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(getContext(), 5), 0, 0);
                Drawable img_off = getContext().getResources().getDrawable(youHuiIcon[6]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(getContext(), 5));
                llHuoDong.addView(tv);
            }
            if (!StringUtils.isEmpty(yhBean.getHui())) {
                TextView tv = new TextView(getContext());
                tv.setText(yhBean.getHui());
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#b7b7b7"));
                tv.setPadding(0, StringUtils.dp2px(getContext(), 5), 0, 0);
                Drawable img_off = getContext().getResources().getDrawable(youHuiIcon[7]);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                tv.setCompoundDrawables(img_off, null, null, null);
                tv.setCompoundDrawablePadding(StringUtils.dp2px(getContext(), 5));
                llHuoDong.addView(tv);
            }
        } else {
            llHuoDong.setVisibility(View.GONE);
        }

    }

    private void addListener() {
        // Only the phone text gets a listener; onClick picks its action by view id.
        txtPhone.setOnClickListener(this);
    }

    protected void lazyLoad() {
        // With no connection the request is skipped entirely. Phone, address and time keep their
        // layout values, and no message is shown.
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            // The request address is built by Constant from the method name and the shop id taken
            // from the "id" argument.
            String url = Constant.getUserShopinfoGet("user_shopinfo_get", bundle.getString("id"));
            RequestParams params = new RequestParams(url);
            // The GET runs asynchronously; the loading HUD shown above is dismissed in onSuccess
            // and in onError.
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The HUD is dismissed before parsing, so a malformed body, which only logs
                    // its JSONException, does not leave the loading message on screen.
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only a status of 1 counts as success; any other value shows the server's
                        // message text instead of filling the views.
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject object = jsonObject.optJSONObject("result");
                            // The number is stored in the field as well as shown, because onClick
                            // later dials this value.
                            phone = object.optString("kefuphone");
                            txtPhone.setText(phone);
                            txtAddress.setText(object.optString("address"));
                            txtTime.setText(object.optString("servertime"));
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
        switch (v.getId()) {
            case R.id.txt_phone:
                // No number before the shop info has come.
                if (StringUtils.isEmpty(phone)) {
                    break;
                }
                // The listener dials only for position 0, the index of the single entry in the
                // extra-button array.
                AlertView alertView = new AlertView("提示", "将致电:" + phone + "，是否继续？", "取消", null, new String[]{"确定"}, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // The tel: scheme makes the dialer treat the data as a phone number.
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
}
