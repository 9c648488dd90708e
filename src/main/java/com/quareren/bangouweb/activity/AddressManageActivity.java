/*
 * Lists the signed-in user's saved addresses from the server and lets the user add, edit or delete
 * them, or pick one in picker mode. initData fills the shared list and notifies the inner adapter.
 * Each row's edit button goes to startActivityForResult with request 1002. Each row's delete
 * button goes through confirmDelete to deleteAddress, which calls initData again on success.
 * onActivityResult also reloads when a result code of 1002 comes back. The type field, read once
 * in initView, decides whether a row tap returns an address or does nothing.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.AbstractAdapter;
import com.quareren.bangouweb.bean.Address;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.FastJsonTools;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收货地址: the user's addresses, added and edited through AddAddressActivity (which returns
 * 1002) and deleted after a confirm. Opened with int extra "type"=1 it is a picker: a row tap
 * returns that Address under "address" with result code 1004.
 */
public class AddressManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView listView;
    /**
     * The one backing list shared with the adapter; initData clears and refills it in place, so
     * the adapter's reference stays valid.
     */
    private List<Address> list = new ArrayList<>();
    private AddressAdapter adapter;
    /**
     * 1 means picker mode; any other value, including the default 0 when the extra is absent,
     * means plain management.
     */
    private int type;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_manage);
        mContext = this;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        // BaseActivity runs initView before addListener, so onItemClick always sees this final
        // value.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            ((TextView) findViewById(R.id.txt_title)).setText("选择收货地址");
        }
        adapter = new AddressAdapter(mContext, list);
        listView.setAdapter(adapter);
    }

    /**
     * 地址列表
     */
    @Override
    public void initData() {
        // With no connection nothing is requested and no message is shown; the list keeps its
        // current rows.
        if (NetWorkUtils.isConnected(mContext)) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            RequestParams params = new RequestParams(Constant.getAddressListGet("address_list_get", LoginUtil.getUserId()));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Status 1 is success; any other status shows the server's message and
                        // leaves the list unchanged.
                        if (jsonObject.optInt("status") == 1) {
                            // Clearing before addAll replaces the rows rather than appending, so
                            // reloading after an add, edit or delete doesn't duplicate entries.
                            list.clear();
                            list.addAll(FastJsonTools.getPersons(jsonObject.optString("result"), Address.class));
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
                    // On a failed request only the loading HUD is closed; no error is shown and
                    // the list keeps its rows.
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
    public void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.txt_add).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_add:
                // Uses the same request code as the edit path; the answer is checked only by its
                // result code.
                startActivityForResult(new Intent(mContext, AddAddressActivity.class), 1002);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside picker mode a row tap does nothing; the row's own edit and delete buttons do the
        // work.
        if (type == 1) {
            Intent intent = new Intent();
            // putExtra compiles here only because Address is Serializable or Parcelable; the
            // caller receives the whole object, not just its id.
            intent.putExtra("address", list.get(position));
            setResult(OrderCommitActivity.RESULTADDRESS, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddAddressActivity saved an address
        if (resultCode == 1002) {
            // The request code is not checked, so both the add launch and the edit launch lead
            // here, and the whole list is fetched again.
            initData();
        }
    }

    private void confirmDelete(final Address address) {
        // "确定" is the only entry in the others array, so index 0 is the confirm choice and the
        // only one that deletes.
        new AlertView("提示", "是否确定删除该地址？", "取消", null, new String[]{"确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    deleteAddress(address.getAddressid());
                }
            }
        }).show();
    }

    /**
     * 删除地址，成功后重新加载列表
     */
    private void deleteAddress(String addressid) {
        if (NetWorkUtils.isConnected(mContext)) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            // Deletes by address id; the row is not removed locally, so the list only changes when
            // the reload after success returns.
            RequestParams params = new RequestParams(Constant.getAddressDeleteSet("address_delete_set", addressid));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            // Reloading from the server keeps the list matching what the server
                            // holds rather than patching it by hand.
                            initData();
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
     * An inner (non-static) class, so its click handlers can call the enclosing activity's
     * startActivityForResult and confirmDelete.
     */
    class AddressAdapter extends AbstractAdapter<Address> {

        AddressAdapter(Context context, List<Address> listData) {
            super(context, listData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView reuses row views, so both listeners are set again on every call; a recycled
            // row then acts on its current address, not the one it first showed.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_address_manage_item, parent, false);
            }
            // Final so both click listeners capture this row's address.
            final Address address = listData.get(position);
            ((TextView) convertView.findViewById(R.id.txt_name)).setText(address.getReceiver() + " " + address.getSextxt() + "   " + address.getPhone());
            ((TextView) convertView.findViewById(R.id.txt_address)).setText(address.getAddress() + " " + address.getSecondaddress());
            convertView.findViewById(R.id.txt_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("address", address);
                    // Started through the activity, so the answer reaches
                    // AddressManageActivity.onActivityResult and triggers a reload.
                    startActivityForResult(intent, 1002);
                }
            });
            convertView.findViewById(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(address);
                }
            });
            return convertView;
        }
    }
}
