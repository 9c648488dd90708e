/*
 * Shows the signed-in user's own comments in a pull-to-refresh list that pages through the
 * server's results. The first load and every pull down call initData(1), which clears the list on
 * success; a pull up calls initData(page), which appends. The page field is shared state between
 * the two paths. Each response with at least one comment sets it to one past the page just loaded,
 * so an empty page leaves it unchanged. onFinished ends the refresh indicator after each request.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.EvaluateAdapter;
import com.quareren.bangouweb.bean.StoreEvaluate;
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
 * 我的评价: the comments the signed-in user has written, page by page (pull down reloads page 1,
 * pull up appends the next page). A comment photo opens PicActivity through EvaluateAdapter.
 */
public class EvaluateActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private Context mContext;
    private PullToRefreshListView listView;
    private List<StoreEvaluate> list = new ArrayList<>();
    private EvaluateAdapter adapter;
    /**
     * Next page to request; it advances only after a page that held comments.
     */
    private int page = 1;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_evaluate);
        mContext = this;
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new EvaluateAdapter(mContext, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The first load always starts from page 1.
        initData(1);
    }

    private void initData(final int pagenum) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getUserMycommentlistGet("user_mycommentlist_get",
                    LoginUtil.getUserId(), pagenum + "");
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            // Only page 1 clears, and only after a successful response, so a
                            // failed refresh keeps the old rows visible.
                            if (pagenum == 1) {
                                list.clear();
                            }
                            JSONArray jsonArray = jsonObject.optJSONArray("commentlist");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Example: loading page 2 with 10 comments sets page to 3. Loading
                                // page 3 with none leaves it at 3, so each later pull up asks for
                                // page 3 again. A pull down whose page 1 has comments resets page
                                // to 2.
                                page = pagenum + 1;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject evaluate = jsonArray.optJSONObject(i);
                                    // Seven fields are copied; any missing key becomes an empty
                                    // string through optString.
                                    StoreEvaluate bean = new StoreEvaluate();
                                    bean.setCreatedate(evaluate.optString("createdate"));
                                    bean.setName(evaluate.optString("name"));
                                    bean.setUserphoto(evaluate.optString("userphoto"));
                                    bean.setPhoto(evaluate.optString("photo"));
                                    bean.setRemark(evaluate.optString("remark"));
                                    bean.setProductscore(evaluate.optString("productscore"));
                                    bean.setReply(evaluate.optString("reply"));
                                    list.add(bean);
                                }
                            }
                            // Notifies even when the page was empty, so a cleared page 1 shows as
                            // an empty list.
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
                    // Ends the pull indicator after success, error or cancellation alike.
                    listView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the page after the last one that returned comments.
        initData(page);
    }
}
