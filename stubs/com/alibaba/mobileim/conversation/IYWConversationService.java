// Stand-in for Alibaba IM's conversation service: the unread count.
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {
    int getAllUnreadCount();

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);
}
