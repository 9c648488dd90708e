/*
 * Drives the home screen: the user's spot, hot search words, a fixed grid of shop categories, up
 * to six promo images and a paged shop list under a three-part filter bar. onCreateView binds the
 * views, measures them, and checks permissions, which leads to goToIntent and initLocation; once a
 * spot is known, initData(lng, lat) loads the home response. Popup row taps arrive as messages on
 * mHandler and reload page 1 from the shop-list endpoint. Pull-down resets every filter and
 * reloads, while pull-up fetches the next page; both share pageNum, isRefresh and the filter
 * fields with the request callbacks. Coordinates are kept in AppConfig.LONGITUDE and
 * AppConfig.LATITUDE, and a scroll listener swaps in pinned copies of the search and filter bars.
 */
package com.quareren.bangouweb.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.ColumnActivity;
import com.quareren.bangouweb.activity.HomeSearchAddressActivity;
import com.quareren.bangouweb.activity.SearchActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.adapter.HomeGvAdapter;
import com.quareren.bangouweb.adapter.HomeHlvAdapter;
import com.quareren.bangouweb.adapter.HomeLvAdapter;
import com.quareren.bangouweb.adapter.PopWinFilterAdapter;
import com.quareren.bangouweb.bean.HomeModeBean;
import com.quareren.bangouweb.bean.PowItemBean;
import com.quareren.bangouweb.bean.SearchAddress;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.callback.ScrollViewListener;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.AddressUtils;
import com.quareren.bangouweb.utils.FastJsonTools;
import com.quareren.bangouweb.utils.LocationUtils;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.ScreenUtil;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.HorizontalListView;
import com.quareren.bangouweb.view.MyGridView;
import com.quareren.bangouweb.view.MyListView;
import com.quareren.bangouweb.view.MyScrollView;
import com.quareren.bangouweb.view.ToastCustom;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * onClick serves both the binder's listeners and those set with setOnClickListener(this) in
 * infoView, so it switches on the id of the clicked view.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @BindView(R.id.top_ly)
    LinearLayout topLy;
    @BindView(R.id.prfScrollView)
    PullToRefreshScrollView prfScrollView;
    @BindView(R.id.myScrollView)
    MyScrollView myScrollView;
    @BindView(R.id.h_listView)
    HorizontalListView hListView;
    @BindView(R.id.grid_view)
    MyGridView myGridView;

    @BindView(R.id.type_sv1)
    SimpleDraweeView typeSv1;
    @BindView(R.id.type_sv2)
    SimpleDraweeView typeSv2;
    @BindView(R.id.type_sv3)
    SimpleDraweeView typeSv3;
    @BindView(R.id.type_sv4)
    SimpleDraweeView typeSv4;
    @BindView(R.id.img_left)
    SimpleDraweeView imgLeft;
    @BindView(R.id.img_right)
    SimpleDraweeView imgRight;
    @BindView(R.id.ll_button)
    LinearLayout llButton;

    @BindView(R.id.myLV_ly)
    LinearLayout myLVy;

    @BindView(R.id.myListView)
    MyListView myListView;

    @BindView(R.id.txt_address)
    TextView txtAddress;
    /**
     * sView1 sits in the scrolling content; sView2 is a copy that the scroll listener shows once
     * sView1 would pass under the top bar. Each holds its own search_ly.
     */
    @BindView(R.id.home_search_v1)
    View sView1;
    @BindView(R.id.home_search_v2)
    View sView2;
    @BindView(R.id.home_filter_v1)
    View filterView1;
    @BindView(R.id.home_filter_v2)
    View filterView2;

    private int[] viedID = {R.id.home_filter_v1, R.id.home_filter_v2};
    /**
     * Static. goToIntent sets it to true, and the next home request clears it. While it is true,
     * initData(lng, lat) skips its own loading message because the locating message is already up.
     */
    public static boolean isLocation = false;
    /**
     * Static. Becomes true once coordinates are known from a saved address, a location fix or a
     * picked spot. Pull-down reloads directly when it is true; otherwise it goes back through
     * permissions and locating.
     */
    public static boolean locationStatus = false;
    private int lastY = 0;


    /**
     * COLOR_DEFAULT marks a filter header that is open or has a pick; COLOR_BACK marks one with
     * nothing picked.
     */
    private static final int COLOR_DEFAULT = Color.parseColor("#47dd7c");
    private static final int COLOR_BACK = Color.parseColor("#000000");

    private HomeHlvAdapter hlvApdater;
    private HomeGvAdapter gvApdater;
    /**
     * Static so that mHandler2 can reach it without a fragment instance.
     */
    private static HomeLvAdapter lvApdater;

    /**
     * The adapters are built over these same list objects, so the set*Apdater methods refill them
     * in place and notify the adapter instead of replacing the lists.
     */
    private List<PowItemBean> hlvDate = new ArrayList<>();
    private List<PowItemBean> gvDate = new ArrayList<>();
    private List<ShopBean> lvDate = new ArrayList<>();
    /**
     * Promo entries from the last home response. Index i belongs to typeSv1 to typeSv4, then
     * imgLeft and imgRight, in that order, and onClick reads the list by the same index.
     */
    private List<HomeModeBean> mdJson = new ArrayList<>();
    private int permissionsType = 0;
    /**
     * Sizes are in pixels. wdHeight is the screen height and tlHeight the status-bar padding. The
     * locat, search, hlv, gv and bt heights are set by getViewWandH after layout and stay 0 until
     * then.
     */
    private int wdHeight = 0;
    private int tlHeight = 0;
    private int locatHeight = 0;
    private int searchHeight = 0;
    private int hlvHeight = 0;
    private int gvHeight = 0;
    private int btHeight = 0;
    private int lvMinHeight = 0;
    /**
     * The scroll offset at which the in-content filter bar is swapped for its pinned copy; it is
     * recomputed on each scroll and each click.
     */
    private int filterScroll = 0;

    /**
     * The page last requested from the shop-list endpoint. setApdater replaces the list when this
     * is 1 and appends to it when it is higher.
     */
    private int pageNum = 1;
    /**
     * True while a pull gesture waits for its request; onFinished, or the offline branch, clears
     * it and closes the pull header.
     */
    private boolean isRefresh = false;

    /**
     * Anything that sends HANDLER_UPDATA_TAG here gets the shop list redrawn. Nothing happens
     * while no adapter exists yet.
     */
    public static Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case AppConfig.HANDLER_UPDATA_TAG:
                    if (lvApdater != null) {
                        lvApdater.notifyDataSetChanged();
                    }
                    break;
            }
            return false;
        }
    });

    //筛选栏
    private PopupWindow popupWindow;
    /**
     * Belongs to the popup that is showing and is replaced each time showPopwindow builds a new
     * one.
     */
    private ListView popWinMyLv;
    private PopWinFilterAdapter powLvApdater;
    /**
     * powLvDate holds the rows of the open popup, copied from one source list. powClassDate and
     * powFiltrateDate are built on their first tap; powOrderDate is refilled from each home
     * response.
     */
    private List<PowItemBean> powLvDate = new ArrayList<>();
    private List<PowItemBean> powClassDate = new ArrayList<>();
    private List<PowItemBean> powOrderDate = new ArrayList<>();
    private List<PowItemBean> powFiltrateDate = new ArrayList<>();
    /**
     * Key is a row position as a string; true marks the row drawn as picked. The map is rebuilt
     * before each popup opens and on each pick.
     */
    private Map<String, Boolean> powStatusMap = new HashMap<>();

    //首页分类
    private int[] shopClassIcon = {
            R.mipmap.bgw_shop_class_icon1,
            R.mipmap.bgw_shop_class_icon2,
            R.mipmap.bgw_shop_class_icon3,
            R.mipmap.bgw_shop_class_icon4,
            R.mipmap.bgw_shop_class_icon5,
            R.mipmap.bgw_shop_class_icon6,
            R.mipmap.bgw_shop_class_icon7,
            R.mipmap.bgw_shop_class_icon8,
            R.mipmap.bgw_shop_class_icon9,
            R.mipmap.bgw_shop_class_icon10
    };
    /**
     * Same order as shopClassIcon: index i gives both the name and the icon of grid cell i.
     */
    private String[] shopClassName = {"美食", "酒店", "外卖", "休闲娱乐", "KTV",
            "生鲜水果", "母婴亲子", "直营店", "服饰", "周边游",};
    //分类
    private int[] classIcon = {
            R.mipmap.bgw_pow_class_icon1,
            R.mipmap.bgw_pow_class_icon2,
            R.mipmap.bgw_pow_class_icon3,
            R.mipmap.bgw_pow_class_icon4,
            R.mipmap.bgw_pow_class_icon5,
            R.mipmap.bgw_pow_class_icon6,
            R.mipmap.bgw_pow_class_icon7,
            R.mipmap.bgw_pow_class_icon8,
            R.mipmap.bgw_pow_class_icon9,
            R.mipmap.bgw_pow_class_icon10
    };
    /**
     * Same order as classIcon; the class popup rows take their name and icon from the same index.
     */
    private String[] className = {"美食", "酒店", "外卖", "休闲娱乐", "KTV",
            "生鲜水果", "母婴亲子", "直营店", "服饰", "周边游",};
    //排序
    private String[] orderName = {"智能排序", "距离最近", "销量最高", "人气最高", "起送价最低", "配送速度最快"};
    /**
     * Position of the picked row in each popup, or -1 for none. These decide which row is
     * highlighted and whether onDismiss puts the header back to COLOR_BACK.
     */
    private int classPost = -1, orderPost = -1, filtratePost = -1;
    /**
     * Ids sent to the shop-list endpoint, where an empty string means no filter.
     * initDataWithFilter treats all of these plus ggarea being empty as the home view.
     */
    private String classID = "", orderID = "", filtrateID = "";
    private String classTxt = "", orderTxt = "", filtrateTxt = "";
    /**
     * Sent as they are with each shop-list request; pull-down resets both to empty.
     */
    private String keyword = "", ggarea = "";

    private Dialog myDialog = null;

    /**
     * Receives row taps from PopWinFilterAdapter, which gets this handler in setPowApdater.
     * initData also posts its delayed HUD dismissal here; posted Runnables run directly and do not
     * pass through this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Closing first lets onDismiss reset headers that have no pick before the branch below
            // colours the newly picked header, so a first pick still ends in COLOR_DEFAULT.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            switch (msg.what) {
                case AppConfig.HANDLER_FILTRATER_TAG:
                    // arg1 is the tapped row's position, and obj is that row's PowItemBean.
                    int pos = msg.arg1;
                    powStatusMap.clear();
                    powStatusMap.put(pos + "", true);
                    PowItemBean pwBean = (PowItemBean) msg.obj;
                    if (pwBean != null) {
                        // The typeNum comes from the list that built the row: "1" for class rows,
                        // "2" for area rows from the home response, "3" for sort rows. Any other
                        // value changes no header, but the reload below still runs.
                        int filterType = StringUtils.toInt(pwBean.getTypeNum(), 0);
                        if (filterType == 1) {
                            classPost = pos;
                            classID = pwBean.getpID();
                            // Reads as (not empty and equal to "0") or empty, so "0" becomes "",
                            // "" stays "", and "3" stays "3". A zero id therefore means no filter.
                            if (!StringUtils.isEmpty(classID) && classID.equals("0") || StringUtils.isEmpty(classID)) {
                                classID = "";
                            }
                            classTxt = pwBean.getPName();
                            class_tv.setText(classTxt);
                            class_tv.setTextColor(COLOR_DEFAULT);
                            class_tv2.setText(classTxt);
                            class_tv2.setTextColor(COLOR_DEFAULT);
                        } else if (filterType == 2) {
                            orderPost = pos;
                            filtrateID = pwBean.getpID();
                            if (!StringUtils.isEmpty(filtrateID) && filtrateID.equals("0") || StringUtils.isEmpty(filtrateID)) {
                                filtrateID = "";
                            }
                            orderTxt = pwBean.getPName();
                            order_tv.setText(orderTxt);
                            order_tv.setTextColor(COLOR_DEFAULT);
                            order_tv2.setText(orderTxt);
                            order_tv2.setTextColor(COLOR_DEFAULT);
                        } else if (filterType == 3) {
                            filtratePost = pos;
                            orderID = pwBean.getpID();
                            if (!StringUtils.isEmpty(orderID) && orderID.equals("0") || StringUtils.isEmpty(orderID)) {
                                orderID = "";
                            }
                            filtrateTxt = pwBean.getPName();
                            filtrate_tv.setText(filtrateTxt);
                            filtrate_tv.setTextColor(COLOR_DEFAULT);
                            filtrate_tv2.setText(filtrateTxt);
                            filtrate_tv2.setTextColor(COLOR_DEFAULT);
                        }
                    }
                    // Reloads from page 1 with all three ids; a message whose item is null still
                    // reloads.
                    pageNum = 1;
                    initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, pageNum, classID, keyword, orderID, filtrateID, ggarea);
                    break;
            }
            return false;
        }
    });

    /**
     * All five permissions are checked and requested together in checkPermissions.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mainView = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before initPadding and infoView, which both use the bound fields.
        ButterKnife.bind(this, mainView);
        // Only registers layout listeners for the heights; their values arrive after a later
        // layout pass.
        initPadding(mainView);
        infoView(mainView);
        // Starts the chain of permission check, location and first home load.
        checkPermissions(needPermissions);
        // The static adapter may still point at an earlier fragment's list view; clearing it makes
        // the next setApdater build a new adapter on this myListView.
        lvApdater = null;
        return mainView;
    }

    /**
     * On KitKat and later, the status bar is made translucent so content draws under it. topLy is
     * then padded down by the bar's height, and tlHeight keeps that height for the scroll
     * thresholds.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initPadding(View view) {
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        wdHeight = outMetrics.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tlHeight = statusBarHeight;
            topLy.setPadding(0, statusBarHeight, 0, 0);
        } else {
            tlHeight = 0;
        }
        // The number picks which height field the listener fills (see getViewWandH). These
        // listeners run only after a later layout pass.
        getViewWandH(txtAddress, 1);
        getViewWandH(sView1, 2);
        getViewWandH(hListView, 3);
        getViewWandH(myGridView, 4);
        getViewWandH(llButton, 5);
        //最小加载层
        lvMinHeight = wdHeight - tlHeight - searchHeight - StringUtils.dp2px(getContext(), 50);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void infoView(View mView) {

        // BOTH enables pull-down, which calls onPullDownToRefresh, and pull-up, which calls
        // onPullUpToRefresh.
        prfScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        prfScrollView.setOnRefreshListener(this);
        // Each search-bar copy has its own search_ly, and both route to onClick.
        search_ly1 = sView1.findViewById(R.id.search_ly);
        search_ly1.setOnClickListener(this);
        search_ly2 = sView2.findViewById(R.id.search_ly);
        search_ly2.setOnClickListener(this);

        //热门搜索
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent serchInt = new Intent(getActivity(), SearchActivity.class);
                // The position indexes hlvDate, the list the hot-word adapter shows.
                serchInt.putExtra("keyword", hlvDate.get(position).getPName());
                startActivity(serchInt);
            }
        });

        //主页Gv
        List<PowItemBean> gvJson = new ArrayList<>();
        PowItemBean sTpyeBean;
        int gvLen = shopClassName.length;
        // Category ids are i+1 except for index 7, which gets "10", and index 9, which gets "8".
        // For example, i=0 gives "1", i=7 gives "10", i=8 gives "9" and i=9 gives "8". The class
        // popup uses the same mapping.
        for (int i = 0; i < gvLen; i++) {
            sTpyeBean = new PowItemBean();
            if (i == 7) {
                sTpyeBean.setpID("10");
            } else if (i == 9) {
                sTpyeBean.setpID("8");
            } else {
                sTpyeBean.setpID("" + (i + 1));
            }
            sTpyeBean.setpReIcon(shopClassIcon[i]);
            sTpyeBean.setPName(shopClassName[i]);
            gvJson.add(sTpyeBean);
        }
        setGVApdater(gvJson);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ColumnActivity.class);
                intent.putExtra("title", gvDate.get(position).getPName());
                // The category id is passed as shoptype.
                intent.putExtra("shoptype", gvDate.get(position).getpID());
                startActivity(intent);
            }
        });

        //筛选bar
        filter_class_ly = filterView1.findViewById(R.id.filter_class_ly);
        // filterView1 is the filter bar inside the content and filterView2 its pinned copy. Every
        // header change is applied to both so they match.
        filter_class_ly.setOnClickListener(this);
        filter_order_ly = filterView1.findViewById(R.id.filter_order_ly);
        filter_order_ly.setOnClickListener(this);
        filter_filtrate_ly = filterView1.findViewById(R.id.filter_filtrate_ly);
        filter_filtrate_ly.setOnClickListener(this);
        class_tv = filterView1.findViewById(R.id.class_tv);
        order_tv = filterView1.findViewById(R.id.order_tv);
        filtrate_tv = filterView1.findViewById(R.id.filtrate_tv);
        class_iv = filterView1.findViewById(R.id.class_iv);
        order_iv = filterView1.findViewById(R.id.order_iv);
        filtrate_iv = filterView1.findViewById(R.id.filtrate_iv);

        filter_class_ly2 = filterView2.findViewById(R.id.filter_class_ly);
        filter_class_ly2.setOnClickListener(this);
        filter_order_ly2 = filterView2.findViewById(R.id.filter_order_ly);
        filter_order_ly2.setOnClickListener(this);
        filter_filtrate_ly2 = filterView2.findViewById(R.id.filter_filtrate_ly);
        filter_filtrate_ly2.setOnClickListener(this);
        class_tv2 = filterView2.findViewById(R.id.class_tv);
        order_tv2 = filterView2.findViewById(R.id.order_tv);
        filtrate_tv2 = filterView2.findViewById(R.id.filtrate_tv);
        class_iv2 = filterView2.findViewById(R.id.class_iv);
        order_iv2 = filterView2.findViewById(R.id.order_iv);
        filtrate_iv2 = filterView2.findViewById(R.id.filtrate_iv);

        // Keeps the list area at least lvMinHeight tall even when it holds few shops.
        myLVy.setMinimumHeight(lvMinHeight);
        mScrollView = prfScrollView.getRefreshableView();

        // y is the current scroll offset. With locatHeight 190 px and tlHeight 50 px, the search
        // bars swap at y ≥ 140.
        myScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView v, int x, int y, int oldx, int oldy) {
                if (y >= locatHeight - tlHeight) {
                    sView1.setVisibility(View.INVISIBLE);
                    sView2.setVisibility(View.VISIBLE);
                } else {
                    sView1.setVisibility(View.VISIBLE);
                    sView2.setVisibility(View.GONE);
                }
                // Recomputed on every scroll so that heights measured after layout are used. For
                // example, 190 + 400 + 80 + 320 (160dp at density 2) + 220 gives 1210. onClick
                // uses the same formula.
                filterScroll = locatHeight + gvHeight + hlvHeight + StringUtils.dp2px(getContext(), 160) + btHeight;
                if (y >= filterScroll) {
                    filterView1.setVisibility(View.INVISIBLE);
                    filterView2.setVisibility(View.VISIBLE);
                } else {
                    filterView1.setVisibility(View.VISIBLE);
                    filterView2.setVisibility(View.GONE);
                }
            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A serverstatus of 0, or one that does not parse, shows the shop's photo in a
                // toast and opens nothing.
                if (StringUtils.toInt(lvDate.get(position).getServerstatus(), 0) == 0) {
                    ToastCustom.getToastCustom().ToastShow(getContext(), null, "休息中...", 1, AppConfig.ROOTPATH + lvDate.get(position).getPhoto());
                    return;
                }
                Intent intent = new Intent(getActivity(), StoreDetialActivity.class);
                // The whole ShopBean is passed on as the "store" extra.
                intent.putExtra("store", lvDate.get(position));
                startActivity(intent);
            }
        });

        // The address text opens the address picker, the same case as locatioin_ly in onClick.
        txtAddress.setOnClickListener(this);

    }

    private void initLocation() {

        // When the login stored an address, it is used as is and no location fix is made.
        if (AddressUtils.getStatus()) {
            LogUtil.i("-------登录获取到了位置信息，不需要定位--------");
            txtAddress.setText(AddressUtils.getAddress());
            AppConfig.LONGITUDE = AddressUtils.getLng();
            AppConfig.LATITUDE = AddressUtils.getLat();
            locationStatus = true;
            // No locating message is showing on this path, so isLocation is cleared to let
            // initData show its own loading message.
            isLocation = false;
            initData(AppConfig.LONGITUDE, AppConfig.LATITUDE);
        } else {
            // The locating message stays up; isLocation is still true, so initData will not show a
            // second one.
            SimpleHUD.showLoadingMessage(getActivity(), "正在定位中...", false);
            //启动定位
            LocationUtils locationUtils = new LocationUtils(getActivity(), new LocationUtils.Callback() {
                @Override
                public void click(AMapLocation aMapLocation) {
                    // An error code of 0 means the fix succeeded.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        AppConfig.LONGITUDE = aMapLocation.getLongitude() + "";
                        AppConfig.LATITUDE = aMapLocation.getLatitude() + "";
                        String address = aMapLocation.getAddress();
                        // Strips country, province and city from the full address, so
                        // "CountryProvinceCityDistrict Road 1" becomes "District Road 1".
                        address = address.replace(aMapLocation.getCountry(), "");
                        address = address.replace(aMapLocation.getProvince(), "");
                        address = address.replace(aMapLocation.getCity(), "");
                        txtAddress.setText(address);
                        locationStatus = true;
                        initData(AppConfig.LONGITUDE, AppConfig.LATITUDE);
                    } else {
                        // On failure, both the locating message and any pull header are closed.
                        // locationStatus stays as it was, so if no spot was known yet, the next
                        // pull-down tries locating again.
                        SimpleHUD.dismiss();
                        prfScrollView.onRefreshComplete();
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示").setContentText("定位失败!").show();
                    }
                }
            });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resets the page, the header texts and colours, the arrows, the picked rows and all
        // filter values, so the reload shows the unfiltered home page.
        pageNum = 1;

        class_tv.setText("分类");
        class_tv.setTextColor(COLOR_BACK);
        class_tv2.setText("分类");
        class_tv2.setTextColor(COLOR_BACK);

        order_tv.setText("商圈");
        order_tv.setTextColor(COLOR_BACK);
        order_tv2.setText("商圈");
        order_tv2.setTextColor(COLOR_BACK);

        filtrate_tv.setText("排序");
        filtrate_tv.setTextColor(COLOR_BACK);
        filtrate_tv2.setText("排序");
        filtrate_tv2.setTextColor(COLOR_BACK);

        class_iv.setImageResource(R.mipmap.jian_down);
        class_iv2.setImageResource(R.mipmap.jian_down);
        order_iv.setImageResource(R.mipmap.jian_down);
        order_iv2.setImageResource(R.mipmap.jian_down);
        filtrate_iv.setImageResource(R.mipmap.jian_down);
        filtrate_iv2.setImageResource(R.mipmap.jian_down);

        powStatusMap.clear();
        classPost = -1;
        orderPost = -1;
        filtratePost = -1;
        classID = "";
        orderID = "";
        filtrateID = "";
        classTxt = "";
        orderTxt = "";
        filtrateTxt = "";
        keyword = "";
        ggarea = "";
        isRefresh = true;
        // With a known spot, initDataWithFilter runs; the filters were just cleared, so it reaches
        // the home endpoint. Otherwise permissions and locating run again.
        if (locationStatus) {
            initDataWithFilter();
        } else {
            checkPermissions(needPermissions);
        }
    }

    /**
     * Loads the current page for the current spot: the home page when no filter is on, otherwise
     * the filtered shop list.
     */
    private void initDataWithFilter() {
        // keyword is not part of this test, so a keyword alone still gives the home request.
        if (StringUtils.isEmpty(classID) && StringUtils.isEmpty(orderID) && StringUtils.isEmpty(filtrateID) && StringUtils.isEmpty(ggarea)) {
            initData(AppConfig.LONGITUDE, AppConfig.LATITUDE);
        } else {
            initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, pageNum, classID, keyword, orderID, filtrateID, ggarea);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Always uses the shop-list endpoint with the current filters, even when none is set. The
        // page is raised before the request and stepped back if it fails; for example, page 1
        // becomes 2, and setApdater appends the results.
        isRefresh = true;
        pageNum += 1;
        initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, pageNum, classID, keyword, orderID, filtrateID, ggarea);
    }

    /**
     * xUtils异步请求数据
     */
    private void initData(String lng, String lat) {
        // Offline, nothing is requested and the pull header is closed in the else branch.
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            if (!isLocation) {
                SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            }
            isLocation = false;
            // Blank coordinates are sent as "0".
            String url = Constant.getUserHomepageGet("user_homepage_get", StringUtils.isEmpty(lng) ? "0" : lng,
                    StringUtils.isEmpty(lat) ? "0" : lat, LoginUtil.getUserId());
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            // Every home response updates ROOTPATH, which is prefixed to every
                            // image path shown here.
                            AppConfig.ROOTPATH = jsonObject.optString("rootpath");

                            String accountstatus = jsonObject.optString("accountstatus");
                            // An accountstatus of "0" marks the user as logged out through
                            // LoginUtil.
                            if (accountstatus != null && accountstatus.equals("0")) {
                                LoginUtil.putLoginState(false);
                            }

                            //热词
                            List<PowItemBean> hlvJson = new ArrayList<>();
                            PowItemBean hotBean;
                            if (jsonObject.has("hotkey")) {
                                String hotkey = jsonObject.optString("hotkey");
                                if (!StringUtils.isEmpty(hotkey)) {
                                    // Full-width commas become ASCII commas so both separators
                                    // split. For example, "a，b,c" gives three words.
                                    hotkey = hotkey.replace("，", ",");
                                }
                                if (!StringUtils.isEmpty(hotkey)) {
                                    String[] hotArray = hotkey.split(",");
                                    if (hotArray != null && hotArray.length > 0) {
                                        for (String hotStr : hotArray) {
                                            hotBean = new PowItemBean();
                                            hotBean.setPName(hotStr);
                                            hlvJson.add(hotBean);
                                        }
                                    }
                                }
                            }
                            // Called even when hotkey is absent, so an empty list hides hListView.
                            setHlvApdater(hlvJson);

                            //商家
                            List<ShopBean> lvJson = new ArrayList<>();
                            if (jsonObject.has("result")) {
                                String reJson = jsonObject.optString("result");
                                if (!StringUtils.isEmpty(reJson)) {
                                    lvJson = FastJsonTools.getPersons(reJson, ShopBean.class);
                                }
                            }
                            // setApdater replaces the list only when pageNum is 1; every caller of
                            // this request sets or keeps pageNum at 1 beforehand.
                            setApdater(lvJson);

                            //专区
                            mdJson.clear();
                            if (jsonObject.has("modephoto")) {
                                String modeJson = jsonObject.optString("modephoto");
                                if (!StringUtils.isEmpty(modeJson)) {
                                    mdJson = FastJsonTools.getPersons(modeJson, HomeModeBean.class);
                                    if (mdJson != null && !mdJson.isEmpty()) {
                                        int mLen = mdJson.size();
                                        if (mLen > 0) {
                                            // Each image is set only when its entry exists, and
                                            // entries beyond the sixth are ignored.
                                            typeSv1.setImageURI(Uri.parse(AppConfig.ROOTPATH + mdJson.get(0).getPhoto()));
                                        }
                                        if (mLen > 1) {
                                            typeSv2.setImageURI(Uri.parse(AppConfig.ROOTPATH + mdJson.get(1).getPhoto()));
                                        }
                                        if (mLen > 2) {
                                            typeSv3.setImageURI(Uri.parse(AppConfig.ROOTPATH + mdJson.get(2).getPhoto()));
                                        }
                                        if (mLen > 3) {
                                            typeSv4.setImageURI(Uri.parse(AppConfig.ROOTPATH + mdJson.get(3).getPhoto()));
                                        }
                                        if (mLen > 4) {
                                            imgLeft.setImageURI(Uri.parse(AppConfig.ROOTPATH + mdJson.get(4).getPhoto()));
                                        }
                                        if (mLen > 5) {
                                            imgRight.setImageURI(Uri.parse(AppConfig.ROOTPATH + mdJson.get(5).getPhoto()));
                                        }
                                        // The llButton row is hidden when fewer than five entries
                                        // came back, that is, when imgLeft has no entry.
                                        if (mLen < 5) {
                                            llButton.setVisibility(View.GONE);
                                        } else {
                                            llButton.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }
                            }

                            //商圈
                            powOrderDate.clear();
                            PowItemBean areaBean;
                            if (jsonObject.has("shoparea")) {
                                JSONArray shopArray = jsonObject.optJSONArray("shoparea");
                                if (shopArray != null && shopArray.length() > 0) {
                                    for (int j = 0; j < shopArray.length(); j++) {
                                        JSONObject shopObject = (JSONObject) shopArray.get(j);
                                        areaBean = new PowItemBean();
                                        areaBean.setpID(shopObject.optString("schoolid"));
                                        areaBean.setPName(shopObject.optString("schoolname"));
                                        areaBean.setTypeNum("2");
                                        areaBean.setType("商圈");
                                        powOrderDate.add(areaBean);
                                    }
                                }
                            }

                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A response that fails to parse steps back a page taken by a pull-up, so
                        // the next pull-up asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Only requests started by a pull close the pull header.
                    if (isRefresh) {
                        isRefresh = false;
                        prfScrollView.onRefreshComplete();
                    }
                    // The loading message closes two seconds after the request ends.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SimpleHUD.dismiss();
                        }
                    }, 2000);
                }
            });

        } else {
            // Offline: nothing is sent, so close the locating message and the pull header here.
            SimpleHUD.dismiss();
            isRefresh = false;
            prfScrollView.onRefreshComplete();
        }
    }


    /**
     * 带参数的请求
     */
    private void initData(String lng, String lat, int pagenum, String shoptype, String keyword, String orderby, String filter, String ggarea) {
        // Blank coordinates are sent as "0".
        if (StringUtils.isEmpty(lng)) {
            lng = "0";
        }
        if (StringUtils.isEmpty(lat)) {
            lat = "0";
        }
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            // Unlike the home request, this one always shows its own loading message.
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            // Arguments in order are page, lng, lat, shoptype (classID), keyword, orderby, filter
            // and ggarea.
            String url = Constant.getUserShoplistPageGet("user_shoplist_page_get", pagenum + "", lng, lat, shoptype, keyword, orderby, filter, ggarea);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            //商家
                            List<ShopBean> lvJson = new ArrayList<>();
                            if (jsonObject.has("result")) {
                                String reJson = jsonObject.optString("result");
                                if (!StringUtils.isEmpty(reJson)) {
                                    lvJson = FastJsonTools.getPersons(reJson, ShopBean.class);
                                }
                            }
                            // Replaces the list on page 1 and appends on later pages.
                            setApdater(lvJson);
                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Steps back a page so the next pull-up retries it; for example, if page 3
                        // fails, pageNum returns to 2 and the next pull-up asks for 3.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network error steps back the page in the same way as a parse failure.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    if (isRefresh) {
                        isRefresh = false;
                        prfScrollView.onRefreshComplete();
                    }
                    // Unlike the home request, the message closes at once.
                    SimpleHUD.dismiss();
                }
            });

        } else {
            // Offline: nothing is sent, so end the pull here and step back a page a pull-up added.
            if (pageNum > 1) {
                pageNum--;
            }
            isRefresh = false;
            prfScrollView.onRefreshComplete();
        }
    }

    /**
     * The adapter is built once over hlvDate; later calls refill that list and notify. An empty
     * list hides hListView.
     */
    private void setHlvApdater(List<PowItemBean> hlvList) {
        hlvDate.clear();
        hlvDate.addAll(hlvList);
        if (hlvApdater == null) {
            hlvApdater = new HomeHlvAdapter(getContext(), hlvDate);
            hListView.setAdapter(hlvApdater);
        } else {
            hlvApdater.notifyDataSetChanged();
        }
        if (hlvDate != null && !hlvDate.isEmpty()) {
            hListView.setVisibility(View.VISIBLE);
        } else {
            hListView.setVisibility(View.GONE);
        }
    }

    /**
     * Called once from infoView with the fixed category list.
     */
    private void setGVApdater(List<PowItemBean> gvList) {
        gvDate.clear();
        gvDate.addAll(gvList);
        if (gvApdater == null) {
            gvApdater = new HomeGvAdapter(getContext(), gvDate);
            myGridView.setAdapter(gvApdater);
        } else {
            gvApdater.notifyDataSetChanged();
        }
    }

    /**
     * Page 1 with 10 shops gives 10 rows, page 2 with 10 more gives 20, and an empty page adds
     * none.
     */
    private void setApdater(List<ShopBean> listDate) {
        if (pageNum == 1) {
            lvDate.clear();
        }
        lvDate.addAll(listDate);
        if (lvApdater == null) {
            lvApdater = new HomeLvAdapter(getContext(), lvDate);
            myListView.setAdapter(lvApdater);
        } else {
            lvApdater.notifyDataSetChanged();
        }
    }

    /**
     * A new adapter is made each time because each popup has a new list view. It gets mHandler so
     * that row taps come back as messages, and pMap so that the picked row is drawn as picked.
     */
    private void setPowApdater(List<PowItemBean> listDate, Map<String, Boolean> pMap) {
        powLvDate.clear();
        powLvDate.addAll(listDate);
        powLvApdater = new PopWinFilterAdapter(getContext(), mHandler, powLvDate);
        powLvApdater.setPowMap(pMap);
        popWinMyLv.setAdapter(powLvApdater);
    }

    @OnClick({R.id.type_sv1, R.id.type_sv2, R.id.type_sv3, R.id.type_sv4, R.id.img_left, R.id.img_right, R.id.locatioin_ly, R.id.search_ly, R.id.filter_class_ly, R.id.filter_order_ly, R.id.filter_filtrate_ly})
    @Override
    public void onClick(View view) {
        // Recomputed with the same formula as the scroll listener, so scrollTo lands on the point
        // where the pinned filter bar shows.
        filterScroll = locatHeight + gvHeight + hlvHeight + StringUtils.dp2px(getContext(), 160) + btHeight;
        switch (view.getId()) {
            case R.id.type_sv1:
                // Promo view i opens a column for mdJson entry i, passing its jianjie as the title
                // and its title as ggarea. If that entry was not loaded, a toast shows instead.
                if (mdJson != null && mdJson.size() > 0) {
                    Intent intent = new Intent(getActivity(), ColumnActivity.class);
                    intent.putExtra("title", mdJson.get(0).getJianjie());
                    intent.putExtra("ggarea", mdJson.get(0).getTitle());
                    intent.putExtra("isGgarea", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "暂无该类商家信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.type_sv2:
                if (mdJson != null && mdJson.size() > 1) {
                    Intent intent = new Intent(getActivity(), ColumnActivity.class);
                    intent.putExtra("title", mdJson.get(1).getJianjie());
                    intent.putExtra("ggarea", mdJson.get(1).getTitle());
                    intent.putExtra("isGgarea", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "暂无该类商家信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.type_sv3:
                if (mdJson != null && mdJson.size() > 2) {
                    Intent intent = new Intent(getActivity(), ColumnActivity.class);
                    intent.putExtra("title", mdJson.get(2).getJianjie());
                    intent.putExtra("ggarea", mdJson.get(2).getTitle());
                    intent.putExtra("isGgarea", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "暂无该类商家信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.type_sv4:
                if (mdJson != null && mdJson.size() > 3) {
                    Intent intent = new Intent(getActivity(), ColumnActivity.class);
                    intent.putExtra("title", mdJson.get(3).getJianjie());
                    intent.putExtra("ggarea", mdJson.get(3).getTitle());
                    intent.putExtra("isGgarea", true);

                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "暂无该类商家信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_left:
                if (mdJson != null && mdJson.size() > 4) {
                    Intent intent = new Intent(getActivity(), ColumnActivity.class);
                    intent.putExtra("title", mdJson.get(4).getJianjie());
                    intent.putExtra("ggarea", mdJson.get(4).getTitle());
                    intent.putExtra("isGgarea", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "暂无该类商家信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_right:

                if (mdJson != null && mdJson.size() > 5) {
                    Intent intent = new Intent(getActivity(), ColumnActivity.class);
                    intent.putExtra("title", mdJson.get(5).getJianjie());
                    intent.putExtra("ggarea", mdJson.get(5).getTitle());
                    intent.putExtra("isGgarea", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "暂无该类商家信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.filter_class_ly://分类
                // Scrolls to filterScroll so the pinned filter bar is showing when the popup opens
                // under filterView1.
                myScrollView.scrollTo(0, filterScroll);
                // The header is highlighted and its arrow points up while the popup is open;
                // onDismiss turns the arrow down and resets the colour unless a row is picked.
                class_tv.setTextColor(COLOR_DEFAULT);
                class_iv.setImageResource(R.mipmap.jian_up);
                class_tv2.setTextColor(COLOR_DEFAULT);
                class_iv2.setImageResource(R.mipmap.jian_up);
                PowItemBean pwCBean;
                // Class rows are built only once, with the same id mapping as the grid and a
                // typeNum of "1".
                if (powClassDate.isEmpty()) {
                    int cLen = classIcon.length;
                    for (int i = 0; i < cLen; i++) {
                        pwCBean = new PowItemBean();
                        if (i == 7) {
                            pwCBean.setpID("10");
                        } else if (i == 9) {
                            pwCBean.setpID("8");
                        } else {
                            pwCBean.setpID("" + (i + 1));
                        }
                        pwCBean.setPName(className[i]);
                        pwCBean.setpReIcon(classIcon[i]);
                        pwCBean.setType("分类");
                        pwCBean.setTypeNum("1");
                        powClassDate.add(pwCBean);
                    }
                }
                powStatusMap.clear();
                // The earlier pick, if any, is highlighted again.
                if (classPost != -1) {
                    powStatusMap.put(classPost + "", true);
                }
                showPopwindow(powClassDate, powStatusMap);
                break;
            case R.id.filter_order_ly://商圈
                myScrollView.scrollTo(0, filterScroll);
                order_tv.setTextColor(COLOR_DEFAULT);
                order_iv.setImageResource(R.mipmap.jian_up);
                order_tv2.setTextColor(COLOR_DEFAULT);
                order_iv2.setImageResource(R.mipmap.jian_up);
                powStatusMap.clear();
                if (orderPost != -1) {
                    powStatusMap.put(orderPost + "", true);
                }

                // Area rows come from the home response; while there are none, no popup opens.
                if (powOrderDate != null && !powOrderDate.isEmpty()) {
                    showPopwindow(powOrderDate, powStatusMap);
                }
                break;
            case R.id.filter_filtrate_ly://排序
                myScrollView.scrollTo(0, filterScroll);
                filtrate_tv.setTextColor(COLOR_DEFAULT);
                filtrate_iv.setImageResource(R.mipmap.jian_up);
                filtrate_tv2.setTextColor(COLOR_DEFAULT);
                filtrate_iv2.setImageResource(R.mipmap.jian_up);
                PowItemBean pwOBean;
                // Sort rows are built once, with ids "1" to "6" in orderName order and a typeNum
                // of "3".
                if (powFiltrateDate.isEmpty()) {
                    int oLen = orderName.length;
                    for (int j = 0; j < oLen; j++) {
                        pwOBean = new PowItemBean();
                        pwOBean.setpID("" + (j + 1));
                        pwOBean.setPName(orderName[j]);
                        pwOBean.setType("排序");
                        pwOBean.setTypeNum("3");
                        powFiltrateDate.add(pwOBean);
                    }
                }
                powStatusMap.clear();
                if (filtratePost != -1) {
                    powStatusMap.put(filtratePost + "", true);
                }
                showPopwindow(powFiltrateDate, powStatusMap);
                break;
            case R.id.txt_address:
            case R.id.locatioin_ly:
                // Opens the picker with request code 1010; onActivityResult switches on the result
                // code, not the request code.
                startActivityForResult(new Intent(getActivity(), HomeSearchAddressActivity.class), 1010);
                break;
            case R.id.search_ly://搜索
                Intent serchInt = new Intent(getActivity(), SearchActivity.class);
                startActivity(serchInt);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1010 carries lat, lng and address extras; 1011 carries a SearchAddress. Any
        // result with data then marks the location as known and reloads page 1, with the filter
        // that is on, as a pull-down does.
        if (data != null) {
            switch (resultCode) {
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

            }
            locationStatus = true;
            pageNum = 1;
            initDataWithFilter();
        }
    }

    private void checkPermissions(String... permissions) {

        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        // When any permission is missing, Android M and later ask for it at run time through Acp.
        // Older versions have no run-time request and go straight on.
        if (needRequestPermissonList != null && needRequestPermissonList.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Acp.getInstance(getActivity()).
                        request(new AcpOptions.Builder()
                                        .setPermissions(permissions)
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        goToIntent();
                                    }
                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        // A denial only closes a pull header; no location is taken
                                        // and nothing loads.
                                        prfScrollView.onRefreshComplete();
                                    }
                                });
            } else {
                goToIntent();
            }
        } else {
            // With every permission already granted, locating starts directly.
            goToIntent();
        }
    }

    /**
     * A permission counts as missing when it is not granted, or when the system says to show a
     * rationale for it.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    private void goToIntent() {
        // Set before initLocation so that the following home request knows a locating message may
        // be up.
        isLocation = true;
        initLocation();
    }

    /**
     * Found in infoView; names ending in 2 belong to the filterView2 copy, and the ly fields are
     * the headers whose taps go to onClick.
     */
    LinearLayout search_ly1, search_ly2, filter_class_ly, filter_order_ly, filter_filtrate_ly,
            filter_class_ly2, filter_order_ly2, filter_filtrate_ly2;
    TextView class_tv, order_tv, filtrate_tv, class_tv2, order_tv2, filtrate_tv2;
    ImageView class_iv, order_iv, filtrate_iv, class_iv2, order_iv2, filtrate_iv2;

    ScrollView mScrollView;

    /**
     * Registers a one-shot layout listener that records the view's height plus a margin. viewNum 1
     * sets locatHeight (+65dp), 2 sets searchHeight (+14dp), 3 sets hlvHeight, 4 sets gvHeight
     * (+32dp) and 5 sets btHeight (+10dp). For example, a 40 px txtAddress at density 3 gives 235.
     */
    public void getViewWandH(View view, final int viewNum) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so each height is measured once and later size
                // changes are not picked up.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (viewNum == 1) {
                    locatHeight = view.getHeight() + StringUtils.dp2px(getContext(), 65);
                }
                if (viewNum == 2) {
                    searchHeight = view.getHeight() + StringUtils.dp2px(getContext(), 14);
                }
                if (viewNum == 3) {
                    hlvHeight = view.getHeight();
                }
                if (viewNum == 4) {
                    gvHeight = view.getHeight() + StringUtils.dp2px(getContext(), 32);
                }
                if (viewNum == 5) {
                    btHeight = view.getHeight() + StringUtils.dp2px(getContext(), 10);
                }
                Log.e("btHeight===", btHeight + "");
            }
        });
    }

    /**
     * Builds a fresh full-screen, focusable popup each time, anchored below filterView1.
     */
    private void showPopwindow(List<PowItemBean> listDate, Map<String, Boolean> pMap) {
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        // No parent is passed because the popup window holds this view.
        View view = layoutInflater.inflate(R.layout.popwin_consult_view, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, so Back closes it.
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 点击外侧可以关闭popupWindow
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_up2down_animstyle);
        // Shown below filterView1; the clicking header scrolls there first.
        popupWindow.showAsDropDown(filterView1);

        // Must be found before setPowApdater, which sets the adapter on it.
        popWinMyLv = view.findViewById(R.id.popWin_myLv);
        setPowApdater(listDate, pMap);
        // Runs on every close, including the one mHandler makes before handling a pick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //未选中的筛选项恢复默认颜色，箭头全部收起
                if (classPost == -1) {
                    class_tv.setTextColor(COLOR_BACK);
                    class_tv2.setTextColor(COLOR_BACK);
                }
                if (orderPost == -1) {
                    order_tv.setTextColor(COLOR_BACK);
                    order_tv2.setTextColor(COLOR_BACK);
                }
                if (filtratePost == -1) {
                    filtrate_tv.setTextColor(COLOR_BACK);
                    filtrate_tv2.setTextColor(COLOR_BACK);
                }
                class_iv.setImageResource(R.mipmap.jian_down);
                class_iv2.setImageResource(R.mipmap.jian_down);
                order_iv.setImageResource(R.mipmap.jian_down);
                order_iv2.setImageResource(R.mipmap.jian_down);
                filtrate_iv.setImageResource(R.mipmap.jian_down);
                filtrate_iv2.setImageResource(R.mipmap.jian_down);
            }
        });
    }

    private void creatAlertDialog(ShopBean sBean) {
        myDialog = new Dialog(getContext(), R.style.dialog);
        myDialog.getWindow().setContentView(R.layout.dialog_shop_status);
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();
        // The dialog takes 70% of the display width and 40% of its height; for example, 1080×1920
        // gives 756×768.
        p.height = (int) (d.getHeight() * 0.4);
        p.width = (int) (d.getWidth() * 0.7);
        myDialog.getWindow().setAttributes(p);
        SimpleDraweeView dialog_photos_sv = myDialog.getWindow().findViewById(R.id.dialog_photos_sv);
        String imageSrl = sBean.getPhoto();
        if (!StringUtils.isEmpty(imageSrl)) {
            String imageUrl = AppConfig.ROOTPATH + imageSrl;
            dialog_photos_sv.setImageURI(Uri.parse(imageUrl));
        } else {
            // Without a photo path, a local resource icon is shown through a res-scheme URI.
            dialog_photos_sv.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.icon_01)).build());
        }

        TextView dialog_title_tv = myDialog.getWindow().findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText("休息中...");
        TextView dialog_sumbit = myDialog.getWindow().findViewById(R.id.dialog_sumbit);
        dialog_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        // A touch outside closes the dialog, as does the submit view.
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
    }


}
