/*
 * Shows the logged-in user's collected shops as a paged pull-to-refresh list and lets the user
 * tick shops and delete them. initData(int) fetches one page using the user id and the AppConfig
 * coordinates. setApdater either replaces list (page 1) or appends to it, creating the
 * CollectAdapter on first use. The adapter reports ticks through delCollection into map. The
 * delete button joins the ticked shop ids and sends them; on success a handler message leaves edit
 * mode and reloads page 1. pageNum is shared by both pull directions: pull-up raises it before
 * loading, and failed or offline loads lower it again.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.CollectAdapter;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.callback.CollectCallback;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.FastJsonTools;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收藏店铺
 *
 */
public class CollectionActivity extends BaseActivity implements
        CollectCallback, PullToRefreshBase.OnRefreshListener2 {

    private Context mContext;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_edit)
    TextView txtEdit;
    @BindView(R.id.txt_delete)
    TextView txtDelete;
    @BindView(R.id.list_view)
    PullToRefreshListView listView;

    /**
     * Backing rows for the list; setApdater clears it for page 1 and appends later pages, and it
     * is handed to every CollectAdapter built here.
     */
    private List<ShopBean> list = new ArrayList<>();
    private CollectAdapter adapter;
    /**
     * Page most recently asked for; starts at 1, pull-up raises it before the request, failures
     * lower it again but never below 1.
     */
    private int pageNum = 1;
    /**
     * Ticked rows waiting to be deleted: the key is the row index in list and the value is that
     * shop's id, filled by delCollection; created in initView.
     */
    private Map<Integer, String> map;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        // Must follow setContentView so the annotated fields are found in this layout.
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        map = new HashMap<>();
    }

    @Override
    public void initData() {
        initData(1);
    }

    /**
     * Requests page pagenum; when offline it only ends the refresh animation and undoes the page
     * step, e.g. a pull-up that set pageNum to 3 puts it back to 2.
     */
    private void initData(final int pagenum) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getUserCollectshoplistPageGet(
                    "user_collectshoplist_page_get", LoginUtil.getUserId(),
                    AppConfig.LATITUDE, AppConfig.LONGITUDE, pagenum + "");
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject statusJson = new JSONObject(result);
                        if (statusJson.optInt("status") == 1) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optInt("status") == 1) {
                                    List<ShopBean> lvJson = new ArrayList<ShopBean>();
                                    // A missing or empty result field leaves lvJson empty, yet
                                    // setApdater still runs, so on page 1 the shown rows are
                                    // cleared.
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
                                e.printStackTrace();
                            }
                        } else {
                            // Any status other than 1 shows the server's message and leaves list
                            // and pageNum unchanged.
                            SimpleHUD.showErrorMessage(mContext, statusJson.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SimpleHUD.dismiss();
                    // A failed page load lowers pageNum, so the next pull-up asks for the same
                    // page again; page 1 stays 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Ends the pull-to-refresh indicator once the request is over, for success and
                    // error alike.
                    listView.onRefreshComplete();
                }
            });
        } else {
            listView.onRefreshComplete();
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void addListener() {
        rlBack.setOnClickListener(this);
        txtEdit.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, StoreDetialActivity.class);
                // The clicked position is one above the shop's index in list, so the first shop
                // arrives as position 1.
                intent.putExtra("store", list.get(position - 1));
                startActivity(intent);
            }
        });
    }

    /**
     * Page 1 replaces the rows and later pages append, e.g. 10 shops on page 1 then 5 on page 2
     * leave 15 in list. The adapter is built only on the first call, with 8 as its third argument;
     * later calls only notify it.
     */
    private void setApdater(List<ShopBean> listDate) {
        if (pageNum == 1) {
            list.clear();
        }
        list.addAll(listDate);
        if (adapter == null) {
            adapter = new CollectAdapter(mContext, list, 8, this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_edit:
                // Toggles edit mode. The adapter's third argument is fixed in its constructor, so
                // each switch builds a new adapter: 8 when leaving edit mode, and 0 when entering
                // it with the delete button shown. Either way the new adapter shows nothing
                // ticked, so the ticks kept for deleting are dropped too.
                map.clear();
                if (txtEdit.isSelected()) {
                    txtEdit.setText("编辑");
                    txtDelete.setVisibility(View.GONE);
                    txtEdit.setSelected(false);
                    adapter = new CollectAdapter(mContext, list, 8, this);
                    listView.setAdapter(adapter);
                } else {
                    txtEdit.setText("取消");
                    txtDelete.setVisibility(View.VISIBLE);
                    txtEdit.setSelected(true);
                    adapter = new CollectAdapter(mContext, list, 0, this);
                    listView.setAdapter(adapter);
                }
                break;
            case R.id.txt_delete:
                // With nothing ticked it shows a prompt and sends no request.
                if (map.isEmpty()) {
                    SimpleHUD.showErrorMessage(mContext, "请勾选");
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                // Walks list indexes in order, so ids are joined top to bottom, e.g. ticks at rows
                // 2 and 0 give the id of row 0, a comma, then the id of row 2.
                for (int i = 0; i < list.size(); i++) {
                    if (map.containsKey(i)) {
                        buffer.append(map.get(i));
                        buffer.append(",");
                    }
                }
                // Removes the comma that follows the last id.
                buffer.deleteCharAt(buffer.length() - 1);
                initDeleteCollection(buffer.toString());
                break;
        }
    }

    /**
     * 删除店铺的收藏
     */
    private void initDeleteCollection(String ids) {
        // When offline nothing happens: no message is shown, and the ticks and edit mode stay as
        // they were.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getUserCollectcDeleteSet("user_collectc_delete_set", LoginUtil.getUserId(), ids);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            SimpleHUD.showSuccessMessage(mContext, jsonObject.optString("message"));
                            // Posts message 1 so handler leaves edit mode and reloads page 1; a
                            // non-1 status keeps the ticks so the user can retry.
                            handler.sendEmptyMessage(1);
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
    }

    /**
     * Built with the activity, so it runs its messages on the looper of the thread that
     * constructed the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // After a delete: leaves edit mode, drops the ticks, shows a new adapter with 8,
                // empties list and reloads from page 1, so deleted shops no longer appear.
                case 1:
                    txtEdit.setText("编辑");
                    txtDelete.setVisibility(View.GONE);
                    txtEdit.setSelected(false);
                    map.clear();
                    adapter = new CollectAdapter(mContext, list, 8, CollectionActivity.this);
                    listView.setAdapter(adapter);
                    pageNum = 1;
                    list.clear();
                    initData(pageNum);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * Called by the adapter when a row's check changes: a tick stores that row's shop id under its
     * index, and an untick removes the entry. Ticking the same row twice just overwrites one
     * entry.
     */
    @Override
    public void delCollection(int position, boolean isCheck) {
        if (isCheck) {
            map.put(position, list.get(position).getShopid());
        } else {
            map.remove(position);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A reload can move rows, so the position-keyed ticks are dropped and a new adapter shows none.
        map.clear();
        adapter = new CollectAdapter(mContext, list, txtEdit.isSelected() ? 0 : 8, this);
        listView.setAdapter(adapter);
        // Page 1 makes setApdater replace list rather than append to it.
        pageNum = 1;
        initData(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the load; onError or being offline lowers it back.
        pageNum++;
        initData(pageNum);
    }


}
