// Stand-in for Alibaba IM's chat-page customisation base: the chat title, the peer id by default.
package com.alibaba.mobileim.aop.custom;

public class IMChattingPageUI {
    public String getCustomTitle(String peerId) {
        return peerId;
    }
}
