/*
 * Fixes the start-up order every screen shares: onCreate runs the four abstract hooks in turn, so
 * views exist before initData runs and listeners are attached last. Clicks arrive through each
 * subclass's onClick, since the base implements View.OnClickListener.
 */
package com.quareren.bangouweb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 所有界面的基类：onCreate 中依次调用 initContentView、initView、initData、addListener
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState);
        initView();
        initData();
        addListener();
    }

    /** setContentView and view binding */
    public abstract void initContentView(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();

    public abstract void addListener();
}
