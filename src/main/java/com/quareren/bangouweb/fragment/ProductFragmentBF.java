/*
 * Shows a shop's menu as two linked lists: categories on the left, and on the right a flat product
 * list ordered by category with sticky headers, plus a cart bar showing total, item count and a
 * checkout button. onCreateView binds views, reads the shop id and fees from the arguments and
 * builds adapters. lazyLoad fetches the menu over HTTP and refills listLeft, listRight and num,
 * the per-category product counts, which map positions between the two lists. productAdd and
 * productCut write cart rows to a local database, and refreshPrice reads them back asynchronously
 * to recompute totals and whether checkout is enabled.
 */
package com.quareren.bangouweb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.LoginActivity;
import com.quareren.bangouweb.activity.OrderCommitActivity;
import com.quareren.bangouweb.activity.ProductDetialActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.adapter.CustomListAdapter;
import com.quareren.bangouweb.adapter.StoreLeftListViewAdapter;
import com.quareren.bangouweb.bean.GoodsClassBean;
import com.quareren.bangouweb.bean.Product;
import com.quareren.bangouweb.callback.ProductCallBack;
import com.quareren.bangouweb.callback.StoreLeftCallBack;
import com.quareren.bangouweb.callback.StoreRightCallBack;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.LazyFragment;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProductFragmentBF extends LazyFragment implements StoreLeftCallBack, StoreRightCallBack,View.OnClickListener,StickyListHeadersListView.OnStickyHeaderChangedListener,ProductCallBack{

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
	private List<GoodsClassBean> listLeft;
	/**
	 * Products of all categories, flattened in category order, so each category's rows are
	 * contiguous and its first row index is a prefix sum of num.
	 */
	private List<Product> listRight;
	private StoreLeftListViewAdapter leftAdapter;
	View mainView;
	/**
	 * Product count per category, kept at the same index as the category in listLeft; changeLayout
	 * and onStickyHeaderChanged sum prefixes of it.
	 */
	private List<Integer> num;
	private CustomListAdapter adapter;
	private Bundle bundle=null;

	/**
	 * Set by refreshPrice from the stored cart rows: totalMoney includes packing fees, and
	 * dabaoMoney is the packing fees alone; both are passed on to order checkout.
	 */
	private float totalMoney=0,dabaoMoney =0;
	private int totalcount = 0;

	private float sendMoney = 0,baseMoney=0; //配送费、起送价

	private String shopid=null;//点击门店后别的界面传递的店铺id

	private ProductCallBack callBack;
	/**
	 * Becomes 1 after the first notice dialog, so later reloads by this instance do not show it
	 * again.
	 */
	private int stauts = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A cached view may still be attached to the previous container and must be detached,
		// since a view can have only one parent; otherwise the layout is inflated once.
		if (mainView != null) {

			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeView(mainView);
			}

		}else {
			mainView = inflater.inflate(R.layout.fragment_productbf, container, false);
		}
		// Rebinding on every call points the fields at mainView's children again.
		ButterKnife.bind(this, mainView);
		bundle = getArguments();
		shopid= bundle.getString("id");
		initView();
		addListener();
		// If the page is already visible when it is created, load now; otherwise
		// setUserVisibleHint triggers the load later.
		if (getUserVisibleHint()) {
			lazyLoad();
		}
		return mainView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the fragment is added with a view, so a hint that arrives
		// before onCreateView skips loading here and leaves it to onCreateView.
		if (isVisibleToUser && isVisible()) {
			lazyLoad();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private int pageNum =1;

	@Override
	protected void lazyLoad() {
		bundle = getArguments();
		boolean isConnected =  NetWorkUtils.isConnected(getActivity());
		if (isConnected){
			SimpleHUD.showLoadingMessage(getActivity(),"加载中...",false);
			String url = Constant.getUserShopdetailGet("user_shopdetail_get",LoginUtil.getUserId(),bundle.getString("id"));
			RequestParams params = new RequestParams(url);
			// The callbacks run asynchronously. A response with status 1 rebuilds the lists and
			// notifies both adapters, another status shows the server message, and onError only
			// hides the loading indicator.
			x.http().get(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					SimpleHUD.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(result);
						String yudingmessage = jsonObject.optString("yudingmessage");
						if (jsonObject.optInt("status") == 1) {
							JSONArray jsonArray = jsonObject.optJSONArray("result");
							if (!StringUtils.isEmpty(yudingmessage) && stauts ==0) {
								new AlertView("温馨提示", yudingmessage, null, null, new String[]{"确定"}, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {

									}
								}).show();
								stauts = 1;
							}
							if (jsonArray != null) {
								// pageNum is only ever 1 in this class, so each successful load
								// clears both lists and the counts before refilling them.
								if (pageNum == 1) {
									listLeft.clear();
									listRight.clear();
									num.clear();
								}
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray.optJSONObject(i);
									GoodsClassBean gClassBean = new GoodsClassBean();
									gClassBean.setShopid(shopid);
									gClassBean.setProductclassid(object.optString("productclassid"));
									gClassBean.setProductclassname(object.optString("productclassname"));
									gClassBean.setProductclassremark(object.optString("productclassremark"));
									listLeft.add(gClassBean);
									JSONArray productlist = object.optJSONArray("productlist");
									// One count per category, zero when productlist is absent, so
									// num stays the same length as listLeft even for empty
									// categories.
									num.add(productlist != null ? productlist.length() : 0);
									if (productlist != null) {
										for (int j = 0; j < productlist.length(); j++) {
											JSONObject productObject = productlist.optJSONObject(j);
											Product product = new Product();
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
											product.setIfhavespec(productObject.optString("ifhavespec"));
											product.setFinishprice(productObject.optString("finishprice"));
											product.setKucun(productObject.optString("kucun"));
											//规格id name
											product.setProductspecid(productObject.optString("productspecid"));
											product.setProductspecname(productObject.optString("specname"));
											listRight.add(product);
										}
									}
								}
							}
							leftAdapter.notifyDataSetChanged();
							adapter.notifyDataSetChanged();
							//商家收藏
							StoreDetialActivity.mActivity.getCollectCallBack().isCollect(!jsonObject.optString("ifcollected").isEmpty());
						} else {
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


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	private void addListener() {
		txtCommit.setOnClickListener(this);
		listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ProductDetialActivity.class);
				// The list position indexes listRight directly, and the product id is sent to the
				// detail screen together with both fee values.
				intent.putExtra("productid",listRight.get(position) .getProductid());
				intent.putExtra("baseMoney",baseMoney);
				intent.putExtra("sendMoney",sendMoney);
				startActivityForResult(intent,1006);

			}
		});

		listViewRight.setOnStickyHeaderChangedListener(this);
	}
	/**
	 * 初始化视图
	 */
	private void initView() {
		// Stored so that getCallBack can hand this fragment out as a ProductCallBack.
		callBack = this;
		shopid= bundle.getString("id");

		listLeft = new ArrayList<>();
		listRight = new ArrayList<>();
		leftAdapter = new StoreLeftListViewAdapter(getActivity(),listLeft,this);
		listViewLeft.setAdapter(leftAdapter);
		adapter = new CustomListAdapter(listRight, getActivity(),this);
		listViewRight.setAdapter(adapter);

		num = new ArrayList<>();
		// Fees arrive in the arguments as strings; a missing or non-numeric value throws here.
		sendMoney = Float.valueOf(bundle.getString("sendMoney"));
		baseMoney =  Float.valueOf(bundle.getString("baseMoney"));
		txtSendMoney.setText("另需配送费" + "¥" + sendMoney);

	}
	@Override
	public void onResume() {
		super.onResume();
		// Recomputes the cart bar on every resume, so cart changes made on other screens show up.
		refreshPrice(shopid);
	}
	@Override
	public void changeLayout(int position) {
		// A category's first row on the right is the sum of the counts of all earlier categories:
		// with num [3,2,4] and position 2, total is 3+2=5.
		int total=0;
		for (int i = 0; i < position; i++) {
			total+=num.get(i);
		}
		listViewRight.setSelection(total);
	}

	@Override
	public void productAdd(int position, String num) {
		// A new bean is filled from the row and the new count string, tagged with user and shop,
		// which are the fields refreshPrice filters on.
		ProductBean bean = new ProductBean();
		bean.shopid =listRight.get(position).getShopid();
		bean.productid = listRight.get(position).getProductid();
		bean.finishprice =listRight.get(position).getFinishprice();
		bean.productname = listRight.get(position).getProductname();
		bean.userid = LoginUtil.getUserId();
		bean.count = num;
		bean.dabalmoney = listRight.get(position).getDabalmoney();//打包费

		//规格id
		bean.productspecid = listRight.get(position).getProductspecid();

		bean.save();

		refreshPrice(listRight.get(position).getShopid());
	}

	@Override
	public void productCut(int position, String num) {
		ProductBean bean = new ProductBean();
		bean.shopid =listRight.get(position).getShopid();
		bean.productid =listRight.get(position).getProductid();
		bean.finishprice = listRight.get(position).getFinishprice();
		bean.productname = listRight.get(position).getProductname();
		bean.userid = LoginUtil.getUserId();
		bean.count = num;
		bean.dabalmoney = listRight.get(position).getDabalmoney();//打包费

		//规格id
		bean.productspecid = listRight.get(position).getProductspecid();

		// A count of "0" removes the cart row, and any other count saves it; refreshPrice then
		// reloads the totals in both cases.
		if (num.equals("0")) {
			bean.delete();
		}else {
			bean.save();
		}
		refreshPrice(listRight.get(position).getShopid());
	}

	@Override
	public void productUpdata(int position, String classid, String num) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_commit:
			if (LoginUtil.getLoginState()) {
				// Selected only when refreshPrice found a non-zero total at or above the minimum
				// order, so this check follows the button's appearance.
				if (txtCommit.isSelected()) {
					Intent intent = new Intent(getActivity(), OrderCommitActivity.class);
					intent.putExtra("shopid", bundle.getString("id"));
					// The starting total passed on is goods plus packing fees plus the delivery
					// fee.
					intent.putExtra("inittotalmoney",totalMoney+sendMoney);
					intent.putExtra("dabaoMoney",dabaoMoney);
					intent.putExtra("totalcount",totalcount);

					startActivityForResult(intent,AppConfig.REFRESH_ORDER_FRAGMENT);
				}else {
					//没达到起送价
					Toast.makeText(getActivity(), "未达到起送价", Toast.LENGTH_SHORT).show();
				}

			}else {
				// A user who is not logged in is sent to login instead, and the stored cart is
				// left unchanged.
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("type",1);
				startActivityForResult(intent,1006);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
		// Finds the first category whose running product count reaches itemPosition+1, which is
		// the category holding that row. With num [3,2,4] and itemPosition 4, the sums are 3 and
		// then 5, so j is 1.
		for (int j = 0; j < num.size(); j++) {
			int total =0;
			for (int k = 0; k < j+1; k++) {
				total+=num.get(k);
			}
			if (total<itemPosition+1) {
				continue;
			}else {
				// Marks only category j as selected in the adapter's map (1 for j, 0 for every
				// other key), redraws the list, and scrolls the left list to that category.
				Map<Integer, Integer> map = leftAdapter.getMap();
				for (int i = 0; i < map.size(); i++) {
					map.put(i, 0);
				}
				map.put(j, 1);
				leftAdapter.notifyDataSetChanged();
				listViewLeft.setSelection(j);
				break;
			}
		}
	}

	/**
	 * 刷新购物车以及计算价格
	 */
	private void refreshPrice(String id) {
		// Asynchronous query for this user's cart rows in the given shop; the views are updated in
		// the result callback, not when this method returns.
		SQLite.select()
				.from(ProductBean.class)
				.where(ProductBean_Table.userid.is(LoginUtil.getUserId()),ProductBean_Table.shopid.is(id))
				.async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {
					@Override
					public void onListQueryResult(QueryTransaction transaction, @Nullable List<ProductBean> tResult) {
						if (!tResult.isEmpty()) {
							dabaoMoney =0;//打包费
							imgCart.setSelected(true);
							txtCartNum.setVisibility(View.VISIBLE);
							float total=0;
							int num =0;
							// 总价单价*数量
							for (int i = 0; i < tResult.size(); i++) {

								ProductBean bean =tResult.get(i);

								// Counts and prices are stored as strings and parsed for each row,
								// so count must be an integer string. Each row adds count times
								// unit price plus count times packing fee: count 2, price 10.5 and
								// packing fee 1 add 21 + 2 = 23.
								float price = Integer.valueOf(bean.count) *Float.valueOf(bean.finishprice);
								total += price;

								//打包费
								float dabao = Integer.valueOf(bean.count) *Float.valueOf(bean.dabalmoney);
								dabaoMoney = dabaoMoney+dabao;
								total +=dabao;

								num += Integer.valueOf(bean.count);
								// Updated on every pass, so after the loop totalcount equals the
								// summed item count.
								totalcount = num;
							}
							txtTotal.setText( ""+StringUtils.getNumFomat(total, 2));
							txtCartNum.setText(""+num);
							totalMoney = total;

						}else {
							imgCart.setSelected(false);
							txtCartNum.setVisibility(View.INVISIBLE);
							txtTotal.setText("¥0.00");
							totalMoney = 0;
							dabaoMoney =0;//打包费
							totalcount =0;
						}
						// 刷新起送价
						//判断起送价
						if (totalMoney < baseMoney) {
							txtCommit.setSelected(false);
							txtCommit.setText(baseMoney+"元起送");
						}else if(totalMoney == 0){
							txtCommit.setSelected(false);
							txtCommit.setText(baseMoney+"元起送");
						} else {
							txtCommit.setSelected(true);
							txtCommit.setText("选好了");
						}
						adapter.notifyDataSetChanged();
					}
		}).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Branches on the result code set by the returning screen and does nothing when no
			// data came back; both known codes redraw the list and recompute the cart.
			switch (resultCode) {
			case 1006:
				adapter.notifyDataSetChanged();
				refreshPrice(shopid);
				break;
			case AppConfig.REFRESH_ORDER_FRAGMENT:
				//提交订单之后刷新
				adapter.notifyDataSetChanged();
				refreshPrice(shopid);
				break;
			default:
				break;
			}
		}
		
	}
	@Override
	public void refreshMoney() {
		// Redraws the product rows and recomputes the cart bar from the database.
		adapter.notifyDataSetChanged();
		refreshPrice(shopid);
	}
	public ProductCallBack getCallBack() {
		return callBack;
	}

}
