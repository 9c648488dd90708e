/*
 * Shows one shop's product menu as two linked lists, product classes on the left and products
 * grouped by class on the right, with a cart bar whose total, item count and commit button follow
 * cart rows saved in a local DBFlow table. lazyLoad fetches the shop detail over HTTP with xUtils,
 * rebuilds listLeft, listRight and the per-class product counts in num, then calls refreshPrice.
 * Adapter callbacks and sticky-header changes keep the two lists and the cart table in step, and
 * each cart change ends in refreshPrice, which recomputes totals and the per-class counts in
 * leftNumMap. onCreateView has to run before lazyLoad, because initView creates the lists and
 * adapters that lazyLoad fills.
 */
package com.quareren.bangouweb.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.LoginActivity;
import com.quareren.bangouweb.activity.OrderCommitActivity;
import com.quareren.bangouweb.activity.ProductDetialActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.adapter.CustomListAdapter;
import com.quareren.bangouweb.adapter.StoreLeftListViewAdapter;
import com.quareren.bangouweb.bean.Coupon;
import com.quareren.bangouweb.bean.GoodsClassBean;
import com.quareren.bangouweb.bean.Product;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.callback.ProductCallBack;
import com.quareren.bangouweb.callback.StoreLeftCallBack;
import com.quareren.bangouweb.callback.StoreRightCallBack;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.utils.FastJsonTools;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.LazyFragment;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProductFragment extends LazyFragment implements  StoreLeftCallBack, StoreRightCallBack,View.OnClickListener,StickyListHeadersListView.OnStickyHeaderChangedListener,ProductCallBack{
    @BindView(R.id.youhui_fh_tv)
    TextView youhuiFhTv;
    @BindView(R.id.youhui_money_tv)
    TextView youhuiMoneyTv;
    @BindView(R.id.youhui_label_tv)
    TextView youhuiLabelTv;
    @BindView(R.id.youhui_use_tv)
    TextView youhuiUseTv;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * 优惠信息layout
     */
    @BindView(R.id.youhui_ly)
    LinearLayout youhuiLy;
    @BindView(R.id.list_view_left)
    ListView listViewLeft;
    @BindView(R.id.list_view_right)
    StickyListHeadersListView listViewRight;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    @BindView(R.id.img_cart)
    ImageView imgCart;
    @BindView(R.id.txt_cart_num)
    TextView txtCartNum;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_send_money)
    TextView txtSendMoney;
    /**
     * Kept across onCreateView calls so the inflated layout is reused rather than inflated again.
     */
    View mainView;
    /**
     * Maps a product class id to the summed cart quantity of that class's products; rebuilt by
     * refreshPrice and handed to leftAdapter after each change.
     */
    private Map<String,Integer>leftNumMap=new HashMap<>();


    /**
     * Static so the static mHandler2 can reach them; every initView replaces both with new
     * instances.
     */
    private static CustomListAdapter adapter;
    private static StoreLeftListViewAdapter leftAdapter;
    private List<GoodsClassBean> listLeft;
    private List<Product> listRight;
    /**
     * Product count of each class, in the same order as listLeft; the sum of its first i entries
     * is the listRight position where class i starts.
     */
    private List<Integer>num;
    private Bundle bundle=null;

    /**
     * Cart totals set by refreshPrice's query callback and read by onClick when opening the order
     * screen.
     */
    private float totalMoney=0.00f;
    private float dabaoMoney=0.00f;
    private int totalcount=0;
    /**
     * Parsed from the arguments in initView; baseMoney is the minimum cart total the commit button
     * needs.
     */
    private float sendMoney=0.00f;
    private float baseMoney=0.00f;
    private String shopid=null;
    /**
     * Becomes 1 once the yudingmessage dialog has been shown, so that dialog appears only once per
     * fragment instance.
     */
    private int stauts=0;

    /**
     * Stays 1 in this class, so every successful load replaces the lists instead of appending to
     * them.
     */
    private int pageNum=1;
    private Dialog myDialog = null;
    private ShopBean sBean=new ShopBean();


    /**
     * Lets other screens post HANDLER_UPDATA_TAG to redraw both static adapters; returning false
     * lets the Handler's own handleMessage run as well.
     */
    public static Handler mHandler2 =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case AppConfig.HANDLER_UPDATA_TAG:         //回调数据
                    if(leftAdapter!=null){
                        leftAdapter.notifyDataSetChanged();
                    }
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Set to this in initView and returned by getCallBack.
     */
    private ProductCallBack callBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the kept view is detached from its old parent first, since a view that
        // already has a parent cannot be attached to the new container.
        if(mainView!=null){
            ViewGroup viewGroup=(ViewGroup)mainView.getParent();
            if(viewGroup!=null){
                viewGroup.removeView(mainView);
            }
        }else {
            mainView=inflater.inflate(R.layout.fragment_product,container,false);
        }
        ButterKnife.bind(this, mainView);
        bundle=getArguments();
        // The arguments must hold id and sBean here, and sendMoney and baseMoney as numeric
        // strings for initView; a fragment created without arguments fails at this line.
        shopid=bundle.getString("id");
        sBean=(ShopBean) bundle.getSerializable("sBean");
        // initView has to come first, because the item listener set in addListener indexes
        // listRight, which initView creates.
        initView();
        addListener();
        return mainView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when the fragment becomes visible to the user and already has a visible view.
        if (isVisibleToUser && isVisible()) {
            lazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    protected void lazyLoad() {
        bundle=getArguments();
       // Without a connection no request is made and the lists keep their current contents.
       boolean  isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected){
            //加载效果
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            // The request URL is built from the logged-in user id and the shop id argument.
            String url=Constant.getUserShopdetailGet("user_shopdetail_get", LoginUtil.getUserId(), bundle.getString("id"));
            RequestParams params=new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The loading HUD is dismissed before parsing, so it also closes when the
                    // status is not 1 or the JSON is malformed.
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String yudingmessage= jsonObject.optString("yudingmessage");
                        String ifcollected= jsonObject.optString("ifcollected");
                        // Status 1 means the lists can be rebuilt; any other status shows the
                        // server's message as an error.
                        if (jsonObject.optInt("status")==1){
                            JSONArray jsonArray = jsonObject.optJSONArray("result");
                            // A non-empty yudingmessage opens the shop-status dialog, but only
                            // while stauts is still 0.
                            if (!StringUtils.isEmpty(yudingmessage)&&stauts==0){
                                creatAlertDialog(sBean,yudingmessage);
                                stauts=1;
                            }
                            if (jsonArray!=null){
                                // Clearing all four collections keeps a reload from duplicating
                                // classes; listLeft and num must stay the same length and in the
                                // same order.
                                if (pageNum==1){
                                    listLeft.clear();
                                    leftNumMap.clear();
                                    listRight.clear();
                                    num.clear();
                                }
                                    // Each class adds one entry to listLeft and one to num, and
                                    // appends its products to listRight in order, so listRight is
                                    // grouped by class: classes with 3 and 2 products give num [3,
                                    // 2], with listRight positions 0–2 and then 3–4.
                                    for (int i = 0; i <jsonArray.length() ; i++) {
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        GoodsClassBean gClassBean=new GoodsClassBean();
                                        gClassBean.setShopid(shopid);
                                        String classID=object.optString("productclassid");
                                        gClassBean.setProductclassid(classID);
                                        gClassBean.setProductclassname(object.optString("productclassname"));
                                        gClassBean.setProductclassremark(object.optString("productclassremark"));
                                        listLeft.add(gClassBean);
                                        JSONArray productlist=object.optJSONArray("productlist");
                                        // A class without a productlist still adds 0, so num stays
                                        // aligned with listLeft.
                                        num.add(productlist!=null?productlist.length():0);
                                        if (productlist!=null){
                                            for (int j = 0; j < productlist.length(); j++) {
                                                JSONObject productObject = productlist.optJSONObject(j);
                                                Product product=new Product();
                                                // The class name comes from the enclosing class
                                                // object, not from the product's own JSON.
                                                product.setProductclassname(object.optString("productclassname"));
                                                product.setDabalmoney(productObject.optString("dabalmoney"));
                                                product.setProductid(productObject.optString("productid"));
                                                product.setPhoto(productObject.optString("photo"));
                                                product.setYouhuinum(productObject.optString("youhuinum"));
                                                product.setShopid(productObject.optString("shopid"));
                                                product.setSaledcount(productObject.optString("saledcount"));
                                                product.setProductname(productObject.optString("productname"));
                                                product.setProductclassid(productObject.optString("productclassid"));
                                                product.setPrice(productObject.optString("price"));
                                                product.setIfhavespec (productObject.optString("ifhavespec"));
                                                product.setFinishprice(productObject.optString("finishprice"));
                                                product.setKucun(productObject.optString("kucun"));
                                                product.setProductspecid(productObject.optString("productspecid"));
                                                product.setProductspecname(productObject.optString("specname"));
                                                product.setProductscore(productObject.optString("productscore"));
                                                product.setProductgg(productObject.optString("productgg"));
                                                listRight.add(product);
                                            }
                                        }
                                    }
                                    // The right list is redrawn, then refreshPrice recomputes the
                                    // cart bar and class counts against the new listRight.
                                    adapter.notifyDataSetChanged();
                                refreshPrice(shopid);
                            }
                            //收藏状态
                            StoreDetialActivity.mActivity.getCollectCallBack().isCollect(!StringUtils.isEmpty(ifcollected));
                            //优惠券信息
                            JSONArray youhuiArray=jsonObject.optJSONArray("defaultyouhui");
                            // The same defaultyouhui value is read both as an array, to test for
                            // entries, and as a string that FastJsonTools parses into Coupon
                            // objects.
                            String defaultyouhui= jsonObject.optString("defaultyouhui");
                            // The coupon row is shown only when the array has at least one entry;
                            // a missing or empty array hides it.
                            if(youhuiArray!=null&&youhuiArray.length()>0){
                                youhuiLy.setVisibility(View.VISIBLE);
                                List<Coupon> couponList=new ArrayList<>();
                                couponList=FastJsonTools.getPersons(defaultyouhui,Coupon.class);
                            }else {
                                youhuiLy.setVisibility(View.GONE);
                            }
                        }else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request only closes the HUD and leaves the lists unchanged.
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    private void addListener(){
        txtCommit.setOnClickListener(this);
        // position is used directly as an index into listRight; the detail screen gets the
        // product's class and id plus baseMoney and sendMoney, and is started with request code
        // 1006.
        listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ProductDetialActivity.class);
                intent.putExtra("productclassid",listRight.get(position).getProductclassid());
                intent.putExtra("productid",listRight.get(position).getProductid());
                intent.putExtra("baseMoney",baseMoney);
                intent.putExtra("sendMoney",sendMoney);
                startActivityForResult(intent, 1006);
            }
        });
        listViewRight.setOnStickyHeaderChangedListener(this);
    }
    private void initView() {
        // Each call creates fresh lists and adapters, so anything loaded earlier is dropped until
        // the next lazyLoad.
        callBack=this;
        shopid=bundle.getString("id");
        listLeft=new ArrayList<>();
        leftNumMap.clear();
        listRight=new ArrayList<>();
        leftAdapter=new StoreLeftListViewAdapter(getActivity(),listLeft,this);
        leftAdapter.setLeftNumMap(leftNumMap);
        listViewLeft.setAdapter(leftAdapter);
        adapter=new CustomListAdapter(listRight,getActivity(),this);
        listViewRight.setAdapter(adapter);
        num=new ArrayList<>();
        // Float.valueOf throws if sendMoney or baseMoney is missing or not a number.
        sendMoney=Float.valueOf(bundle.getString("sendMoney"));
        baseMoney=Float.valueOf(bundle.getString("baseMoney"));
        txtSendMoney.setText("另需配送费¥"+sendMoney);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void changeLayout(int position) {
        // Scrolls the right list to the first product of the chosen class by summing the counts of
        // earlier classes: with num [3, 2, 4], position 2 gives 3 + 2 = 5. position may be at most
        // num.size().
        int total=0;
        for (int i = 0; i <position ; i++) {
            total+= num.get(i);
        }
        listViewRight.setSelection(total);
    }

    @Override
    public void productAdd(int position,String num) {
        // Builds a cart row from the product at position, with count set to the new quantity
        // string, and saves it before the cart bar is recomputed.
        ProductBean bean =new ProductBean();
        bean.shopid=listRight.get(position).getShopid();
        bean.productclassid=listRight.get(position).getProductclassid();
        bean.productid=listRight.get(position).getProductid();
        bean.finishprice=listRight.get(position).getFinishprice();
        bean.productname=listRight.get(position).getProductname();
        bean.userid= LoginUtil.getUserId();
        bean.count=num;
        bean.dabalmoney=listRight.get(position).getDabalmoney();
        bean.productspecid=listRight.get(position).getProductspecid();
        bean.save();//加入到数据库中
        refreshPrice(listRight.get(position).getShopid());

    }

    @Override
    public void productCut(int position,String num) {
        ProductBean bean =new ProductBean();
        bean.shopid=listRight.get(position).getShopid();
        bean.productclassid=listRight.get(position).getProductclassid();
        bean.productid=listRight.get(position).getProductid();
        bean.finishprice=listRight.get(position).getFinishprice();
        bean.productname=listRight.get(position).getProductname();
        bean.userid= LoginUtil.getUserId();
        bean.count=num;
        bean.dabalmoney=listRight.get(position).getDabalmoney();
        bean.productspecid=listRight.get(position).getProductspecid();
        // A quantity of exactly "0" deletes the row; any other value saves it with that count.
        if(num.equals("0")){
            bean.delete();
        }else{
            bean.save();//加入到数据库中
        }
        refreshPrice(listRight.get(position).getShopid());
    }

    @Override
    public void productUpdata(int position, String classid,String num) {
        // The class's count is replaced with the parsed quantity, falling back to 0 when num is
        // not a number.
        leftNumMap.put(classid,StringUtils.toInt(num,0));
        leftAdapter.setLeftNumMap(leftNumMap);
        leftAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // Finds the first class i whose running product total reaches itemPosition + 1, which is
        // the class holding the item now at the top. With num [3, 2] and itemPosition 3: i = 0
        // gives 3 < 4, and i = 1 gives 5 ≥ 4, so class 1 is chosen. If no class matches, nothing
        // changes.
        int total = 0;
        for (int i=0;i<num.size();i++){
            total=0;
            for (int j = 0; j < i+1; j++) {
                total+= num.get(j);
            }
            if (total>=itemPosition+1){
                // Keys 0 through size − 1 of leftAdapter's map are set to 0 and key i to 1,
                // marking class i as the current row before the left list scrolls to it.
                Map<Integer, Integer> map=leftAdapter.getMap();
                for(int k=0;k<map.size();k++){
                    map.put(k,0);
                }
                map.put(i,1);
                leftAdapter.setLeftNumMap(leftNumMap);
                leftAdapter.notifyDataSetChanged();
                listViewLeft.setSelection(i);
                break;
            }
        }
    }

    private void refreshPrice(String id){
        // The asynchronous query over this user's cart rows for shop id updates the cart bar when
        // its result arrives, separately from the synchronous class-count rebuild further down.
        SQLite.select().from(ProductBean.class)
                .where(ProductBean_Table.userid.is(LoginUtil.getUserId()),ProductBean_Table.shopid.is(id)).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, @Nullable List<ProductBean> tResult) {
                if (!tResult.isEmpty()) {
                    dabaoMoney=0.00f;
                    imgCart.setSelected(true);
                    txtCartNum.setVisibility(View.VISIBLE);
                    float total = 0.00f;
                    float finsh=0.00f;
                    float dabao=0.00f;
                    int num=0;
                    for (int i = 0; i < tResult.size(); i++) {
                        ProductBean bean = tResult.get(i);
                        // Each row adds count × finishprice plus count × dabalmoney to total, and
                        // the second part also to dabaoMoney: 2 items at 10.5 with 1.0 each give
                        // 21.0 + 2.0 = 23.0. Integer.valueOf throws on a non-numeric count.
                        finsh= Integer.valueOf(bean.count) * Float.valueOf(bean.finishprice);
                        total+=finsh;
                        dabao=Integer.valueOf(bean.count) * Float.valueOf(bean.dabalmoney);
                        dabaoMoney+=dabao;
                        total+=dabao;
                        num+=Integer.valueOf(bean.count);
                        // After the loop, totalcount holds the summed quantity of all rows.
                        totalcount=num;
                    }
                    txtTotal.setText(""+StringUtils.getNumFomat(total,2));
                    txtCartNum.setText(""+num);
                    totalMoney=total;
                } else {
                    imgCart.setSelected(false);
                    txtCartNum.setVisibility(View.INVISIBLE);
                    txtTotal.setText("¥0.00");
                    totalMoney=0.00f;
                    dabaoMoney=0.00f;
                    totalcount=0;
                }
                // The commit button is selected, and so accepted by onClick, only when the total
                // is non-zero and at least baseMoney; with baseMoney 20, a total of 19.5 shows the
                // minimum-order text instead.
                if (totalMoney<baseMoney||totalMoney==0.00f){
                    txtCommit.setSelected(false);
                    txtCommit.setText(baseMoney+"元起送");
                }else {
                    txtCommit.setSelected(true);
                    txtCommit.setText("选好了");
                }
                adapter.notifyDataSetChanged();
            }
        }).execute();
        // leftNumMap is rebuilt from scratch: each product in listRight whose cart row matches on
        // product, shop, user and spec adds that row's count to its class id's total.
        leftNumMap.clear();
        if(listRight!=null&&!listRight.isEmpty()){
            int rLen=listRight.size();
            for(int j=0;j<rLen;j++){

                ProductBean productBean=SQLite.select().from(ProductBean.class)
                        .where(ProductBean_Table.productid.is(listRight.get(j).getProductid()),ProductBean_Table.shopid.is(shopid),ProductBean_Table.userid.is(LoginUtil.getUserId()),
                                ProductBean_Table.productspecid.is(listRight.get(j).getProductspecid())).querySingle();
                if(productBean!=null){
                    if(leftNumMap.containsKey(listRight.get(j).getProductclassid())){
                        int num=leftNumMap.get(listRight.get(j).getProductclassid());
                        leftNumMap.put(listRight.get(j).getProductclassid(), StringUtils.toInt(productBean.count,0)+num);
                    }else{
                        leftNumMap.put(listRight.get(j).getProductclassid(), StringUtils.toInt(productBean.count,0));
                    }
                }
            }
        }
        leftAdapter.setLeftNumMap(leftNumMap);
        leftAdapter.notifyDataSetChanged();
        // HomeFragment's handler is asked to refresh after every recompute.
        Message msg=HomeFragment.mHandler2.obtainMessage();
        msg.what=AppConfig.HANDLER_UPDATA_TAG;
        HomeFragment.mHandler2.sendMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored; result codes 1006 and REFRESH_ORDER_FRAGMENT both redraw
        // the list and recompute the cart.
        if (data != null) {
            switch (resultCode) {
                case 1006:
                    adapter.notifyDataSetChanged();
                    refreshPrice(shopid);
                    break;
                case AppConfig.REFRESH_ORDER_FRAGMENT:
                    adapter.notifyDataSetChanged();
                    refreshPrice(shopid);
                    break;
            }
        }
    }

    @Override
    public void refreshMoney() {
            // Lets adapters trigger the same redraw and recompute that lazyLoad and the result
            // handler use.
            adapter.notifyDataSetChanged();
            refreshPrice(shopid);

    }

    public ProductCallBack getCallBack() {
        return callBack;
    }

    @OnClick({R.id.youhui_get_tv, R.id.txt_commit})
    @Override
    public void onClick(View v) {
        // Commit requires a logged-in user and a selected button, and passes totalMoney plus
        // sendMoney as the starting total. A user who is not logged in is sent to login with type
        // 1 and request code 1006.
        switch (v.getId()){
            case R.id.txt_commit:
                if(LoginUtil.getLoginState()){
                    if (txtCommit.isSelected()){
                        Intent intent=new Intent(getActivity(), OrderCommitActivity.class);
                        intent.putExtra("shopid",bundle.getString("id"));
                        intent.putExtra("inittotalmoney",totalMoney+sendMoney);
                        intent.putExtra("dabaoMoney",dabaoMoney);
                        intent.putExtra("totalcount",totalcount);
                        startActivityForResult(intent,AppConfig.REFRESH_ORDER_FRAGMENT);
                    }else{
                        Toast.makeText(getActivity(), "未达到起送价",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type",1);
                    startActivityForResult(intent,1006);
                }
                break;
            case R.id.youhui_get_tv:
                Toast.makeText(getActivity(), "领取优惠券",Toast.LENGTH_SHORT).show();
                break;
        }
    }
    private void creatAlertDialog(final ShopBean sBean, String msg) {
        // Builds a wrap-content dialog from dialog_shop_status that shows the shop photo and the
        // given message; it closes from its submit view or a touch outside.
        myDialog = new Dialog(getContext(), R.style.dialog);
        myDialog.getWindow().setContentView(R.layout.dialog_shop_status);
        WindowManager windowManager = getActivity().getWindowManager();
        windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        myDialog.getWindow().setAttributes(params);
        SimpleDraweeView dialog_photos_sv = (SimpleDraweeView)myDialog.getWindow().findViewById(R.id.dialog_photos_sv); // 图片
        String imageSrl = sBean.getPhoto();
        // A non-empty photo path is appended to AppConfig.ROOTPATH; otherwise a res: URI whose
        // path is the icon_01 resource id loads the bundled image.
        if(!StringUtils.isEmpty(imageSrl)){
            String imageUrl = AppConfig.ROOTPATH+imageSrl;
            dialog_photos_sv.setImageURI(Uri.parse(imageUrl));
        }else{
            dialog_photos_sv.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.icon_01))
                    .build());
        }
        TextView dialog_title_tv = (TextView)myDialog.getWindow().findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(msg);
        TextView dialog_sumbit = (TextView)myDialog.getWindow().findViewById(R.id.dialog_sumbit);
        dialog_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();

    }
}
