/*
 * Lists shops of one type or area as a paged pull-to-refresh list, with the title and filters
 * taken from the launching Intent. initView reads title, shoptype, ggarea and isGgarea. initData
 * fetches a page with the AppConfig coordinates and those filters, and setApdater replaces (page
 * 1) or appends rows in lvDate behind a single HomeLvAdapter. Tapping a shop opens its detail,
 * unless its serverstatus converts to 0, in which case a resting toast is shown. Both pulls share
 * pageNum and set isRefresh, so the indicator is closed only for loads a pull started.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.HomeLvAdapter;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.FastJsonTools;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.ToastCustom;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ColumnActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private Context mContext;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_view)
    PullToRefreshListView prfListView;
    @BindView(R.id.img_search)
    ImageView imgSearch;

    private Intent intent;
    private List<ShopBean> lvDate = new ArrayList<>();
    private HomeLvAdapter lvApdater;
    /**
     * An empty string means no type filter; a missing extra or "0" is turned into "".
     */
    private String shoptype = "";
    private String ggarea = "";
    private int pageNum = 1;
    /**
     * True only while a pull-started load runs; the first load leaves it false, so
     * onRefreshComplete is not called for it.
     */
    private boolean isRefresh = false;
    /**
     * When true, the search button is hidden.
     */
    private boolean isGgarea = false;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_column);
        ButterKnife.bind(this);
        mContext = this;
        rlHead.setBackgroundColor(Color.parseColor("#45DEA6"));
    }


    @Override
    public void initView() {
        intent = getIntent();
        txtTitle.setText(intent.getStringExtra("title"));
        shoptype = intent.getStringExtra("shoptype");
        // && binds tighter than ||, so this reads (non-empty and "0") or empty; a missing extra or
        // "0" becomes "", while e.g. "3" is kept.
        if (!StringUtils.isEmpty(shoptype) && shoptype.equals("0") || StringUtils.isEmpty(shoptype)) {
            shoptype = "";
        }
        ggarea = intent.getStringExtra("ggarea");
        // Same rule as shoptype: a missing extra or "0" means no area filter.
        if (!StringUtils.isEmpty(ggarea) && ggarea.equals("0") || StringUtils.isEmpty(ggarea)) {
            ggarea = "";
        }
        isGgarea = intent.getBooleanExtra("isGgarea", false);
        if (isGgarea) {
            imgSearch.setVisibility(View.GONE);
        } else {
            imgSearch.setVisibility(View.VISIBLE);
        }
        prfListView.setMode(PullToRefreshBase.Mode.BOTH);
        prfListView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // First load with pageNum still 1 and no keyword, order or extra filter.
        initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, pageNum, shoptype, "", "", "", ggarea);
    }

    private void initData(String lng, String lat, final int pagenum, String shoptype, String keyword, String orderby, String filter, String ggarea) {
        // Missing coordinates are sent as "0", e.g. an empty AppConfig.LONGITUDE gives lng "0".
        if (StringUtils.isEmpty(lng)) {
            lng = "0";
        }
        if (StringUtils.isEmpty(lat)) {
            lat = "0";
        }
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getUserShoplistPageGet("user_shoplist_page_get", pagenum + "", lng, lat, shoptype, keyword, orderby, filter, ggarea);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            List<ShopBean> lvJson = new ArrayList<>();
                            // A missing or empty result leaves lvJson empty, and setApdater still
                            // runs, so page 1 clears the shown rows.
                            if (jsonObject.has("result")) {
                                String reJson = jsonObject.optString("result");
                                if (!StringUtils.isEmpty(reJson)) {
                                    lvJson = FastJsonTools.getPersons(reJson, ShopBean.class);
                                }
                            }
                            setApdater(lvJson);
                        } else {
                            SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // An unparseable reply is handled like a failed load: the page step is
                        // undone so the next pull-up retries that page.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SimpleHUD.dismiss();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Closes the indicator only when a pull started this load, and clears the flag
                    // for the next one.
                    if (isRefresh) {
                        isRefresh = false;
                        prfListView.onRefreshComplete();
                    }

                }
            });
        } else {
            // Offline: ends any running pull and undoes the page step without sending a request.
            if (isRefresh) {
                isRefresh = false;
                prfListView.onRefreshComplete();
            }
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }


    @Override
    public void addListener() {
        rlBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        prfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one above the lvDate index. serverstatus is converted
                // with 0 as the fallback passed in; 0 shows the resting toast with the shop photo
                // from AppConfig.ROOTPATH instead of opening the detail.
                if (StringUtils.toInt(lvDate.get(position - 1).getServerstatus(), 0) == 0) {
                    ToastCustom.getToastCustom().ToastShow(mContext, null, "休息中...", 1, AppConfig.ROOTPATH + lvDate.get(position - 1).getPhoto());
                } else {
                    Intent intent = new Intent(mContext, StoreDetialActivity.class);
                    intent.putExtra("store", lvDate.get(position - 1));
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Page 1 replaces lvDate and later pages append to it, e.g. 10 rows then 10 more give 20. The
     * adapter is made on the first call and only notified after that.
     */
    private void setApdater(List<ShopBean> listDate) {
        if (pageNum == 1) {
            lvDate.clear();
        }
        lvDate.addAll(listDate);
        if (lvApdater == null) {
            lvApdater = new HomeLvAdapter(mContext, lvDate);
            prfListView.setAdapter(lvApdater);
        } else {
            lvApdater.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Passes on the shoptype, which is "" when there is no type filter.
                intent.putExtra("shoptype", shoptype);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        // Page 1 makes setApdater replace the rows; the same filters are sent again.
        pageNum = 1;
        initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, pageNum, shoptype, "", "", "", ggarea);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        // Raised before the request; a failure, bad reply or being offline lowers it back.
        pageNum++;
        initData(AppConfig.LONGITUDE, AppConfig.LATITUDE, pageNum, shoptype, "", "", "", ggarea);
    }


}
