/*
 * Reuses the inherited web info screen for the user agreement, giving it a title and the URL for
 * text info type "1".
 */
package com.quareren.bangouweb.activity;

import com.quareren.bangouweb.constant.Constant;

/**
 * 《用户服务协议》：服务器上 infotype 为 1 的文字
 */
public class RuleActivity extends InfoWebViewActivity {

    @Override
    public void initView() {
        // Written before super.initView() runs, so anything read there already sees this title.
        getIntent().putExtra("title", "用户服务协议");
        super.initView();
    }

    @Override
    protected String getUrl() {
        return Constant.getUserandshopSingletextinfoGet("userandshop_singletextInfo_get", "1");
    }
}
