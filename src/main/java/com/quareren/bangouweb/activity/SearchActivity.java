/*
 * Shows a searchable, paged list of shops near the configured coordinates and opens a shop's
 * detail screen when an open one is tapped. The keyword and an optional category come from the
 * launching intent, and if a keyword is present the first page is requested at once. Typing
 * toggles the search button's selected state, which later serves as the has-text flag checked on
 * tap. Each request builds a GET URL from page number, coordinates, category and keyword, and
 * setApdater replaces the shared lvDate list for page 1 or appends to it for later pages. pageNum
 * and isRefresh are shared between the pull handlers and the request callbacks, which roll the
 * page back on failure and end the pull animation.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.quareren.bangouweb.utils.ToastUtil;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//搜索
public class SearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    @BindView(R.id.edit_msg)
    EditText editMsg;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    private Context mContext;
    private HomeLvAdapter lvApdater;
    /**
     * True only while a pull gesture's request is outstanding, so onRefreshComplete is called only
     * for pulls and not for searches started from the button or at startup.
     */
    private boolean isRefresh = false;
    //页码
    private int pageNum = 1;
    /**
     * This is the same list instance handed to the adapter, so it is changed in place and
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<ShopBean> lvDate = new ArrayList<>();

    private String keyword = "";//搜索
    private String shoptype = "";//分类，ColumnActivity 传入

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {
        // Any value StringUtils.isEmpty reports as empty is replaced with "", so keyword can later
        // be measured and put into the URL.
        keyword = getIntent().getStringExtra("keyword");
        if (StringUtils.isEmpty(keyword)) {
            keyword = "";
        }
        // shoptype keeps its "" default unless the intent carries a non-empty category.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("shoptype"))) {
            shoptype = getIntent().getStringExtra("shoptype");
        }
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initData() {
        // Without a keyword no request is made and no adapter is set until the user searches.
        if (!StringUtils.isEmpty(keyword)) {
            editMsg.setText(keyword);
            editMsg.setSelection(keyword.length());
            // Marks the button as active so tapping it re-runs the search with the prefilled text.
            txtSearch.setSelected(true);
            initData(pageNum, keyword);
        }
    }

    @Override
    public void addListener() {
        //添加监听
        txtSearch.setOnClickListener(this);
        img.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        editMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The selected state records whether the field holds any text, and onClick reads
                // it instead of checking the field again; whitespace alone still counts as text.
                if (s.toString().isEmpty()) {
                    txtSearch.setSelected(false);
                } else {
                    txtSearch.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                finish();
                break;
            case R.id.txt_search:
                // For example, with an empty field the button is not selected, so a centred toast
                // asks for a shop or goods name and no query is sent.
                if (txtSearch.isSelected()) {
                    // A new search always starts from page 1, so setApdater clears the previous
                    // results.
                    pageNum = 1;
                    keyword = editMsg.getText().toString();
                    initData(pageNum, keyword);
                } else {
                    Toast toast = Toast.makeText(this, "请输入商家或者商品名称", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    /**
     * 按页码和关键字加载商家列表
     */
    private void initData(int pagenum, String keyword) {
        // The offline branch sends nothing; it only releases the pull indicator and undoes a
        // pull-up's page increment.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            // The page number is sent as a string, and the last three arguments are passed empty.
            String url = Constant.getUserShoplistPageGet("user_shoplist_page_get", pagenum + "", AppConfig.LONGITUDE, AppConfig.LATITUDE, shoptype, keyword, "", "", "");
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");
                        // Status 1 is the only success value; any other shows the server's message
                        // and leaves the list unchanged.
                        if (status == 1) {
                            // Defaults to an empty list so a success with no or empty "result"
                            // still reaches setApdater, which on page 1 clears the list and hides
                            // it.
                            List<ShopBean> lvJson = new ArrayList<>();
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
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                    // same page; for example, failing on page 3 leaves pageNum at 2, and page 1 is
                    // never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after success or error, so the HUD is dismissed and the pull
                    // indicator released whatever the outcome.
                    SimpleHUD.dismiss();
                    if (isRefresh) {
                        isRefresh = false;
                        listView.onRefreshComplete();
                    }
                }
            });
        } else {
            if (isRefresh) {
                isRefresh = false;
                listView.onRefreshComplete();
            }
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        // Pull-down resets to page 1 so results are replaced rather than appended.
        pageNum = 1;
        initData(pageNum, keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        // The page is advanced before the request; onError or the offline branch rolls it back if
        // the load fails.
        pageNum++;
        initData(pageNum, keyword);
    }

    private void setApdater(List<ShopBean> listDate) {
        // For example, page 1 with 10 shops leaves 10 rows, and page 2 with 10 more appends them
        // for 20.
        if (pageNum == 1) {
            lvDate.clear();
        }
        lvDate.addAll(listDate);
        // The adapter is created once with lvDate and afterwards only notified, since it reads the
        // same list.
        if (lvApdater == null) {
            lvApdater = new HomeLvAdapter(mContext, lvDate);
            listView.setAdapter(lvApdater);
        } else {
            lvApdater.notifyDataSetChanged();
        }
        // An empty result hides the list instead of showing an empty ListView.
        if (!lvDate.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * The clicked position is treated as one past the lvDate index, so row p reads lvDate.get(p -
     * 1). A server status that StringUtils.toInt turns into 0 (its default) shows a resting toast;
     * otherwise the shop is passed as the "store" extra to StoreDetialActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断状态
        if (StringUtils.toInt(lvDate.get(position - 1).getServerstatus(), 0) == 0) {
            ToastUtil.show(mContext, "休息中。。。");
        } else {
            Intent intent = new Intent(mContext, StoreDetialActivity.class);
            intent.putExtra("store", lvDate.get(position - 1));
            startActivity(intent);
        }
    }
}
