/*
 * Shows a help menu whose three question rows each open InfoWebViewActivity with a title and an
 * infotype string, and whose back row closes the screen. initContentView binds the views and must
 * run before addListener, which sets listeners on those fields. All four rows share this
 * activity's onClick, which dispatches by view id.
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

public class HelpActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;//返回键
    @BindView(R.id.rl_problem_pay)
    RelativeLayout rlProblemPay;//支付问题
    @BindView(R.id.rl_problem_order)
    RelativeLayout rlProblemOrder;//订单问题
    @BindView(R.id.rl_problem_coupon)
    RelativeLayout rlProblemCoupon;//优惠券问题

    /**
     * Set in initContentView and used as the Intent's source context when opening
     * InfoWebViewActivity.
     */
    private Context mContext;


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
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
        rlBack.setOnClickListener(this);
        rlProblemPay.setOnClickListener(this);
        rlProblemCoupon.setOnClickListener(this);
        rlProblemOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回键
                finish();
                break;
            // Each row sends its own infotype, "2", "3" or "4", with the title to show; the braces
            // keep each case's Intent variable local to that case.
            case R.id.rl_problem_pay: {//支付问题
                Intent pay = new Intent(mContext, InfoWebViewActivity.class);
                pay.putExtra("title", "支付问题");
                pay.putExtra("infotype", "2");
                startActivity(pay);
            }
            break;
            case R.id.rl_problem_order: {//订单问题
                Intent order = new Intent(mContext, InfoWebViewActivity.class);
                order.putExtra("title", "订单问题");
                order.putExtra("infotype", "3");
                startActivity(order);
            }
            break;
            case R.id.rl_problem_coupon: {//优惠券问题
                Intent coupon = new Intent(mContext, InfoWebViewActivity.class);
                coupon.putExtra("title", "优惠问题");
                coupon.putExtra("infotype", "4");
                startActivity(coupon);
            }
            break;

        }
    }
}
