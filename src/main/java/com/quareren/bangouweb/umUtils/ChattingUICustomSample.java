/*
 * Overrides just the chat page title: peer id "kefu" gets a fixed title, and any other id, null
 * included, gets the SDK default.
 */
package com.quareren.bangouweb.umUtils;

import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

/**
 * 聊天界面自定义：与客服聊天时标题显示“在线客服”
 */
public class ChattingUICustomSample extends IMChattingPageUI {

    @Override
    public String getCustomTitle(String peerId) {
        return "kefu".equals(peerId) ? "在线客服" : super.getCustomTitle(peerId);
    }
}
