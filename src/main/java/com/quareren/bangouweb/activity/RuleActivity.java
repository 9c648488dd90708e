package com.quareren.bangouweb.activity;

/**
 * 《用户服务协议》：服务器上 infotype 为 1 的文字
 */
public class RuleActivity extends InfoWebViewActivity {

    @Override
    public void initView() {
        getIntent().putExtra("title", "用户服务协议");
        getIntent().putExtra("infotype", "1");
        super.initView();
    }
}
