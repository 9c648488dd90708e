/*
 * Lets the user pick an address, either by a keyword POI search through AMap or from the current
 * location, and returns it to the calling screen. searchButton starts a new query through
 * doSearchQuery, and onPoiSearched then appends one SearchAddress per POI to list, which adapter
 * shows. Pull-down reloads page 0 and pull-up asks for the next page through nextButton; all of
 * them share query, poiSearch, poiResult and currentPage. Tapping a row returns that entry with
 * result code 1011, and a location fix returns lat, lng and a shortened address with 1010.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.SearchAddressAdapter;
import com.quareren.bangouweb.bean.SearchAddress;
import com.quareren.bangouweb.utils.LocationUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.utils.ToastUtil;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchAddressActivity extends BaseActivity
        implements PoiSearch.OnPoiSearchListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TextWatcher {

    @BindView(R.id.edit_msg)
    EditText editText;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    private Context mContext;
    private SearchAddressAdapter adapter;
    private List<SearchAddress> list;
    /**
     * The latest accepted reply; nextButton reads its page count to decide whether another page
     * exists.
     */
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private String keyWord = "";
    private String city = "";
    /**
     * Zero-based page index shared by doSearchQuery, the pull-down reset and nextButton.
     */
    private int currentPage = 0;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_search_address);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {
        // BOTH turns on pull-down, which reloads, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        list = new ArrayList<SearchAddress>();
        adapter = new SearchAddressAdapter(mContext, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        rlLocation.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        txtSearch.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        img.setOnClickListener(this);
        editText.addTextChangedListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                finish();
                break;
            case R.id.txt_search:
                searchButton();
                break;
            case R.id.rl_location:
                initLocation();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions are shifted by one because the pull-to-refresh list reports its refresh header
        // as position 0, so a tap on the first address gives 1, which is list index 0.
        intent.putExtra("data",list.get(position - 1));
        // 1011 marks a picked search result, while initLocation uses 1010 for the current
        // location, so the caller can tell the two apart.
        setResult(1011, intent);
        finish();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The refresh spinner is stopped before any branch, so it also stops on errors and on
        // ignored replies.
        listView.onRefreshComplete();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply for a query other than the current one, from an earlier search, is
                // dropped so it cannot mix into the new list.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    for (int i = 0; i < poiItems.size(); i++) {
                        SearchAddress address = new SearchAddress();
                        address.setName(poiItems.get(i).getTitle());
                        address.setAddress(poiItems.get(i).getSnippet());
                        // Coordinates are stored as strings by concatenation, so 39.9 becomes
                        // "39.9".
                        address.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude() + "");
                        address.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude() + "");
                        // Rows are appended, not replaced, so page 1 adds to the rows of page 0;
                        // only searchButton and pull-down clear the list.
                        list.add(address);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Reached when the reply or its query is null, not when a page has zero POIs.
                ToastUtil.show(this, "暂无数据");
            }
        } else {
            // The AMap error code goes to ToastUtil.showerror for display.
            ToastUtil.showerror(this, rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Before the first search there is no poiSearch, so pull-down only ends the refresh and
        // shows the no-data toast.
        if (poiSearch != null) {
            currentPage = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            // The same query object is reused at page 0, so the keyword stays the same and the
            // equality check in onPoiSearched still passes.
            query.setPageNum(currentPage);
            poiSearch.searchPOIAsyn();
        } else {
            listView.onRefreshComplete();
            ToastUtil.show(this, "暂无数据");
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        nextButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The search button shows its selected state only while the box holds text.
        if (s.toString().isEmpty()) {
            txtSearch.setSelected(false);
        } else {
            txtSearch.setSelected(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private void initLocation() {
        SimpleHUD.showLoadingMessage(mContext, "定位中...", false);
        new LocationUtils(mContext, new LocationUtils.Callback() {
            @Override
            public void click(AMapLocation aMapLocation) {
                SimpleHUD.dismiss();
                // An error code of 0 means the fix succeeded; anything else, or a null location,
                // shows the failure toast.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("lat", aMapLocation.getLatitude() + "");
                    intent.putExtra("lng", aMapLocation.getLongitude() + "");
                    String address = aMapLocation.getAddress();
                    // Each call removes every occurrence of the part, so
                    // "CountryProvinceCityDistrict Rd 1" becomes "District Rd 1".
                    address = address.replace(aMapLocation.getCountry(), "");
                    address = address.replace(aMapLocation.getProvince(), "");
                    address = address.replace(aMapLocation.getCity(), "");
                    intent.putExtra("address", address);
                    setResult(1010, intent);
                    finish();
                } else {
                    Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 开始搜索按钮响应函数
     */
    public void searchButton() {
        keyWord = StringUtils.checkEditText(editText);
        // An empty keyword stops before the list is cleared, so the old results stay on screen.
        if ("".equals(keyWord)) {
            ToastUtil.show(this, "请输入搜索关键字");
            return;
        } else {
            // The old rows are cleared before the new query, because onPoiSearched only appends.
            list.clear();
            adapter.notifyDataSetChanged();
            doSearchQuery();
        }
    }

    /**
     * 下一页按钮响应函数
     */
    public void nextButton() {
        // With no search yet or no reply yet, there is nothing to page through, so the pull-up
        // just ends.
        if (query != null && poiSearch != null && poiResult != null) {
            // Pages are zero-based: with a page count of 3, currentPage 1 moves on to 2, while
            // currentPage 2 fails the test (3 - 1 > 2 is false) and shows the no-data toast.
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage);// 设置查后一页
                poiSearch.searchPOIAsyn();
            } else {
                listView.onRefreshComplete();
                ToastUtil.show(this, "暂无数据");
            }
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * 搜索地址
     */
    protected void doSearchQuery() {
        // Each new search starts again at page 0, so a later pull-up does not carry over the page
        // of the old keyword.
        currentPage = 0;
        // keyWord表示搜索字符串，
        // 第二个参数表示POI搜索类型，
        // city表示POI搜索区域
        query = new PoiSearch.Query(keyWord, "", city);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查第一页
        query.setPageNum(currentPage);
        query.setCityLimit(true);
        // A new PoiSearch is built for each query, and its listener is this activity, so replies
        // arrive in onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

}
