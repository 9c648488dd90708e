/*
 * Shows one product's details, specs, price and customer comments, and lets a logged-in user
 * change the quantity of the chosen spec in a local cart table. initData() fetches the product,
 * the first comment page and the spec list in one request and fills the views and the shared
 * ProductBean. It then calls refreshCount and refreshPrice. Later comment pages and filter changes
 * go through initData(int, ...), which appends to list and advances page. Quantity changes write
 * the ProductBean row through addDataBase or deleteDataBase, after which refreshPrice re-sums the
 * rows for this user and shop to update the total, cart count and commit button. The selected spec
 * index, position, links tag selection, count display and saving.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.EvaluateAdapter;
import com.quareren.bangouweb.adapter.TagAdapter;
import com.quareren.bangouweb.bean.ProdutcSpec;
import com.quareren.bangouweb.bean.StoreEvaluate;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.fragment.HomeFragment;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.MyListView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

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
 * Serves as the pull-to-refresh listener for comment paging and as the select listener for the
 * single-choice spec tag row.
 */
public class ProductDetialActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, OnTagSelectListener {

    private Context mContext;

    @BindView(R.id.list_view)
    MyListView listView;
    @BindView(R.id.txt_limit)
    TextView txtLimit;
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rb_serve)
    RatingBar rbServe;
    @BindView(R.id.txt_sell_count)
    TextView txtSellCount;
    @BindView(R.id.img_cut)
    ImageView imgCut;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.wb_desc)
    WebView wbDesc;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_price_old)
    TextView txtPriceOld;
    @BindView(R.id.txt_price_discount)
    TextView txtPriceDiscount;
    @BindView(R.id.refresh_layout)
    PullToRefreshScrollView refreshLayout;
    @BindView(R.id.rg_limit)
    RadioGroup rgLimit;
    @BindView(R.id.tag_spec)
    FlowTagLayout tagSpec;
    @BindView(R.id.rl_spec)
    RelativeLayout rlSpec;
    @BindView(R.id.img_cart)
    ImageView imgCart;
    @BindView(R.id.txt_cart_num)
    TextView txtCartNum;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    @BindView(R.id.txt_send_money)
    TextView txtSendMoney;

    /**
     * Both come from the launching Intent. productclassid is copied into the saved bean only when
     * the product has specs.
     */
    private String productclassid = null;
    private String productid = null;
    private EvaluateAdapter adapter;
    private List<StoreEvaluate> list;
    /**
     * The next comment page to request. It starts at 1, goes back to 1 whenever the list is
     * cleared, and rises by one only after a response that carries comments, so an empty page is
     * requested again on the next pull-up.
     */
    private int page = 1;
    /**
     * The upper bound for the add button. It is set from the product in initData and from the
     * chosen spec in refreshSpec; a value of -1 skips the stock check in onClick.
     */
    private int kucun = 0;
    private String shopid = null;
    private List<ProdutcSpec> listData;
    /**
     * A single row object reused for every write. Product-level fields are filled once from the
     * detail response, and addDataBase and deleteDataBase overwrite the spec fields, user and
     * count before each save or delete.
     */
    private ProductBean bean = null;
    /**
     * The cart totals for this shop, recomputed by refreshPrice and passed to OrderCommitActivity.
     * totalMoney includes packing fees, dabaoMoney holds those fees alone, and totalcount is the
     * number of items.
     */
    private float totalMoney = 0;
    private float dabaoMoney = 0;
    private int totalcount = 0;
    /**
     * Both are taken from the Intent, defaulting to 0. sendMoney is shown and added at checkout;
     * baseMoney is the minimum total that enables the commit button.
     */
    private float sendMoney = 0f;
    private float baseMoney = 0f;
    private TagAdapter myAdapter;
    /**
     * The index into listData of the selected spec, set by onItemSelect. It stays 0 until a tag is
     * picked, so the first spec is used by default.
     */
    private int position = 0;

    /**
     * Must run before initView, because initView dereferences the bound view fields such as
     * listView, refreshLayout and tagSpec.
     */
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_detial);
        ButterKnife.bind(this);
        mContext = this;
    }

    /**
     * Creates the empty comment and spec lists and attaches them to their adapters, so later
     * responses only append and notify. Mode BOTH enables both pull-down, which reloads page 1,
     * and pull-up, which loads the next page.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        bean = new ProductBean();
        list = new ArrayList<>();
        adapter = new EvaluateAdapter(mContext, list);
        listView.setAdapter(adapter);
        productclassid = intent.getStringExtra("productclassid");
        productid = intent.getStringExtra("productid");
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        listData = new ArrayList<>();
        tagSpec.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        myAdapter = new TagAdapter(mContext, listData);
        tagSpec.setAdapter(myAdapter);

        // A missing extra gives 0, so the fee label reads 0.0 and any non-zero total passes the
        // minimum check in refreshPrice.
        baseMoney = intent.getFloatExtra("baseMoney", 0f);
        sendMoney = intent.getFloatExtra("sendMoney", 0f);
        txtSendMoney.setText("另需配送费¥" + sendMoney);
    }

    /**
     * Loads only when the network is connected; otherwise nothing loads and no message is shown.
     * Every view update happens in onSuccess on the response to this single GET.
     */
    @Override
    public void initData() {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getUserProductdetailGet("user_productdetail_get", productid);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A status other than 1 shows the server message. The product itself is
                        // under "result", while productscore, commentlist and speclist are read
                        // from the top level of the response.
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject object = jsonObject.optJSONObject("result");
                            image.setImageURI(Uri.parse(AppConfig.ROOTPATH + object.optString("photo")));
                            txtTitle.setText(object.optString("productname"));
                            // An empty saledcount is shown as 0.
                            txtSellCount.setText("月销量" + (object.optString("saledcount").isEmpty() ? "0" : object.optString("saledcount")));
                            wbDesc.loadDataWithBaseURL(null, object.optString("content"), "text/html", "utf-8", null);
                            // The score and kucun are parsed with Float.valueOf and
                            // Integer.valueOf, so these strings have to be numeric.
                            rbServe.setRating(Float.valueOf(jsonObject.optJSONObject("productscore").optString("productscore")));
                            kucun = Integer.valueOf(object.optString("kucun"));
                            shopid = object.optString("shopid");

                            //保存的数据
                            bean.productspecid = object.optString("productspecid");
                            // These product-level values remain in bean for a product without
                            // specs. For a product with specs, addDataBase replaces the spec id,
                            // price and packing fee before saving.
                            bean.productname = object.optString("productname");
                            bean.dabalmoney = object.optString("dabalmoney");
                            bean.finishprice = object.optString("finishprice");
                            bean.productid = object.optString("productid");

                            // shopid in the bean links each saved row to the shop that
                            // refreshPrice and refreshCount filter on.
                            bean.shopid = object.optString("shopid");


                            JSONArray commentlist = jsonObject.optJSONArray("commentlist");
                            if (commentlist != null && commentlist.length() > 0) {
                                // page moves from 1 to 2 only if this first response held
                                // comments.
                                page++;
                                for (int i = 0; i < commentlist.length(); i++) {
                                    JSONObject commentJson = commentlist.optJSONObject(i);
                                    StoreEvaluate storeEvaluate = new StoreEvaluate();
                                    storeEvaluate.setCreatedate(commentJson.optString("createdate"));
                                    storeEvaluate.setName(commentJson.optString("name"));
                                    storeEvaluate.setUserphoto(commentJson.optString("userphoto"));
                                    storeEvaluate.setPhoto(commentJson.optString("photo"));
                                    storeEvaluate.setRemark(commentJson.optString("remark"));
                                    storeEvaluate.setProductscore(commentJson.optString("productscore"));
                                    storeEvaluate.setReply(commentJson.optString("reply"));
                                    list.add(storeEvaluate);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            //处理规格
                            JSONArray speclist = jsonObject.optJSONArray("speclist");
                            // With no speclist, or an empty one, the spec row is hidden and
                            // product-level price, finishprice and youhuinum drive the price display.
                            if (speclist != null && speclist.length() > 0) {
                                for (int i = 0; i < speclist.length(); i++) {
                                    JSONObject specJson = speclist.optJSONObject(i);
                                    ProdutcSpec produtcSpec = new ProdutcSpec();
                                    produtcSpec.setProductspecid(specJson.optString("productspecid"));
                                    produtcSpec.setProductid(specJson.optString("productid"));
                                    produtcSpec.setSpecname(specJson.optString("specname"));
                                    produtcSpec.setSpecprice(specJson.optString("specprice"));
                                    produtcSpec.setKucun(specJson.optString("kucun"));
                                    produtcSpec.setDabaocount(specJson.optString("dabaocount"));
                                    produtcSpec.setDabaoprice(specJson.optString("dabaoprice"));
                                    produtcSpec.setFinishprice(specJson.optString("finishprice"));
                                    produtcSpec.setYouhuinum(specJson.optString("youhuinum"));
                                    produtcSpec.setDabalmoney(specJson.optString("dabalmoney"));
                                    listData.add(produtcSpec);
                                }
                                myAdapter.notifyDataSetChanged();
                                // The first spec sets the initial price because position starts at
                                // 0. Example: specprice 20, finishprice 16 and youhuinum 8 show
                                // ¥16, a struck-through ¥20 and 8折. If specprice is not above
                                // finishprice, only ¥16 is shown.
                                if (Float.valueOf(listData.get(0).getSpecprice()) > Float.valueOf(listData.get(0).getFinishprice())) {
                                    txtPrice.setText("¥" + listData.get(0).getFinishprice());
                                    txtPriceOld.setText("¥" + listData.get(0).getSpecprice());//字体穿过横线显示
                                    txtPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    txtPriceOld.getPaint().setAntiAlias(true);
                                    txtPriceDiscount.setVisibility(View.VISIBLE);
                                    txtPriceDiscount.setText(listData.get(0).getYouhuinum() + "折");
                                } else {
                                    txtPrice.setText("¥" + listData.get(0).getFinishprice());
                                }
                            } else {
                                rlSpec.setVisibility(View.GONE);
                                // The same rule applies to the product's own price and finishprice
                                // when there are no specs.
                                if (Float.valueOf(object.optString("price")) > Float.valueOf(object.optString("finishprice"))) {
                                    txtPrice.setText("¥" + object.optString("finishprice"));
                                    txtPriceOld.setText("¥" + object.optString("price"));//字体穿过横线显示
                                    txtPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    txtPriceOld.getPaint().setAntiAlias(true);
                                    txtPriceDiscount.setVisibility(View.VISIBLE);
                                    txtPriceDiscount.setText(object.optString("youhuinum") + "折");
                                } else {
                                    txtPrice.setText("¥" + object.optString("finishprice"));
                                }
                            }
                            // Both are called only after bean.productspecid and shopid are set,
                            // because their queries filter on those values.
                            refreshCount();
                            refreshPrice();

                        } else {
                            SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only the loading HUD is closed; the screen stays unfilled and no retry is made.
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

    /**
     * Shows the saved quantity for the current item, looked up by spec id, shop and logged-in
     * user. With no specs the key is the product-level productspecid kept in bean; otherwise it is
     * the spec at position. The query is async, so the views change in the callback. A found row
     * shows the minus button and count and selects add. No row hides them and resets the count
     * text to 0, which the increment in onClick parses.
     */
    private void refreshCount() {
        if (listData.isEmpty()) {
            SQLite.select().from(ProductBean.class)
                    .where(ProductBean_Table.productspecid.is(bean.productspecid),
                            ProductBean_Table.shopid.is(shopid),
                            ProductBean_Table.userid.is(LoginUtil.getUserId()))
                    .async().querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<ProductBean>() {
                @Override
                public void onSingleQueryResult(QueryTransaction transaction, @Nullable ProductBean productBean) {
                    if (productBean != null) {
                        imgCut.setVisibility(View.VISIBLE);
                        imgAdd.setVisibility(View.VISIBLE);
                        txtCount.setVisibility(View.VISIBLE);
                        txtCount.setText(productBean.count);
                        imgAdd.setSelected(true);
                    } else {
                        imgCut.setVisibility(View.GONE);
                        imgAdd.setVisibility(View.VISIBLE);
                        txtCount.setVisibility(View.GONE);
                        txtCount.setText("0");
                        imgAdd.setSelected(false);
                    }
                }
            }).execute();
        } else {
            SQLite.select().from(ProductBean.class)
                    .where(ProductBean_Table.productspecid.is(listData.get(position).getProductspecid()),
                            ProductBean_Table.shopid.is(shopid),
                            ProductBean_Table.userid.is(LoginUtil.getUserId()))
                    .async().querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<ProductBean>() {
                @Override
                public void onSingleQueryResult(QueryTransaction transaction, @Nullable ProductBean productBean) {
                    if (productBean != null) {
                        imgCut.setVisibility(View.VISIBLE);
                        imgAdd.setVisibility(View.VISIBLE);
                        txtCount.setVisibility(View.VISIBLE);
                        txtCount.setText(productBean.count);
                        imgAdd.setSelected(true);
                    } else {
                        imgCut.setVisibility(View.GONE);
                        imgAdd.setVisibility(View.VISIBLE);
                        txtCount.setVisibility(View.GONE);
                        txtCount.setText("0");
                        imgAdd.setSelected(false);
                    }
                }
            }).execute();
        }
    }

    /**
     * The activity's onClick handles these five views. Changing the rating filter restarts
     * comments from page 1 with both current filters.
     */
    @Override
    public void addListener() {
        imgBack.setOnClickListener(this);
        txtLimit.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        imgCut.setOnClickListener(this);
        txtCommit.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        tagSpec.setOnTagSelectListener(this);
        rgLimit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                initData(page, productid, getIfManYi(), txtLimit.isSelected() ? "1" : null);
            }
        });
    }


    /**
     * The login check comes first for add, cut and commit. Add and cut only show a toast when
     * logged out, while commit opens LoginActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Returns result 1006, the same code onKeyDown returns for the back key.
                setResult(1006, new Intent());
                finish();
                break;
            case R.id.txt_limit:
                // Toggling the selected state switches the ifhavecontent filter between "1" and
                // absent, then reloads from page 1.
                txtLimit.setSelected(!txtLimit.isSelected());
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                initData(page, productid, getIfManYi(), txtLimit.isSelected() ? "1" : null);
                break;
            case R.id.img_add:
                if (LoginUtil.getLoginState()) {
                    imgCut.setVisibility(View.VISIBLE);
                    txtCount.setVisibility(View.VISIBLE);
                    // The next quantity is read from the displayed count, which refreshCount keeps
                    // in step with the saved row. Example: a count of 2 with kucun 2 gives 3,
                    // which is over stock, so only a toast appears. With kucun -1 the value is
                    // written without any check.
                    int i = Integer.valueOf(txtCount.getText().toString()) + 1;
                    if (kucun == -1) {
                        txtCount.setText("" + i);
                        addDataBase("" + i);
                    } else {
                        if (i > kucun) {
                            Toast.makeText(mContext, "库存不足", Toast.LENGTH_SHORT).show();
                        } else {
                            txtCount.setText("" + i);
                            addDataBase("" + i);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "请先登录!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_cut:
                if (LoginUtil.getLoginState()) {
                    // From 1 this gives 0: the count is stored as "0", so deleteDataBase removes
                    // the row, and the minus button and count are hidden. From 0 it gives -1 and
                    // nothing changes.
                    int i = Integer.valueOf(txtCount.getText().toString()) - 1;
                    if (i >= 0) {
                        txtCount.setText("" + i);
                        deleteDataBase("" + i);
                    }
                    if (i == 0) {
                        txtCount.setText("0");
                        txtCount.setVisibility(View.GONE);
                        imgCut.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(mContext, "请先登录!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txt_commit:
                if (LoginUtil.getLoginState()) {
                    // txtCommit is selected only by refreshPrice, when the total is non-zero and
                    // at least baseMoney.
                    if (txtCommit.isSelected()) {
                        Intent intent = new Intent(mContext, OrderCommitActivity.class);
                        intent.putExtra("shopid", shopid);
                        // The delivery fee is added here, so inittotalmoney is goods plus packing
                        // plus delivery, while dabaoMoney is also passed on its own.
                        intent.putExtra("inittotalmoney", totalMoney + sendMoney);
                        intent.putExtra("dabaoMoney", dabaoMoney);
                        intent.putExtra("totalcount", totalcount);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "未达到起送价", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("type", 1);
                    // onActivityResult reacts to result code 1006 with non-null data, not to this
                    // request code.
                    startActivityForResult(intent, 1006);
                }
                break;
        }
    }

    /**
     * Resets to page 1 and clears the shown comments before reloading with the current rating and
     * content filters.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        initData(page, productid, getIfManYi(), txtLimit.isSelected() ? "1" : null);
    }

    /**
     * Requests the page after the last one that returned comments, with the same filters.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        initData(page, productid, getIfManYi(), txtLimit.isSelected() ? "1" : null);
    }

    /**
     * Fetches one page of comments and appends it to list. A null filter is left out of the
     * request, so that filter is not applied. The parameters are sent as a JSON string in the vars
     * query value.
     */
    private void initData(int pagenum, String productid, String ifmanyi, String ifhavecontent) {
        JSONObject params = new JSONObject();
        try {
            params.put("action", "user_productdetailcomment_get");
            params.put("pagenum", "" + pagenum);
            params.put("productid", productid);
            // For example, page 2 with the good filter and no content filter gives action, pagenum
            // "2", productid and ifmanyi "1".
            if (ifmanyi != null) {
                params.put("ifmanyi", ifmanyi);
            }
            if (ifhavecontent != null) {
                params.put("ifhavecontent", ifhavecontent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = "http://shop.example/api/api.php?version=v1&vars=" + params.toString();
            RequestParams requestParams = new RequestParams(url);
            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            JSONArray commentlist = jsonObject.optJSONArray("commentlist");
                            if (commentlist != null && commentlist.length() > 0) {
                                // page advances only when comments arrive, so pull-up keeps asking
                                // for the same page until it returns some.
                                page++;
                                for (int i = 0; i < commentlist.length(); i++) {
                                    JSONObject commentJson = commentlist.optJSONObject(i);
                                    StoreEvaluate storeEvaluate = new StoreEvaluate();
                                    storeEvaluate.setCreatedate(commentJson.optString("createdate"));
                                    storeEvaluate.setName(commentJson.optString("name"));
                                    storeEvaluate.setUserphoto(commentJson.optString("userphoto"));
                                    storeEvaluate.setPhoto(commentJson.optString("photo"));
                                    storeEvaluate.setRemark(commentJson.optString("remark"));
                                    storeEvaluate.setProductscore(commentJson.optString("productscore"));
                                    storeEvaluate.setReply(commentJson.optString("reply"));
                                    list.add(storeEvaluate);
                                }
                            }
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
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error or cancel, so the pull indicator closes
                    // on every outcome.
                    refreshLayout.onRefreshComplete();
                }
            });
        } else {
            // Without a network the indicator is still closed, so the pull gesture does not stay
            // stuck.
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * Maps the rating filter: rb_good gives "1", rb_bad gives "0", and any other checked button,
     * or none, gives null, which drops ifmanyi from the request.
     */
    private String getIfManYi() {
        int checkedRadioButtonId = rgLimit.getCheckedRadioButtonId();
        String re_str = null;
        switch (checkedRadioButtonId) {
            case R.id.rb_good:
                re_str = "1";
                break;
            case R.id.rb_bad:
                re_str = "0";
                break;
        }
        return re_str;
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
        //单选模式，只可能返回一个元素
        position = selectedList.get(0);
        // The spec is applied first so that kucun and the prices match the tag before refreshCount
        // shows that spec's saved quantity.
        refreshSpec(selectedList.get(0));
        refreshCount();
    }

    /**
     * Applies the spec at the given index: its kucun becomes the add limit and its prices replace
     * the displayed ones. Does nothing when there are no specs.
     */
    private void refreshSpec(int position) {
        if (!listData.isEmpty()) {
            kucun = Integer.valueOf(listData.get(position).getKucun());
            if (Float.valueOf(listData.get(position).getSpecprice()) > Float.valueOf(listData.get(position).getFinishprice())) {
                txtPrice.setText("¥" + listData.get(position).getFinishprice());
                txtPriceOld.setText("¥" + listData.get(position).getSpecprice());//字体穿过横线显示
                txtPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                txtPriceOld.getPaint().setAntiAlias(true);
                txtPriceDiscount.setVisibility(View.VISIBLE);
                txtPriceDiscount.setText(listData.get(position).getYouhuinum() + "折");
            } else {
                txtPrice.setText("¥" + listData.get(position).getFinishprice());
                // The previous spec's struck price and discount are cleared.
                txtPriceOld.setText("");
                txtPriceDiscount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For a product with specs, the shared bean takes the selected spec's id, final price and
     * packing fee before saving, so the row written belongs to that spec. The user and count are
     * set on every call. refreshPrice then recomputes the totals from the table, and add is marked
     * selected.
     */
    private void addDataBase(String count) {
        if (!listData.isEmpty()) {
            bean.productclassid = productclassid;
            bean.productspecid = listData.get(position).getProductspecid();//多规格的时候，，规格的产品ID
            bean.finishprice = listData.get(position).getFinishprice();//多规格的时候，，规格的最终单价
            bean.dabalmoney = listData.get(position).getDabalmoney();//多规格的时候，，规格的打包费
        }
        bean.userid = LoginUtil.getUserId();
        bean.count = count;
        bean.save();

        refreshPrice();
        imgAdd.setSelected(true);
    }

    /**
     * Copies the same fields as addDataBase. A count of "0" deletes the row instead of saving it,
     * so the item drops out of the totals and add is deselected.
     */
    private void deleteDataBase(String count) {
        if (!listData.isEmpty()) {
            bean.productclassid = productclassid;
            bean.productspecid = listData.get(position).getProductspecid();//多规格的时候，，规格的产品ID
            bean.finishprice = listData.get(position).getFinishprice();//多规格的时候，，规格的最终单价
            bean.dabalmoney = listData.get(position).getDabalmoney();//多规格的时候，，规格的打包费
        }
        bean.userid = LoginUtil.getUserId();
        bean.count = count;
        if (count.equals("0")) {
            bean.delete();
            imgAdd.setSelected(false);
        } else {
            bean.save();
        }
        refreshPrice();
    }

    /**
     * Sums every saved row for this user and shop, not just this product, so the total covers the
     * whole shop cart. The query is async and the totals change in its callback.
     */
    private void refreshPrice() {
        SQLite.select().from(ProductBean.class).where(
                ProductBean_Table.userid.is(LoginUtil.getUserId()),
                ProductBean_Table.shopid.is(shopid)
        ).async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @Nullable List<ProductBean> tResult) {
                        if (!tResult.isEmpty()) {
                            imgCart.setSelected(true);
                            txtCartNum.setVisibility(View.VISIBLE);
                            float t = 0.0f;
                            dabaoMoney = 0f;
                            int num = 0;
                            for (int i = 0; i < tResult.size(); i++) {
                                ProductBean productBean = tResult.get(i);
                                // Each row adds count times finishprice plus count times
                                // dabalmoney. Example: rows (2, 3.5, 0.5) and (1, 10, 0) give 7 +
                                // 1 + 10 = 18, with dabaoMoney 1 and num 3.
                                t += Integer.valueOf(productBean.count) * Float.valueOf(productBean.finishprice);

                                float dabao = Integer.valueOf(productBean.count) * Float.valueOf(productBean.dabalmoney);
                                dabaoMoney += dabao;
                                t += dabao;

                                num += Integer.valueOf(productBean.count);
                                totalcount = num;
                            }
                            // The total is formatted by StringUtils with 1 passed as its second
                            // argument, while an empty cart shows the fixed text ¥0.00.
                            txtTotal.setText(StringUtils.getNumFomat(t, 1));
                            txtCartNum.setText("" + num);
                            totalMoney = t;
                        } else {
                            imgCart.setSelected(false);
                            txtCartNum.setVisibility(View.INVISIBLE);
                            txtTotal.setText("¥0.00");
                            totalMoney = 0;
                            dabaoMoney = 0f;
                            totalcount = 0;
                        }
                        // The commit button is enabled only when the total is non-zero and reaches
                        // baseMoney. With baseMoney 20, the 18 above stays disabled and shows the
                        // minimum amount.
                        if (totalMoney < baseMoney || totalMoney == 0) {
                            txtCommit.setSelected(false);
                            txtCommit.setText(baseMoney + "元起送");
                        } else {
                            txtCommit.setSelected(true);
                            txtCommit.setText("选好了");
                        }
                    }
                }).execute();
        // The update message to HomeFragment is sent right after the query is started, without
        // waiting for its callback.
        Message msg = HomeFragment.mHandler2.obtainMessage();
        msg.what = AppConfig.HANDLER_UPDATA_TAG;
        HomeFragment.mHandler2.sendMessage(msg);
    }

    /**
     * Back finishes with result 1006, like the back icon; every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(1006, new Intent());
                finish();
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
        }
        return b;
    }


    /**
     * With result code 1006 and non-null data, reloads the totals and the shown count, since both
     * queries filter by LoginUtil.getUserId().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1006:
                    refreshPrice();
                    refreshCount();
                    break;
            }
        }
    }

}
