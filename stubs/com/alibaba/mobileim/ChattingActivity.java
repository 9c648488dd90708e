// Stand-in for Alibaba IM's chat screen: names the peer, with the title the bound chat-page advice gives.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

public class ChattingActivity extends Activity {
    public static final String EXTRA_PEER = "peerId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String peer = getIntent().getStringExtra(EXTRA_PEER);
        IMChattingPageUI ui = (IMChattingPageUI) AdviceBinder.newAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        TextView title = new TextView(this);
        title.setPadding(32, 32, 32, 32);
        title.setTextSize(18);
        title.setText(ui != null ? ui.getCustomTitle(peer) : peer);
        // The screen holds only a title view, with no message list or input box, unlike the SDK's
        // chat screen.
        setContentView(title);
    }
}
