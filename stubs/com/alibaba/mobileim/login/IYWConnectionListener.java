// Stand-in for Alibaba IM's connection listener; code -3 in onDisconnect means kicked off.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
