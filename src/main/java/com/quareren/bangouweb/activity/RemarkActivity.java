/*
 * Edits an order's remark. The current text arrives in the "data" extra, and confirming returns
 * the edited text to the caller. The back button finishes without setting a result, so the caller
 * gets RESULT_CANCELED and a null intent.
 */
package com.quareren.bangouweb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;

/**
 * 订单备注：带入当前备注（extra "data"），确定后以结果码 1101 返回 "data"
 */
public class RemarkActivity extends BaseActivity {
    private EditText editMsg;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remark);
    }

    @Override
    public void initView() {
        editMsg = (EditText) findViewById(R.id.edit_msg);
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            editMsg.setText(data);
            // Puts the cursor after the prefilled text, so typing adds to the end instead of
            // inserting at the start.
            editMsg.setSelection(data.length());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.txt_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_commit:
                Intent intent = new Intent();
                // Returned as typed and not trimmed; an empty field comes back as an empty string,
                // not as null.
                intent.putExtra("data", editMsg.getText().toString());
                setResult(AppConfig.REFRESH_REMARK, intent);
                finish();
                break;
        }
    }
}
