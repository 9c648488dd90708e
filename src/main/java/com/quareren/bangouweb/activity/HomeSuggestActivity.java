/*
 * Shows a menu of three rows: complaint opens ComplainActivity, suggestion opens SuggestActivity,
 * and back closes this screen. The views are bound in initContentView, addListener sends all three
 * rows to onClick, and initView and initData do nothing.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.R;

public class HomeSuggestActivity extends BaseActivity{
    @BindView(R.id.rl_complain)
    RelativeLayout rlComplain;
    @BindView(R.id.rl_suggest)
    RelativeLayout rlSuggest;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Used as the source context of the Intents that open the two follow-up screens.
     */
    private Context mContext;
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_suggest);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        rlComplain.setOnClickListener(this);
        rlSuggest.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_complain:
                // The new screen is started without finish, so back from it returns to this menu.
                startActivity(new Intent(mContext,ComplainActivity.class));
                break;
            case R.id.rl_suggest:
                startActivity(new Intent(mContext,SuggestActivity.class));
                break;
            default:
                break;
        }

    }
}
