/*
 * Shows a form that creates a new delivery address or edits an existing one. initView sets up the
 * Saripaar validator and, when an Address extra is passed in, fills the form and keeps its
 * coordinates and addressid, which switches submission to edit mode. Tapping the address line
 * opens HomeSearchAddressActivity, and onActivityResult copies the chosen place's name and
 * coordinates back. Commit runs validation; on success it sends a GET request built by
 * Constant.getAddressAddSet. When the server answers with status 1, the activity returns result
 * 1002 and closes.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.Address;
import com.quareren.bangouweb.bean.SearchAddress;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import info.qualetro.simplehud.SimpleHUD;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新增收货地址
 */
public class AddAddressActivity extends BaseActivity {


    @NotEmpty(message = "姓名不能为空")
    @Order(1)
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    /**
     * min and max are both 11, so only an input of exactly 11 characters passes. For example, a
     * 10-digit number is rejected. Only the length is checked, not whether the characters are
     * digits.
     */
    @Length(min = 11, max = 11, message = "电话号码不正确")
    @Order(2)
    @BindView(R.id.edit_phone)
    EditText editPhone;
    /**
     * txtAddress is not typed into. It is filled from the address search result or from a
     * passed-in Address, so this rule fails until one of those has happened.
     */
    @NotEmpty(message = "地址不能为空")
    @Order(3)
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @NotEmpty(message = "详细地址不能为空")
    @Order(4)
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    private Context mContext;
    /**
     * Both coordinates stay null unless an Address extra or a search result sets them, and they
     * are sent as they stand.
     */
    private String longitude;
    private String latitude;
    private Validator validator;
    /**
     * null means a new address. A value taken from the passed-in Address makes the request carry
     * this id, so the server edits that record.
     */
    private String addressid = null;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {

        validator = new Validator(mContext);
        // RegistrationActivity here is the inner listener class declared below, not a started
        // activity. As an inner instance it reads this activity's views and state when validation
        // completes.
        validator.setValidationListener(new RegistrationActivity());

        // An Address extra means edit mode. Without it the form starts empty and addressid stays
        // null.
        Address address = (Address) getIntent().getSerializableExtra("address");

        if (address != null) {
            latitude = address.getLatitude();
            longitude = address.getLongitude();
            editName.setText(address.getReceiver());
            // Any sex text other than "先生" selects rb_woman.
            rgSex.check(address.getSextxt().equals("先生") ? R.id.rb_man : R.id.rb_woman);
            editPhone.setText(address.getPhone());
            editAddress.setText(address.getSecondaddress());
            txtAddress.setText(address.getAddress());
            addressid = address.getAddressid();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        txtCommit.setOnClickListener(this);
        txtAddress.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交
            case R.id.txt_commit:
                //表单验证
                validator.validate();
                break;
            //搜索地址
            case R.id.txt_address:
                Intent intent = new Intent(mContext, HomeSearchAddressActivity.class);
                // Request code 1008 is not checked in onActivityResult; only the result code
                // decides what happens.
                startActivityForResult(intent, 1008);
                break;
            //返回
            case R.id.rl_back:
                finish();
                break;
        }
    }

    //表单验证
    class RegistrationActivity implements Validator.ValidationListener {

        @Override
        public void onValidationSucceeded() {
            // When there is no network connection nothing is sent, and no message is shown.
            boolean isConnected = NetWorkUtils.isConnected(mContext);
            if (isConnected) {

                String url = null;
                // The two calls differ only in that the edit form passes addressid right after the
                // action name, before the user id.
                if (addressid == null) {
                    url = Constant.getAddressAddSet("address_add_set",
                            LoginUtil.getUserId(),
                            txtAddress.getText().toString(),
                            editName.getText().toString(),
                            editPhone.getText().toString(),
                            rgSex.getCheckedRadioButtonId() == R.id.rb_man ? "先生" : "女士",
                            longitude, //经度
                            latitude, //纬度
                            editAddress.getText().toString());//二级地址
                } else {
                    url = Constant.getAddressAddSet("address_add_set",
                            addressid,
                            LoginUtil.getUserId(),
                            txtAddress.getText().toString(),
                            editName.getText().toString(),
                            editPhone.getText().toString(),
                            rgSex.getCheckedRadioButtonId() == R.id.rb_man ? "先生" : "女士",
                            longitude, //经度
                            latitude, //纬度
                            editAddress.getText().toString());//二级地址
                }
                RequestParams params = new RequestParams(url);
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // status 1 means the save succeeded. Any other status shows the
                            // server's message and leaves the form open for another try.
                            if (jsonObject.optInt("status") == 1) {
                                SimpleHUD.showSuccessMessage(mContext, "添加成功");
                                // Result code 1002 with an empty Intent tells the calling screen
                                // that an address was saved.
                                setResult(1002, new Intent());
                                finish();
                            } else {
                                SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged, and the form stays
                            // open with no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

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
        public void onValidationFailed(List<ValidationError> errors) {
            // Only the first error is shown, collated into one message for its field.
            SimpleHUD.showErrorMessage(mContext, errors.get(0).getCollatedErrorMessage(mContext));
        }
    }

    //activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the search screen closes without setting a result Intent, for example
        // on back. Returning here avoids reading extras from null.
        if (data == null) {
            return;
        }

        switch (resultCode) {
            // 1011 is the result code whose Intent carries a SearchAddress under "data". Other
            // result codes are ignored.
            case 1011:
                SearchAddress address = (SearchAddress) data.getSerializableExtra("data");
                latitude = address.getLatitude();
                longitude = address.getLongitude();
                txtAddress.setText(address.getName());
                break;
        }
    }

}
