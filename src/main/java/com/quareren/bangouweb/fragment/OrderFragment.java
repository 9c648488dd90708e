/*
 * Shows the signed-in user's orders in a pull-to-refresh list and carries out the per-order
 * actions that come in through the OrderCallBack methods. onCreateView binds the views and sizes
 * the status-bar spacer. onViewCreated then builds the list and adapter before the first load,
 * because the network callback writes into both. Every reload follows one pattern: clear list,
 * notify the adapter, then call initData, which refills list from the server answer. Evaluate,
 * cancel and pay open other screens and reload on known result codes; confirm posts a status
 * change and reloads; order-again rebuilds the local cart for that shop and opens the store. A
 * static flag and a static callback are shared by all instances.
 */
package com.quareren.bangouweb.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.EvaluationActivity;
import com.quareren.bangouweb.activity.OrderAdapter;
import com.quareren.bangouweb.activity.OrderCancleActivity;
import com.quareren.bangouweb.activity.OrderDetialActivity;
import com.quareren.bangouweb.activity.PayMentActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.bean.Order;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.callback.OrderCallBack;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.datasave.CartDatabase;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.utils.FastJsonTools;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.ScreenUtil;
import com.quareren.bangouweb.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import info.qualetro.simplehud.SimpleHUD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订单
 */
public class OrderFragment extends Fragment implements OrderCallBack,PullToRefreshBase.OnRefreshListener2{
    /**
     * Request code for both the evaluation and the cancel screens, and also one of the result
     * codes onActivityResult reacts to.
     */
    public static final int EVALUATE=1005;
    //订单列表
    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    /**
     * Created in initView and passed to the adapter there, so nothing may touch it before
     * onViewCreated; each change to it here is followed by notifyDataSetChanged.
     */
    private   List<Order> list;
    //订单适配器
    private OrderAdapter adapter;
    //刷新标识
    public static  boolean isRefresh=false;
    //头
    @BindView(R.id.head_ly)
    LinearLayout headLy;
    //CallBack
    private static OrderCallBack callBack;
    /**
     * Spacer above the header; initPadding sets its height to the status-bar height, so it must
     * already be bound when initPadding runs.
     */
    @BindView(R.id.top_empty_v)
    View topEmptyV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding has to happen before initPadding, which reads topEmptyV's layout params.
        ButterKnife.bind(this,view);
        initPadding(view);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         // initView must run first: it creates list and adapter, which initData's callback and the
         // click listener both use.
         initView();
         initData();
         addListener();
    }
    /**
     * 处理透明状态兼容4.4
     *
     * @param view
     */
    @TargetApi(19)
    private void initPadding(View view) {
        // From API 19 the window is made translucent under the status bar, so content would
        // otherwise start behind it. The spacer is shown with exactly the status-bar height to
        // push the header down; below 19 it is hidden and takes no space.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            topEmptyV.setVisibility(View.VISIBLE);
            // This cast holds only while topEmptyV's parent in fragment_order is a LinearLayout;
            // any other parent type would throw a ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topEmptyV.getLayoutParams();
            layoutParams.height = statusBarHeight;
            topEmptyV.setLayoutParams(layoutParams);
        } else {
            topEmptyV.setVisibility(View.GONE);
        }
    }

    private void initData() {
        //获取订单列表
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        // Offline, no request is sent and no loading HUD is shown; only the pull indicator stops.
        if (isConnected){
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            // The request URL is built from the endpoint name and the logged-in user id.
            String url = Constant.getAddressListGet("user_orderlist_get", LoginUtil.getUserId());
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                   SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only status 1 counts as success; any other value shows the server's
                        // message and leaves the current rows untouched.
                        if (jsonObject.optInt("status")==1){
                            JSONArray array=jsonObject.optJSONArray("result");
                            list.clear();
                            // With status 1 but no result array, the list is still emptied and the
                            // screen shows no orders.
                            if (array!=null){
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    Order order = new Order();
                                    // Each field is read with optString, so a missing key yields
                                    // an empty string rather than an exception.
                                    order.setShopid(object.optString("shopid"));
                                    order.setOrderheadid(object.optString("orderheadid"));
                                    order.setShopname(object.optString("shopname"));
                                    order.setStatus(object.optString("status"));
                                    order.setPhoto(object.optString("photo"));
                                    order.setProductname(object.optString("productname"));
                                    order.setRealtotalmoney(object.optString("realtotalmoney"));
                                    order.setIfcommented(object.optString("ifcommented"));
                                    order.setCreatedate(object.optString("createdate"));
                                    order.setShoptel(object.optString("shoptel"));
                                    order.setOrdercode(object.optString("ordercode"));
                                    // The list was cleared when this answer arrived, so
                                    // overlapping loads never show an order twice.
                                    list.add(order);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            SimpleHUD.showErrorMessage(getActivity(),jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the list keeps whatever it held, and
                        // onFinished still stops the refresh indicator.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failure only hides the HUD; no message is shown, and onFinished still ends
                    // the pull animation.
                    SimpleHUD.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error or cancel, so the pull-to-refresh
                    // indicator stops in every online case.
                    listView.onRefreshComplete();
                }
            });
        } else {
            listView.onRefreshComplete();
        }

    }

    private void addListener() {
        // The fragment handles pull gestures itself through onPullDownToRefresh and
        // onPullUpToRefresh.
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), OrderDetialActivity.class);
                // Click positions run one ahead of list indexes, so the first order arrives as i =
                // 1 and reads list.get(0).
                intent.putExtra("orderid",list.get(i-1).getOrderheadid());
                intent.putExtra("shoptel",list.get(i-1).getShoptel());
                intent.putExtra("isOrder",true);
                startActivity(intent);
            }
        });
    }
   //初始化控件
    private void initView() {
        // Registers this instance in the static callBack that getCallBack returns; a later
        // instance overwrites it.
        callBack=this;
        list=new ArrayList<>();
        // The fragment is passed to the adapter as its third argument. The OrderCallBack methods
        // below take positions that index list directly, without the minus-one shift used by the
        // click listener.
        adapter = new OrderAdapter(getActivity(),list,this);
        listView.setAdapter(adapter);
    }
    //再次下单
    @Override
    public void orderMore(int position) {
        // Reordering needs a logged-in user; otherwise only a toast is shown and no request is
        // made.
        if (LoginUtil.getLoginState()){
             initOrderAgain(list.get(position).getOrderheadid(),list.get(position).getShopid());
        }else{
            Toast.makeText(getActivity(), "未达到起送价", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void orderConfirm(int position) {
        // Confirms receipt for the order at this position; the list reloads only after the server
        // accepts the change.
        initComplete(list.get(position).getOrderheadid());
    }
    //订单评价
    @Override
    public void orderEvaluate(int position) {
       Intent intent = new Intent(getActivity(), EvaluationActivity.class);
       // The whole Order object goes in as an extra, so Order must be Serializable or Parcelable
       // for this putExtra overload to compile.
       intent.putExtra("Order",list.get(position));
       startActivityForResult(intent,EVALUATE);
    }
    //订单取消
    @Override
    public void orderCancle(int position) {
       Intent  intent = new Intent(getActivity(),OrderCancleActivity.class);
       intent.putExtra("orderheadid",list.get(position).getOrderheadid());
       // This reuses the evaluation request code; onActivityResult branches on the result code, so
       // the two screens are told apart by what they return.
       startActivityForResult(intent,EVALUATE);
    }
    //继续付款
    @Override
    public void orderPay(int position) {
        Intent intent = new Intent(getActivity(), PayMentActivity.class);
        intent.putExtra("orderid",list.get(position).getOrderheadid());
        intent.putExtra("ordercode",list.get(position).getOrdercode());
        intent.putExtra("money",list.get(position).getRealtotalmoney());
        // The returning payment screen triggers a reload only if it returns data and sets
        // REFRESH_ORDER_FRAGMENT as its result code.
        startActivityForResult(intent, AppConfig.REFRESH_ORDER_FRAGMENT);
    }
    //刷新
    @Override
    public void refresh() {
        // Clear before reloading, so the old rows go at once.
        list.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    /**
     * 刷新订单列表
     */
    @Override
    public void notification(){
        // Only raises the static flag; the reload is deferred to the next onResume of an instance,
        // which also resets the flag.
        isRefresh =true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the launched screen returns data with result code 1005, 1006 or 1100.
        // Any other result leaves the list as it is.
        if (data!=null){
            // The request code is never consulted here; the branch is chosen only by the code the
            // child screen sets.
            switch (resultCode){
                //去评价、取消订单
                case EVALUATE:
                case OrderCancleActivity.CANCLE:
                    // Same reset-and-reload sequence as refresh and pull-down, so the old rows
                    // vanish before the new answer arrives.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                    break;
                //订单支付返回
                case AppConfig.REFRESH_ORDER_FRAGMENT:
                    list.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 再次下单
     * @param orderheadid
     */
    private void initOrderAgain(final String orderheadid, final String shopid){
        // When offline, this returns with no HUD and no message.
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected){
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            // The URL carries the order id, the current user id and the shop id.
            String url =Constant.getUserOrderagainSet("user_orderagain_set", orderheadid,LoginUtil.getUserId(),shopid);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        final JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status")==1){
                            List<ShopBean> listJson = new ArrayList<>();
                            // shopdetail is parsed into ShopBeans only when the key is present and
                            // non-empty. Otherwise listJson stays an empty list, and the toast in
                            // the else branch below is shown.
                            if (jsonObject.has("shopdetail") && !StringUtils.isEmpty(jsonObject.optString("shopdetail"))){
                                listJson = FastJsonTools.getPersons(jsonObject.optString("shopdetail"),ShopBean.class);
                            }
                            // Only the first shop is checked. Its serverstatus must parse to 1,
                            // and toInt's default of 0 treats a missing or non-numeric value as
                            // not 1. For example, "1" enters the cart flow, while "0" or "" shows
                            // the toast.
                            if(listJson != null && !listJson.isEmpty() && StringUtils.toInt(listJson.get(0).getServerstatus(), 0) == 1) {
                                final ShopBean finalSBean = listJson.get(0);
                                // Asynchronous query for this user's cart rows for the same shop;
                                // the callback uses the result to decide whether old rows are
                                // deleted before the reordered items are written.
                                SQLite.select().from(ProductBean.class).where(ProductBean_Table.userid.is(LoginUtil.getUserId()),ProductBean_Table.shopid.is(shopid)).async()
                                        .queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {
                                            @Override
                                            public void onListQueryResult(QueryTransaction transaction, @Nullable final List<ProductBean> tResult) {
                                                 // If rows already exist, they are deleted in one
                                                 // transaction and the new items are inserted in a
                                                 // nested one, so this shop's cart ends up holding
                                                 // only the reordered items. With no existing rows,
                                                 // the items are simply inserted.
                                                 if (tResult!=null&&!tResult.isEmpty()){
                                                     FlowManager.getDatabase(CartDatabase.class)
                                                             .executeTransaction(new ITransaction() {
                                                                 @Override
                                                                 public void execute(DatabaseWrapper databaseWrapper) {
                                                                     //清空删除相同商品
                                                                     for (int i = 0; i < tResult.size(); i++) {
                                                                         tResult.get(i).delete();
                                                                     }
                                                                     FlowManager.getDatabase(CartDatabase.class)
                                                                             .executeTransaction(new ITransaction() {
                                                                                 @Override
                                                                                 public void execute(DatabaseWrapper databaseWrapper) {
                                                                                     // Reads the shopcar array from the outer response,
                                                                                     // which was captured as final above for use inside
                                                                                     // these callbacks.
                                                                                     JSONArray jsonArray =jsonObject.optJSONArray("shopcar");
                                                                                     for (int i = 0; i < jsonArray.length(); i++) {
                                                                                         JSONObject o = jsonArray.optJSONObject(i);
                                                                                         ProductBean productBean = new ProductBean();
                                                                                         productBean.productid  =o.optString("productid");
                                                                                         productBean.productclassid=o.optString("productclassid");
                                                                                         productBean.shopid =o.optString("shopid");
                                                                                         productBean.productname = o.optString("productname");
                                                                                         productBean.finishprice = o.optString("finishprice");
                                                                                         //商品userid由用户登录来判断
                                                                                         productBean.userid= LoginUtil.getUserId();
                                                                                         // The server's amount field is stored as the cart
                                                                                         // count.
                                                                                         productBean.count = o.optString("amount");
                                                                                         productBean.dabalmoney = o.optString("dabalmoney");
                                                                                         productBean.productspecid = o.optString("productspecid");
                                                                                         productBean.save();
                                                                                     }
                                                                                 }
                                                                             });
                                                                     // The store screen opens only after the delete loop
                                                                     // and the insert transaction have been run, and it
                                                                     // carries the ShopBean that passed the status check.
                                                                     Intent intent = new Intent(getActivity(), StoreDetialActivity.class);
                                                                     intent.putExtra("store", finalSBean);
                                                                     startActivity(intent);
                                                                 }
                                                             });
                                                 }else{
                                                     FlowManager.getDatabase(CartDatabase.class)
                                                             .executeTransaction(new ITransaction() {
                                                                 @Override
                                                                 public void execute(DatabaseWrapper databaseWrapper) {
                                                                     JSONArray jsonArray =jsonObject.optJSONArray("shopcar");
                                                                     for (int i = 0; i < jsonArray.length(); i++) {
                                                                         JSONObject o = jsonArray.optJSONObject(i);
                                                                         ProductBean productBean = new ProductBean();
                                                                         productBean.productid  =o.optString("productid");
                                                                         productBean.productclassid=o.optString("productclassid");
                                                                         productBean.shopid =o.optString("shopid");
                                                                         productBean.productname = o.optString("productname");
                                                                         productBean.finishprice = o.optString("finishprice");
                                                                         //商品userid由用户登录来判断
                                                                         productBean.userid= LoginUtil.getUserId();
                                                                         productBean.count = o.optString("amount");
                                                                         productBean.dabalmoney = o.optString("dabalmoney");
                                                                         productBean.productspecid = o.optString("productspecid");
                                                                         productBean.save();
                                                                     }
                                                                     // In this branch the store screen opens right after
                                                                     // the insert loop, with the same ShopBean.
                                                                     Intent intent = new Intent(getActivity(), StoreDetialActivity.class);
                                                                     intent.putExtra("store", finalSBean);
                                                                     startActivity(intent);
                                                                 }
                                                             });

                                                 }
                                            }
                                        }).execute();

                            }else{
                                // Reached when shopdetail is missing or empty, or when the first
                                // shop's serverstatus is not 1.
                                Toast.makeText(getContext(), "休息中...", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            SimpleHUD.showErrorMessage(getActivity(),jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Errors only hide the HUD; onFinished is empty because this flow drives no
                    // list refresh.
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
     * 确认收货
     * @param orderheadid
     */
    private  void initComplete(String orderheadid){
        // When offline, nothing is sent and no feedback is given.
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected){
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            String url = null;
            try {
                // The status value is URL-encoded as UTF-8 before it goes into the query string.
                // Every Java platform supports UTF-8, so the catch below is not reached in
                // practice.
                url = Constant.getUserOrdrstatusSet("user_ordrstatus_set", orderheadid,URLEncoder.encode("已完成","UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // On success the list is reset and reloaded so the order appears with its
                        // new status.
                        if (jsonObject.optInt("status")==1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            initData();
                        }else{
                            SimpleHUD.showErrorMessage(getActivity(),jsonObject.optString("message"));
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
     * Returns the static field, i.e. the instance that most recently ran initView, not necessarily
     * this one; null once that instance is destroyed.
     */
    public OrderCallBack getCallBack(){
        return callBack;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag set by notification: reload once, then reset the flag so later resumes
        // skip the reload.
        if (isRefresh) {
            refresh();
            isRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points at this instance, so destroying an older
        // instance does not erase a newer one's registration.
        if (callBack == this) {
            callBack = null;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing before initData empties the screen at once; when offline, the list stays empty
        // until the next successful load.
        list.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
