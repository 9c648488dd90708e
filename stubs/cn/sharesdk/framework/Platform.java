// Stand-in for ShareSDK's Platform: authorize() takes the user id from system property sharesdk.qq.userid / sharesdk.wechat.userid.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Answers on a background thread, as the service does. */
    public void authorize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id is read from a system property, not from the sign-in inside the QQ
                // or WeChat app that ShareSDK uses; if the property is missing, onError is called.
                String userId = System.getProperty("sharesdk." + name.toLowerCase() + ".userid");
                if (listener == null) {
                    return;
                }
                if (userId == null || userId.isEmpty()) {
                    listener.onError(Platform.this, ACTION_AUTHORIZING, new IllegalStateException(name + " authorization failed"));
                } else {
                    db.userId = userId;
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                }
            }
        }).start();
    }
}
