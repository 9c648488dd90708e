/*
 * Lets the user search one shop's products by name and open a product's detail screen. The shop id
 * and its two fees arrive as intent extras. Typing toggles the selected state of the search
 * button, and that state decides whether a search may run. A search clears the list, fetches
 * matching products over HTTP and appends them. Tapping a row forwards the product ids and both
 * fees to ProductDetialActivity, while the close image and the back key both finish with result
 * code 1007.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.StoreSearchAdapter;
import com.quareren.bangouweb.bean.Product;
import com.quareren.bangouweb.constant.Constant;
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

public class StoreSearchActivity extends BaseActivity{

    @BindView(R.id.edit_msg)
    EditText editMsg;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Shop whose products are searched; stays null if the launching intent has no shopid extra.
     */
    private String shopid = null;
    private StoreSearchAdapter adapter;
    /**
     * The item click reads this list by row position, so it must hold the products in display
     * order.
     */
    private List<Product> products;
    private Context mContext;
    //商家配送费
    private double sendMoney = 0;
    //商家最低起送费
    private double baseMoney = 0;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the layout's views exist, and initView
        // relies on both this binding and mContext being set here.
        setContentView(R.layout.activity_store_search);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {
        shopid = getIntent().getStringExtra("shopid");
        // Both fees default to 0 when the extra is missing.
        sendMoney = getIntent().getDoubleExtra("sendMoney", 0);
        baseMoney = getIntent().getDoubleExtra("baseMoney", 0);
        products = new ArrayList<>();
        adapter = new StoreSearchAdapter(mContext,products);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        txtSearch.setOnClickListener(this);
        img.setOnClickListener(this);

        editMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, marks the search button selected;
                // onClick reads that state instead of the text.
                if(s.toString().isEmpty()){
                    txtSearch.setSelected(false);
                }else{
                    txtSearch.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes products directly, so a tap on the second row sends the second
                // product's class and product ids.
                Intent intent = new Intent(mContext,ProductDetialActivity.class);
                intent.putExtra("productclassid",products.get(position).getProductclassid());
                intent.putExtra("productid",products.get(position).getProductid());
                // The fees are narrowed to float for the detail screen, so 12.5 goes through as
                // 12.5f.
                intent.putExtra("baseMoney",(float) baseMoney);
                intent.putExtra("sendMoney",(float) sendMoney);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_search:
                // Clearing and notifying before the request drops the previous results from the
                // rows, so the new search's products are not mixed with the last one's.
                if(txtSearch.isSelected()){
                    products.clear();
                    adapter.notifyDataSetChanged();
                    initSearch();
                }else{
                    Toast toast = Toast.makeText(this,"请输入商品名称",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;

            case R.id.img:
                Intent intent = new Intent();
                // The same result code is set here and on the back key, so the caller sees one
                // outcome for both ways of leaving.
                setResult(1007,intent);
                finish();
                break;
        }
    }

    private void initSearch(){
        // The request only goes out when a connection is reported; otherwise the method returns
        // without showing the loading message.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            // Constant URL-encodes the query as UTF-8 so spaces and non-ASCII names survive in the
            // URL; "a b" becomes "a+b".
            String url = Constant.getUserProductlistGet("user_productlist_get", editMsg.getText().toString(),shopid);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt yields 0 for a missing or non-numeric status, so only a status of
                        // 1 counts as success; any other value shows the server's message.
                        if (jsonObject.optInt("status") == 1) {
                            JSONArray array = jsonObject.optJSONArray("result");
                            if(array != null){
                                // optString gives an empty string for a missing key, so absent
                                // fields arrive as empty text rather than failing the parse.
                                for (int i = 0;i<array.length();i++){
                                    JSONObject object = array.optJSONObject(i);
                                    Product product = new Product();
                                    product.setDabalmoney(object.optString("dabalmoney"));
                                    product.setProductid(object.optString("productid"));
                                    product.setPhoto(object.optString("photo"));
                                    product.setYouhuinum(object.optString("youhuinum"));
                                    product.setShopid(object.optString("shopid"));
                                    product.setSaledcount(object.optString("saledcount"));
                                    product.setProductname(object.optString("productname"));
                                    product.setProductclassid(object.optString("productclassid"));
                                    product.setPrice(object.optString("price"));
                                    product.setIfhavespec(object.optString("ifhavespec"));
                                    product.setFinishprice(object.optString("finishprice"));
                                    product.setKucun(object.optString("kucun"));
                                    product.setProductspecid(object.optString("productspecid"));
                                    products.add(product);
                                }
                                // One notify after the loop redraws the list once for all appended
                                // products.
                                adapter.notifyDataSetChanged();
                            }else{
                                SimpleHUD.showErrorMessage(mContext,jsonObject.optString("message"));
                            }
                        }else {
                            SimpleHUD.showErrorMessage(mContext,jsonObject.optString("message"));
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling is skipped and the
        // screen closes through this finish with result 1007.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(1007,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
