/*
 * Shows a home screen with an advert banner, a fixed grid of eight shop categories, two promo
 * tiles and a paged list of nearby shops. onViewCreated builds the adapters and listeners.
 * onResume then either runs the location-permission check or loads data. The full homepage request
 * fills the banner, tiles and list. The shop-list request fills only the list, one page at a time.
 * Coordinates flow through AppConfig.LONGITUDE/LATITUDE, which are set by location, by the address
 * picker or by login data. The flags isNeedCheck, isLocationCheck and isLocation decide which path
 * the next onResume takes.
 */
package com.quareren.bangouweb.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.ColumnActivity;
import com.quareren.bangouweb.activity.HomeAdvDetialActivity;
import com.quareren.bangouweb.activity.HomeSearchAddressActivity;
import com.quareren.bangouweb.activity.HomeSuggestActivity;
import com.quareren.bangouweb.activity.SearchActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.adapter.HomeGridViewAdapter;
import com.quareren.bangouweb.adapter.HomeListViewAdapter;
import com.quareren.bangouweb.bean.HomeAdv;
import com.quareren.bangouweb.bean.HuoDong;
import com.quareren.bangouweb.bean.SearchAddress;
import com.quareren.bangouweb.bean.Store;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.AddressUtils;
import com.quareren.bangouweb.utils.LocationUtils;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.utils.ToastUtil;
import com.quareren.bangouweb.view.MyGridView;
import com.quareren.bangouweb.view.MyListView;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Handles its own view clicks and receives runtime-permission results for the location
 * permissions.
 */
public class HomeFragmentBF extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set to Mode.BOTH in initView. Pulling down restarts at page 1 and pulling up asks for the
     * next page.
     */
    @BindView(R.id.refresh_layout)
    PullToRefreshScrollView refreshLayout;
    @BindView(R.id.grid_view)
    MyGridView gridView;
    @BindView(R.id.list_view)
    MyListView listView;
    /**
     * Adapter for the category grid, built from gridStrs and images.
     */
    private HomeGridViewAdapter adapter;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    /**
     * Guards the pre-draw listener so the banner height is recomputed only the first time.
     */
    private boolean isMeasured = false;
    private List<String> gridStrs;
    private HomeListViewAdapter listViewAdapter;
    private List<Store> listStrs;
    /**
     * A 1-based page of the shop list, shared with the request callbacks. page 1 means a request
     * replaces listStrs, and any larger page appends to it.
     */
    private int page = 1;
    /**
     * Banner entries. Banner clicks and LocalImageHolderView read them by position, so their order
     * must match the pages passed to the banner.
     */
    private List<HomeAdv> advs;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    /**
     * Eight icons matched by index to the eight names in gridStrs, so both arrays must keep the
     * same order and length.
     */
    private int[] images = new int[]{R.mipmap.home1_20, R.mipmap.home1_22, R.mipmap.home1_25, R.mipmap.home1_27,
            R.mipmap.home1_33, R.mipmap.home1_34, R.mipmap.home1_35, R.mipmap.home1_36};
    @BindView(R.id.txt_left_title)
    TextView txtLeftTitle;
    @BindView(R.id.txt_left_desc)
    TextView txtLeftDesc;
    @BindView(R.id.img_left)
    SimpleDraweeView imgLeft;
    @BindView(R.id.txt_right_title)
    TextView txtRightTitle;
    @BindView(R.id.txt_right_desc)
    TextView txtRightDesc;
    @BindView(R.id.img_right)
    SimpleDraweeView imgRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    /**
     * Ids taken from the left and right modules of the homepage response. They stay null until a
     * response carries those modules.
     */
    private String leftTextInfoid = null;
    private String rightTextInfoid = null;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.home_date_ly)
    LinearLayout homeDateLy;
    @BindView(R.id.home_date_rl)
    RelativeLayout homeDateRl;
    @BindView(R.id.txt_refresh)
    TextView txtRefresh;
    /**
     * Static, so it is shared by every instance and outlives this fragment. It turns true once
     * coordinates come from the login data or a successful location fix.
     */
    public static boolean isLocation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homebf, container, false);
        // Binds the fields through the generated binder. Every @BindView field stays null until
        // this runs, so later setup must come after onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it creates listStrs, advs and the adapters that the listeners
        // and request callbacks read.
        initView();
        initWidth();
        addListener();
    }

    /**
     * Picks the coordinate source and then always triggers the full homepage load. Stored login
     * coordinates win. Otherwise a one-off location fix is requested.
     */
    private void initLocation() {
        if (AddressUtils.getStatus()) {
            LogUtil.i("-------登录获取到了位置信息，不需要定位--------");
            txtAddress.setText(AddressUtils.getAddress());
            initData(AddressUtils.getLng(), AddressUtils.getLat());
            isLocation = true;
        } else {
            // Without stored coordinates, a location fix is requested. The callback runs the
            // homepage load whether the fix succeeded or not.
            new LocationUtils(getActivity(), new LocationUtils.Callback() {
                @Override
                public void click(AMapLocation location) {
                    // An error code of 0 marks a usable fix. A null location or any other code
                    // shows the warning dialog instead.
                    if (location != null && location.getErrorCode() == 0) {
                        // Coordinates are kept as strings in AppConfig so later page loads,
                        // refreshes and onResume reuse them.
                        AppConfig.LONGITUDE = location.getLongitude() + "";
                        AppConfig.LATITUDE = location.getLatitude() + "";
                        String address = location.getAddress();
                        // Each replace removes every occurrence of the country, province and city
                        // names. For example, a full address made of those three followed by a
                        // street leaves only the street part on screen.
                        address = address.replace(location.getCountry(), "");
                        address = address.replace(location.getProvince(), "");
                        address = address.replace(location.getCity(), "");
                        txtAddress.setText(address);
                        isLocation = true;
                        // Clearing isNeedCheck makes the next onResume skip the permission check,
                        // because a fix has already been obtained.
                        isNeedCheck = false;
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("温馨提示")
                                .setContentText("定位失败!")
                                .show();
                    }
                    // On a failed fix this still loads, using whatever AppConfig holds. initData
                    // turns empty coordinates into "0".
                    initData(AppConfig.LONGITUDE, AppConfig.LATITUDE);
                }
            });
        }
    }

    /**
     * Full homepage load: it refreshes the banner, the list and both promo tiles in one request.
     * With no network it does nothing, not even showing the loading HUD.
     */
    private void initData(String longitude, String latitude) {
        boolean connected = NetWorkUtils.isConnected(getActivity());
        if (connected) {
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            // An empty longitude or latitude is sent as "0", so a request always carries both
            // coordinates along with the user id.
            String url = Constant.getUserHomepageGet("user_homepage_get",
                    StringUtils.isEmpty(longitude) ? "0" : longitude, StringUtils.isEmpty(latitude) ? "0" : latitude, LoginUtil.getUserId());
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");
                        // Only status 1 is treated as success. Any other status shows the server's
                        // message in an error HUD.
                        if (status == 1) {
                            // rootpath is stored first, because every banner, tile and shop photo
                            // path below is resolved against AppConfig.ROOTPATH.
                            AppConfig.ROOTPATH = jsonObject.optString("rootpath");
                            String accountstatus = jsonObject.optString("accountstatus");
                            // An account status of "0" clears the stored login state, while the
                            // rest of the page still loads.
                            if (accountstatus != null && accountstatus.equals("0")) {
                                LoginUtil.putLoginState(false);
                            }
                            //获取广告头
                            JSONArray lbimg = jsonObject.optJSONArray("lbimg");
                            if (lbimg != null) {
                                // advs is cleared before it is refilled, so banner positions keep
                                // matching list indexes when a response has fewer adverts.
                                advs.clear();
                                for (int i = 0; i < lbimg.length(); i++) {
                                    JSONObject advObject = lbimg.optJSONObject(i);
                                    HomeAdv adv = new HomeAdv();
                                    adv.setContent(advObject.optString("content"));
                                    adv.setInfotype(advObject.optString("infotype"));
                                    adv.setPhoto(advObject.optString("photo"));
                                    adv.setTextInfoid(advObject.optString("textInfoid"));
                                    advs.add(adv);
                                }
                                // setPages hands the banner the advs list. Each page's holder then
                                // reads advs again by position. Two drawables serve as the
                                // indicator dots.
                                banner.setPages(new CBViewHolderCreator() {

                                    @Override
                                    public Object createHolder() {
                                        return new LocalImageHolderView();
                                    }
                                }, advs)
                                        .setPageIndicator(new int[]{R.mipmap.home1_15, R.mipmap.home1_13})
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                            }
                            //获取列表数据
                            JSONArray array = jsonObject.optJSONArray("result");
                            // The tiles are only updated inside this branch. A homepage response
                            // with an empty shop list leaves both tiles as they were.
                            if (array != null && array.length() > 0) {
                                homeDateRl.setVisibility(View.GONE);
                                homeDateLy.setVisibility(View.VISIBLE);
                                // Only the first page replaces the list. Later pages add to what
                                // is already shown.
                                if (page == 1) listStrs.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    Store store = new Store();
                                    store.setPhoto(object.optString("photo"));
                                    // An empty cansendtimenum, minbuymoney or sendmoney becomes
                                    // "0", so the list adapter always gets a numeric-looking
                                    // string.
                                    store.setCansendtimenum(object.optString("cansendtimenum").isEmpty() ? "0" : object.optString("cansendtimenum"));
                                    store.setMinbuymoney(object.optString("minbuymoney").isEmpty() ? "0" : object.optString("minbuymoney"));
                                    store.setOrdercount(object.optString("ordercount"));
                                    store.setShopname(object.optString("shopname"));
                                    store.setScore(object.optString("score"));
                                    store.setCreatedate(object.optString("createdate"));
                                    store.setShopid(object.optString("shopid"));
                                    store.setSendmoney(object.optString("sendmoney").isEmpty() ? "0" : object.optString("sendmoney"));
                                    store.setNotice(object.optString("notice"));
                                    store.setServerstatus(object.optString("serverstatus"));
                                    // youhui is optional. A Store without it keeps whatever
                                    // default HuoDong the bean holds.
                                    JSONObject youhui = object.optJSONObject("youhui");
                                    if (youhui != null) {
                                        HuoDong huoDong = new HuoDong();
                                        huoDong.setFj(youhui.optString("fj"));
                                        huoDong.setMj(youhui.optString("mj"));
                                        huoDong.setZk(youhui.optString("zk"));
                                        huoDong.setZs(youhui.optString("zs"));
                                        store.setHuoDong(huoDong);
                                    }
                                    listStrs.add(store);
                                }
                                listViewAdapter.notifyDataSetChanged();

                                //获取左右模块数据
                                JSONObject left = jsonObject.optJSONObject("left");
                                // A missing left module hides its tile and the divider line.
                                // Present modules show their image only when the photo path is
                                // non-empty.
                                if (left != null) {
                                    txtLeftTitle.setText(left.optString("title"));
                                    txtLeftDesc.setText(left.optString("jianjie"));
                                    if (!StringUtils.isEmpty(left.optString("photo"))) {
                                        imgLeft.setVisibility(View.VISIBLE);
                                        imgLeft.setImageURI(Uri.parse(AppConfig.ROOTPATH + left.optString("photo")));
                                    } else {
                                        imgLeft.setVisibility(View.GONE);
                                    }
                                    leftTextInfoid = left.optString("textInfoid");
                                } else {
                                    rlLeft.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                }
                                // Same handling for the right module. The divider is hidden if
                                // either side is missing, because it separates the two tiles.
                                JSONObject right = jsonObject.optJSONObject("right");
                                if (right != null) {
                                    txtRightTitle.setText(right.optString("title"));
                                    txtRightDesc.setText(right.optString("jianjie"));
                                    if (!StringUtils.isEmpty(right.optString("photo"))) {
                                        imgRight.setVisibility(View.VISIBLE);
                                        imgRight.setImageURI(Uri.parse(AppConfig.ROOTPATH + right.optString("photo")));
                                    } else {
                                        imgRight.setVisibility(View.GONE);
                                    }
                                    rightTextInfoid = right.optString("textInfoid");

                                } else {
                                    rlRight.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                }
                                // The whole tile row disappears only when both modules are
                                // missing.
                                if (left == null && right == null) {
                                    llButton.setVisibility(View.GONE);
                                } else {
                                    llButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty result on page 1 swaps the list for the empty-state
                                // view. On later pages the list is left unchanged.
                                if (page == 1) {
                                    homeDateRl.setVisibility(View.VISIBLE);
                                    homeDateLy.setVisibility(View.GONE);
                                }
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
                    // Network failure just removes the loading HUD. Unlike the paged loader, it
                    // leaves page and the pull state untouched.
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
     * Loads one page of the shop list only, without banner or tiles. Empty coordinates become "0".
     * Offline nothing is sent: the pull ends and a page a pull-up added is taken back.
     */
    private void initData(String longitude, String latitude, int page) {
        if (StringUtils.isEmpty(longitude)) {
            longitude = "0";
        }
        if (StringUtils.isEmpty(latitude)) {
            latitude = "0";
        }
        boolean connected = NetWorkUtils.isConnected(getActivity());
        if (connected) {
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            // The page number goes into the URL as a string. Example: the third pull-up sends page
            // "4" when starting from 1.
            String url = Constant.getUserShoplistPageGet("user_shoplist_page_get",
                    page + "", longitude, latitude);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");
                        if (status == 1) {
                            JSONArray array = jsonObject.optJSONArray("result");
                            if (array != null && array.length() > 0) {
                                homeDateRl.setVisibility(View.GONE);
                                homeDateLy.setVisibility(View.VISIBLE);
                                // The callback checks the field, not the page argument. The two
                                // match because every caller passes the current field value.
                                if (HomeFragmentBF.this.page == 1) {
                                    listStrs.clear();
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    Store store = new Store();
                                    store.setPhoto(object.optString("photo"));
                                    store.setCansendtimenum(object.optString("cansendtimenum").isEmpty() ? "0" : object.optString("cansendtimenum"));
                                    store.setMinbuymoney(object.optString("minbuymoney").isEmpty() ? "0" : object.optString("minbuymoney"));
                                    store.setOrdercount(object.optString("ordercount"));
                                    store.setShopname(object.optString("shopname"));
                                    store.setScore(object.optString("score"));
                                    store.setShopid(object.optString("shopid"));
                                    store.setSendmoney(object.optString("sendmoney").isEmpty() ? "0" : object.optString("sendmoney"));
                                    store.setShopcollectid(object.optString("shopcollectid"));
                                    store.setNotice(object.optString("notice"));
                                    store.setServerstatus(object.optString("serverstatus"));
                                    store.setCreatedate(object.optString("createdate"));
                                    JSONObject youhui = object.optJSONObject("youhui");
                                    if (youhui != null) {
                                        HuoDong huoDong = new HuoDong();
                                        huoDong.setFj(youhui.optString("fj"));
                                        huoDong.setMj(youhui.optString("mj"));
                                        huoDong.setZk(youhui.optString("zk"));
                                        huoDong.setZs(youhui.optString("zs"));
                                        store.setHuoDong(huoDong);
                                    }
                                    listStrs.add(store);
                                }
                                listViewAdapter.notifyDataSetChanged();
                            } else {
                                // The notify call covers the case where a caller cleared listStrs
                                // before this request. Without it, stale rows would stay on
                                // screen.
                                Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                                listViewAdapter.notifyDataSetChanged();
                                if (HomeFragmentBF.this.page == 1) {
                                    homeDateRl.setVisibility(View.VISIBLE);
                                    homeDateLy.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Only a page added by pull-up is undone. Example: page goes 2→3 on
                        // pull-up, the body fails to parse, and page returns to 2, so the next
                        // pull-up retries page 3.
                        if (HomeFragmentBF.this.page > 1) {
                            HomeFragmentBF.this.page--;
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SimpleHUD.dismiss();
                    if (HomeFragmentBF.this.page > 1) {
                        HomeFragmentBF.this.page--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, so the refresh spinner always stops. It
                    // also clears isLocationCheck, which was set after an address pick.
                    refreshLayout.onRefreshComplete();
                    isLocationCheck = false;
                }
            });
        } else {
            // Offline, no request is made, so the spinner is stopped here instead of in
            // onFinished.
            refreshLayout.onRefreshComplete();
            if (HomeFragmentBF.this.page > 1) {
                HomeFragmentBF.this.page--;
            }
        }
    }

    /**
     * Sets the banner height from its measured width once it has been laid out, since the width is
     * unknown before the first draw.
     */
    private void initWidth() {
        ViewTreeObserver viewTreeObserver = banner.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (!isMeasured) {
                            // Height is width divided by 2.8, cast down to an int. Example: a 1080
                            // px wide banner becomes 385 px tall (1080 / 2.8 = 385.7).
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (banner.getMeasuredWidth() / 2.8));
                            banner.setLayoutParams(layoutParams);
                            isMeasured = true;
                        }
                        // Returning true lets this frame draw. The listener stays registered but
                        // does nothing after the first pass.
                        return true;
                    }
                });

    }

    private void addListener() {
        imgSearch.setOnClickListener(this);
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        txtAddress.setOnClickListener(this);
        txtRefresh.setOnClickListener(this);
        // The grid passes its category name and a 1-based shoptype. Example: position 0 sends
        // shoptype 1.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ColumnActivity.class);
                intent.putExtra("title", gridStrs.get(position));
                intent.putExtra("shoptype", position + 1);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A serverstatus of 0, or one that cannot be parsed and so falls back to 0, shows
                // a toast instead of opening the shop.
                if (StringUtils.toInt(listStrs.get(position).getServerstatus(), 0) == 0) {
                    ToastUtil.show(getContext(), "休息中。。。");
                } else {
                    Intent intent = new Intent(getActivity(), StoreDetialActivity.class);
                    intent.putExtra("store", listStrs.get(position));
                    startActivity(intent);
                }

            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down re-arms the permission check and restarts from page 1, clearing the
                // list before any response arrives.
                isNeedCheck = true;
                page = 1;
                listStrs.clear();
                // With coordinates already known, only page 1 is reloaded. Otherwise the
                // permission check runs, and the spinner is closed after 1000 ms because no paged
                // request will close it.
                if (isLocation) {
                    initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, page);
                } else {
                    checkPermissions(needPermissions);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Setting isNeedCheck makes the next onResume go through the permission check
                // again.
                isNeedCheck = true;
                // The page is advanced before the request; a parse failure, a failed request or
                // no network undoes the step.
                page++;
                initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, page);
            }
        });
        //添加点击事件
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), HomeAdvDetialActivity.class);
                // Banner positions index into advs, which is why advs must not change order
                // between setPages and a click.
                intent.putExtra("textInfoid", advs.get(position).getTextInfoid());
                intent.putExtra("infotype", "1");
                startActivity(intent);
            }
        });

    }

    /**
     * Creates the list backing stores and adapters. These must exist before addListener and any
     * request callback touch them.
     */
    private void initView() {
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        gridStrs = new ArrayList<>();
        gridStrs.add("美食");
        gridStrs.add("早餐");
        gridStrs.add("超市购");
        gridStrs.add("鲜花蛋糕");
        gridStrs.add("品牌店");
        gridStrs.add("新店特惠");
        gridStrs.add("水果生鲜");
        gridStrs.add("甜点饮品");
        adapter = new HomeGridViewAdapter(getActivity(), gridStrs, images);
        gridView.setAdapter(adapter);
        listStrs = new ArrayList<>();
        listViewAdapter = new HomeListViewAdapter(getActivity(), listStrs);
        listView.setAdapter(listViewAdapter);
        advs = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_address:
                Intent intent = new Intent(getActivity(), HomeSearchAddressActivity.class);
                // The address picker is started with request code 1010. onActivityResult, however,
                // branches on the result code it sends back.
                startActivityForResult(intent, 1010);
                break;
            case R.id.img_search:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.rl_left:
                Intent suggestIntent = new Intent(getActivity(), HomeSuggestActivity.class);
                startActivity(suggestIntent);
                break;
            case R.id.rl_right:
                Intent advIntent = new Intent(getActivity(), HomeAdvDetialActivity.class);
                advIntent.putExtra("textInfoid", rightTextInfoid);
                advIntent.putExtra("infotype", "2");
                startActivity(advIntent);
                break;
            case R.id.txt_refresh:
                // The refresh text restarts from page 1 with the current coordinates, the same as
                // a pull-down when the location is already known.
                page = 1;
                listStrs.clear();
                initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, page);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        banner.startTurning(5000);
        // page is reset on every resume, so a return to this screen always reloads from page 1.
        page = 1;
        // If isNeedCheck is set, the permission check runs. Otherwise a load happens unless an
        // address pick just started one (isLocationCheck). Without isLocation only the shop list
        // loads, and with it the full location path runs.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        } else {
            if (!isLocationCheck) {
                if (!isLocation) {
                    initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, page);
                } else {
                    initLocation();
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        banner.stopTurning();
    }

    /**
     * Banner page view. createView builds one SimpleDraweeView, and UpdateUI fills it for the page
     * at position.
     */
    public class LocalImageHolderView implements Holder<HomeAdv> {
        private SimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = new SimpleDraweeView(context);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            // The same drawable is used while loading and on failure, and FIT_XY stretches the
            // image to fill the view.
            GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(getActivity().getResources().getDrawable(R.mipmap.icon_01))
                    .setFailureImage(getActivity().getResources().getDrawable(R.mipmap.icon_01))
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            imageView.setHierarchy(hierarchy);
            // A ratio of 3 makes the view's height one third of its width.
            imageView.setAspectRatio(3f);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, HomeAdv data) {
            // The image comes from advs at position rather than from data, so it depends on advs
            // matching the pages given to the banner.
            imageView.setImageURI(Uri.parse(AppConfig.ROOTPATH + advs.get(position).getPhoto()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, such as a picker closed without a choice, leaves the coordinates
        // alone and does not reload.
        if (data != null) {
            switch (resultCode) {
                // Result code 1010 carries raw lat/lng/address extras. Code 1011 carries a
                // SearchAddress object. Any other code still triggers the reload below with the
                // coordinates left as they were.
                case 1010:
                    AppConfig.LATITUDE = data.getStringExtra("lat");
                    AppConfig.LONGITUDE = data.getStringExtra("lng");
                    txtAddress.setText(data.getStringExtra("address"));
                    break;
                case 1011:
                    SearchAddress address = (SearchAddress) data.getSerializableExtra("data");
                    AppConfig.LATITUDE = address.getLatitude();
                    AppConfig.LONGITUDE = address.getLongitude();
                    txtAddress.setText(address.getName());
                    break;
                default:
                    break;
            }
            page = 1;
            listStrs.clear();
            initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, page);
            // Setting isLocationCheck stops the onResume that follows this result from starting a
            // second load. The request's onFinished clears it again.
            isLocationCheck = true;
        }
    }

    /*-----------------------权限控制-----------------------------------*/
    private static final int PERMISSON_REQUESTCODE = 0;
    public static boolean isPermissions = false;
    /**
     * Both location permissions are checked and requested together.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Starts true, so the first onResume goes through checkPermissions. It is cleared after a
     * location fix or a denial.
     */
    private boolean isNeedCheck = true;
    private boolean isLocationCheck = false;

    /**
     * Requests only the permissions still listed by findDeniedPermissions. If that list is empty,
     * location starts immediately and no dialog is shown.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            requestPermissions(needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);

        } else {
            initLocation();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is also listed when it is granted but the rationale check returns true,
            // so it can be requested again.
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }

        }
        return needRequestPermissonList;

    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first result that is not PERMISSION_GRANTED. An empty results array
        // returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When any permission is denied, isNeedCheck is cleared and initLocation runs. When all
        // are granted, only isNeedCheck is set and nothing is loaded here.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                isNeedCheck = false;
                initLocation();
            } else {
                isNeedCheck = true;
            }

        }

    }

    /**
     * Alert whose single extra button, at position 0, sets isNeedCheck and opens the system
     * location settings.
     */
    private void showMissingPermissionDialog() {
        AlertView alertView = new AlertView("定位没授权", "请查看定位服务或应用许可管理，授权乐享购访问您的位置以便获取更多的本地服务"
                , "取消", null, new String[]{"设置"}, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                //点击设置
                if (position == 0) {
                    isNeedCheck = true;
                    startAppSettings();
                }
            }
        });
        alertView.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds an Intent for this app's details screen. SDK 9 and above use the application-details
     * action with a package: Uri. SDK 8 and below name the old InstalledAppDetails activity
     * directly.
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        return localIntent;
    }
}
