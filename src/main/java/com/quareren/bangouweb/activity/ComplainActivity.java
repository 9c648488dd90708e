/*
 * Reuses SuggestActivity's feedback screen, swapping in its own layout and commit URL. initView
 * calls super first so the shared fields are bound before the three extra fields. getCommitUrl
 * reads city, shop address and shop name at commit time and sends them along with the content,
 * photo and phone the base class supplies.
 */
package com.quareren.bangouweb.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.LoginUtil;

import java.io.UnsupportedEncodingException;

/**
 * 商家投诉：意见反馈的表单，另加城市、商家地址和商家名称
 */
public class ComplainActivity extends SuggestActivity {
    private EditText editCity;
    private EditText editAddress;
    private EditText editShopname;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complain);
        // mContext is the inherited field; it is set here because this override does not call the
        // base initContentView.
        mContext = this;
    }

    @Override
    public void initView() {
        super.initView();
        editCity = (EditText) findViewById(R.id.edit_city);
        editAddress = (EditText) findViewById(R.id.edit_address);
        editShopname = (EditText) findViewById(R.id.edit_shopname);
    }

    @Override
    protected String getCommitUrl(String content, String photo, String phone) throws UnsupportedEncodingException {
        return Constant.getUserTousuSet("user_tousu_set", LoginUtil.getUserId(), editCity.getText().toString(),
                editAddress.getText().toString(), editShopname.getText().toString(), content, photo, phone);
    }
}
