// Stand-in for Alibaba IM's YWIMKit: login needs a non-empty user id and password; unread count 0; chat Intent names the peer.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.login.YWIMCore;

public class YWIMKit {
    private final String userId;
    private final YWIMCore imCore = new YWIMCore();

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public int getAllUnreadCount() {
            return 0;
        }

        @Override
        public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        }

        @Override
        public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        }
    };

    YWIMKit(String userId) {
        this.userId = userId;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public void setShortcutBadger(int count) {
    }

    /** The result comes on the main thread, after the call returns, as from the service. */
    public void login(final String password, final IWxCallback callback) {
        final boolean ok = userId != null && !userId.isEmpty() && password != null && !password.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(1, "帐号或密码为空");
                }
            }
        });
    }

    /** The stand-in keeps no session, so there is nothing to end. */
    public void logout() {
    }

    public Intent getChattingActivityIntent(String peerId) {
        Intent intent = new Intent(YWChannel.getApplication(), ChattingActivity.class);
        return intent.putExtra(ChattingActivity.EXTRA_PEER, peerId);
    }

    /** The stand-in's chat screen names only the peer, so the peer's app key is not passed on. */
    public Intent getChattingActivityIntent(String peerId, String peerAppKey) {
        return getChattingActivityIntent(peerId);
    }
}
