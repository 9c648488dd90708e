// Stand-in for Alibaba IM's YWIMCore: the stand-in never drops or kicks a connection, so listeners are not called.
package com.alibaba.mobileim.login;

public class YWIMCore {
    public void addConnectionListener(IYWConnectionListener listener) {
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
    }
}
