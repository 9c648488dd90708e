/*
 * Shows one order's detail and lets a logged-in user place the same order again. onViewCreated
 * runs initData to create fresh lists and adapters for the two list views. It then runs lazyLoad,
 * which fetches the order named by the "id" argument, fills the text views, the product rows and
 * the discount rows, and records shopid. Tapping txt_buy sends a reorder request with the first
 * product's orderheadid and that shopid. If the reply's shop has serverstatus 1, this user's cart
 * rows for the shop in CartDatabase are replaced by the returned items and StoreDetialActivity
 * opens with the shop.
 */
package com.quareren.bangouweb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.adapter.OrderDetialAdapter;
import com.quareren.bangouweb.adapter.OrderDetialHuoDongAdapter;
import com.quareren.bangouweb.bean.OrderDetialHuoDong;
import com.quareren.bangouweb.bean.OrderDetialProduct;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.datasave.CartDatabase;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.utils.FastJsonTools;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.LazyFragment;
import com.quareren.bangouweb.view.MyListView;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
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

public class OrderDetialFragment extends LazyFragment implements View.OnClickListener {
    /**
     * The bound fields are package-visible because the generated binder in the same package
     * assigns and clears them directly.
     */
    @BindView(R.id.txt_buy)
    TextView txtBuy;
    @BindView(R.id.txt_store_name)
    TextView txtStoreName;
    @BindView(R.id.txt_send_time)
    TextView txtSendTime;
    @BindView(R.id.txt_send_way)
    TextView txtSendWay;
    @BindView(R.id.txt_remark)
    TextView txtRemark;
    @BindView(R.id.txt_order_time)
    TextView txtOrderTime;
    @BindView(R.id.txt_order_id)
    TextView txtOrderId;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.list_view)
    MyListView listView;
    private OrderDetialAdapter detialAdapter;
    /**
     * Filled only by a successful detail response; its first element supplies the orderheadid that
     * the reorder request sends.
     */
    private List<OrderDetialProduct> products;
    @BindView(R.id.list_view_active)
    MyListView listViewActive;
    @BindView(R.id.txt_send_money)
    TextView txtSendMoney;
    @BindView(R.id.txt_total_money)
    TextView txtTotalMoney;
    @BindView(R.id.txt_privilege_money)
    TextView txtPrivilegeMoney;
    @BindView(R.id.txt_pay_money)
    TextView txtPayMoney;
    @BindView(R.id.txt_pay_type)
    TextView txtPayType;
    @BindView(R.id.txt_dabao_money)
    TextView txtDabaoMoney;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    private OrderDetialHuoDongAdapter huoDongAdapter;
    /**
     * Discount rows shown by listViewActive; replaced only when a response carries a non-empty
     * youhuilist.
     */
    private List<OrderDetialHuoDong> huoDongs;
    /**
     * Set from the detail response before the product rows are added, so any tap that passes the
     * non-empty check in onClick sends a value from a successful load.
     */
    private String shopid = null;
    private Bundle bundle = null;
    /**
     * Cleared only by a successful response, so a call with no network, or one that errors, is
     * retried on the next lazyLoad. Set again by initData, whose new view and lists need a load.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_order_detial, container, false);
        // Must run before initData, which calls setAdapter on listView and listViewActive and
        // needs them assigned.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fetches the detail once per view of this fragment. Requires the arguments bundle to carry
     * "id", and requires initData to have run so the lists and adapters exist.
     */
    @Override
    protected void lazyLoad() {
        if (isFirst) {
            // Re-read on each attempt; the request below needs an "id" entry in these arguments.
            bundle = this.getArguments();
            // When offline, no request is sent and no message is shown.
            boolean isConnected = NetWorkUtils.isConnected(getActivity());
            if (isConnected) {
                SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
                // The endpoint URL is built from the action name and the order id taken from the
                // arguments.
                String url = Constant.getUserOrderdetailStatusGet("user_orderdetail_detail_get", bundle.getString("id"));
                RequestParams params = new RequestParams(url);
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Cleared before parsing, so a reply with a status other than 1, or one
                        // that is not valid JSON, still counts as loaded and is not fetched again.
                        isFirst = false;
                        SimpleHUD.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt gives 0 when "status" is missing, so such a reply takes the
                            // error branch.
                            if (jsonObject.optInt("status") == 1) {
                                JSONObject object = jsonObject.optJSONObject("result");
                                // optString gives an empty string for any missing key, so an
                                // absent field shows as blank text or as a label with nothing
                                // after it.
                                txtStoreName.setText(object.optString("shopname"));
                                txtPayType.setText(object.optString("paytype"));
                                txtSendWay.setText(object.optString("sendcompany"));
                                txtOrderId.setText("订单编号：" + object.optString("ordercode"));
                                txtOrderTime.setText("订单时间：" + object.optString("createdate"));
                                txtRemark.setText("备注：" + object.optString("remark"));
                                txtName.setText("收货人：" + object.optString("receiver"));
                                txtAddress.setText("收货地址：" + object.optString("address"));
                                txtSendMoney.setText("¥" + object.optString("sendmoney"));
                                txtTotalMoney.setText("总计：¥" + object.optString("inittotalmoney"));
                                // Discount is the initial total minus the amount actually paid, in
                                // cents (an empty amount counts as 0): "30.5" and "25" show as 5.5.
                                txtPrivilegeMoney.setText("优惠：¥" + StringUtils.getNumFomat(StringUtils.toFloat(object.optString("inittotalmoney"), 0) - StringUtils.toFloat(object.optString("realtotalmoney"), 0), 1));
                                txtPayMoney.setText("实付：¥" + object.optString("realtotalmoney"));
                                txtSendTime.setText(object.optString("needsendtime"));
                                txtDabaoMoney.setText("¥" + object.optString("dabaomoney"));
                                // Kept for initOrderAgain, which passes it in the reorder URL and
                                // matches cart rows against it.
                                shopid = object.optString("shopid");
                                JSONArray jsonArray = jsonObject.optJSONArray("orderdetail");
                                // Cleared first: a second load sent before the first answer (the
                                // view made and the page shown) would otherwise repeat every row.
                                products.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject detailObject = jsonArray.optJSONObject(i);
                                    OrderDetialProduct product = new OrderDetialProduct();
                                    product.setOrderdetailid(detailObject.optString("orderdetailid"));
                                    product.setProductspecid(detailObject.optString("productspecid"));
                                    product.setOrderheadid(detailObject.optString("orderheadid"));
                                    product.setProductid(detailObject.optString("productid"));
                                    product.setPrice(detailObject.optString("price"));
                                    product.setAmount(detailObject.optString("amount"));
                                    product.setProductname(detailObject.optString("productname"));
                                    product.setPhoto(detailObject.optString("photo"));
                                    products.add(product);
                                }
                                // The adapter holds the same list object, so notifying it is
                                // enough to redraw the rows.
                                detialAdapter.notifyDataSetChanged();
                                JSONArray youhuilist = jsonObject.optJSONArray("youhuilist");
                                // An absent or empty youhuilist leaves huoDongs as it was, which
                                // after initData is an empty list.
                                if (youhuilist != null && youhuilist.length() > 0) {
                                    huoDongs.clear();
                                    for (int i = 0; i < youhuilist.length(); i++) {
                                        JSONObject youhuiObject = youhuilist.optJSONObject(i);
                                        OrderDetialHuoDong huoDong = new OrderDetialHuoDong();
                                        huoDong.setOrderheadid(youhuiObject.optString("orderheadid"));
                                        huoDong.setYouhuiremark(youhuiObject.optString("youhuiremark"));
                                        huoDong.setYouhuimoney(youhuiObject.optString("youhuimoney"));
                                        huoDong.setYouhuitype(youhuiObject.optString("youhuitype"));
                                        huoDongs.add(huoDong);
                                    }
                                    huoDongAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Shows the server's own message for a non-1 status.
                                SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A parse failure only prints the stack trace; the loading message was
                            // already dismissed at the start of onSuccess.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // isFirst stays true on error, so the next lazyLoad sends the request
                        // again.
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
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: initData must create the lists and adapters before lazyLoad's
        // callback fills them, and the views must exist before addListener registers clicks.
        super.onViewCreated(view, savedInstanceState);
        initData();
        lazyLoad();
        addListener();
    }

    /**
     * Lists are created with each view and handed to the adapters by reference; later code adds to
     * these same lists and then calls notifyDataSetChanged.
     */
    private void initData() {
        // A recreated view has new, empty lists, so the detail must be fetched again even if an
        // earlier view already loaded it.
        isFirst = true;
        this.products = new ArrayList<>();
        detialAdapter = new OrderDetialAdapter(getActivity(), products);
        listView.setAdapter(detialAdapter);
        this.huoDongs = new ArrayList<>();
        huoDongAdapter = new OrderDetialHuoDongAdapter(getActivity(), huoDongs);
        listViewActive.setAdapter(huoDongAdapter);
    }

    /**
     * Both views report to this fragment's onClick, which chooses the action by view id.
     */
    private void addListener() {
        txtBuy.setOnClickListener(this);
        rlStore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by the id of the clicked view.
        switch (v.getId()) {
            case R.id.txt_buy:
                // Without a login, only a toast is shown and no request is sent.
                if (LoginUtil.getLoginState()) {
                    // The order detail may not have loaded yet
                    if (!products.isEmpty()) {
                        // Only the first row's orderheadid is sent as the order key; the other
                        // rows are not read here.
                        initOrderAgain(products.get(0).getOrderheadid());
                    }
                } else {
                    Toast.makeText(getActivity(), "请先登录!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to rebuild the cart from an earlier order, then rewrites the local cart for
     * this user and shop and opens the store page. The request needs the current user id and
     * shopid from the loaded detail.
     */
    private void initOrderAgain(String orderheadid) {
        // When offline, no request is sent and no message is shown.
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            String url = Constant.getUserOrderagainSet("user_orderagain_set", orderheadid, LoginUtil.getUserId(), shopid);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        final JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            // Starts empty, so a reply without shopdetail falls through to the
                            // toast branch below.
                            List<ShopBean> listJson = new ArrayList<>();
                            // Parsed only when the key exists and holds a non-empty string;
                            // otherwise listJson stays the empty list.
                            if (jsonObject.has("shopdetail") && !StringUtils.isEmpty(jsonObject.optString("shopdetail"))) {
                                listJson = FastJsonTools.getPersons(jsonObject.optString("shopdetail"), ShopBean.class);
                            }
                            // Only the first shop is checked. toInt turns a missing or non-numeric
                            // serverstatus into 0, so for example "1" passes while "" or "abc"
                            // leads to the toast.
                            if (listJson != null && !listJson.isEmpty()
                                    && StringUtils.toInt(listJson.get(0).getServerstatus(), 0) == 1) {
                                // Captured as final so the database callbacks below can put it
                                // into the Intent.
                                final ShopBean finalSBean = listJson.get(0);
                                // Replace this shop's cart items with the items of the reordered order
                                SQLite.select().from(ProductBean.class).where(ProductBean_Table.userid.is(LoginUtil.getUserId()),
                                        ProductBean_Table.shopid.is(shopid)).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {
                                    @Override
                                    public void onListQueryResult(QueryTransaction transaction, @Nullable final List<ProductBean> tResult) {
                                        // With existing rows, the old ones are deleted before the
                                        // new items are saved; with none, the items are saved
                                        // straight away.
                                        if (tResult != null && !tResult.isEmpty()) {
                                            FlowManager.getDatabase(CartDatabase.class)
                                                    .executeTransaction(new ITransaction() {
                                                        @Override
                                                        public void execute(DatabaseWrapper databaseWrapper) {
                                                            // Each existing row for this user and shop is
                                                            // deleted one by one inside the transaction.
                                                            for (int j = 0; j < tResult.size(); j++) {
                                                                tResult.get(j).delete();
                                                            }
                                                            // The new rows are written in a second transaction
                                                            // started from inside the delete transaction; the
                                                            // store page opens only after this call.
                                                            FlowManager.getDatabase(CartDatabase.class)
                                                                    .executeTransaction(new ITransaction() {
                                                                        @Override
                                                                        public void execute(DatabaseWrapper databaseWrapper) {
                                                                            JSONArray jsonArray = jsonObject.optJSONArray("shopcar");
                                                                            // Each shopcar entry becomes one cart row, so two
                                                                            // entries for the same product give two rows.
                                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                                JSONObject object = jsonArray.optJSONObject(i);
                                                                                ProductBean bean = new ProductBean();
                                                                                bean.productclassid = object.optString("productclassid");
                                                                                bean.productid = object.optString("productid");
                                                                                bean.shopid = object.optString("shopid");
                                                                                bean.productname = object.optString("productname");
                                                                                bean.finishprice = object.optString("finishprice");
                                                                                // userid comes from the current login rather than
                                                                                // from the reply, while shopid comes from each item.
                                                                                bean.userid = LoginUtil.getUserId();
                                                                                // The reply's "amount" is stored as the cart count.
                                                                                bean.count = object.optString("amount");
                                                                                bean.dabalmoney = object.optString("dabalmoney");
                                                                                bean.productspecid = object.optString("productspecid");
                                                                                // Saved one at a time inside the surrounding
                                                                                // transaction.
                                                                                bean.save();
                                                                            }
                                                                        }
                                                                    });
                                                            Intent intent = new Intent(getActivity(), StoreDetialActivity.class);
                                                            // This putExtra overload accepts ShopBean only
                                                            // because it is Parcelable or Serializable, and
                                                            // StoreDetialActivity reads it under the "store"
                                                            // key.
                                                            intent.putExtra("store", finalSBean);
                                                            startActivity(intent);
                                                        }
                                                    });

                                        } else {
                                            // The query found no rows to remove, so only the
                                            // insert step runs.
                                            FlowManager.getDatabase(CartDatabase.class)
                                                    .executeTransaction(new ITransaction() {
                                                        @Override
                                                        public void execute(DatabaseWrapper databaseWrapper) {
                                                            // Same mapping as in the delete path: one cart row
                                                            // per shopcar entry, stamped with the current user
                                                            // id.
                                                            JSONArray jsonArray = jsonObject.optJSONArray("shopcar");
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                JSONObject object = jsonArray.optJSONObject(i);
                                                                ProductBean bean = new ProductBean();
                                                                bean.productclassid = object.optString("productclassid");
                                                                bean.productid = object.optString("productid");
                                                                bean.shopid = object.optString("shopid");
                                                                bean.productname = object.optString("productname");
                                                                bean.finishprice = object.optString("finishprice");
                                                                bean.userid = LoginUtil.getUserId();
                                                                bean.count = object.optString("amount");
                                                                bean.dabalmoney = object.optString("dabalmoney");
                                                                bean.productspecid = object.optString("productspecid");
                                                                bean.save();
                                                            }
                                                            // Opens the store page from inside the transaction,
                                                            // right after the rows are saved.
                                                            Intent intent = new Intent(getActivity(), StoreDetialActivity.class);
                                                            intent.putExtra("store", finalSBean);
                                                            startActivity(intent);
                                                        }
                                                    });
                                        }
                                    }
                                }).execute();
                            } else {
                                // Reached when shopdetail is missing or empty, or when the first
                                // shop's serverstatus is not 1; the cart is left unchanged.
                                Toast.makeText(getContext(), "休息中...",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-1 status shows the server's message, and the cart is not
                            // touched.
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A parse failure only prints the stack trace; the loading message was
                        // already dismissed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a network error the loading message is dismissed, and the cart is not
                    // changed.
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
}
