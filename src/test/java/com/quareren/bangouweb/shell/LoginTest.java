/*
 * Exercises LoginActivity and the screens it leads to: code requests, the input checks, the login
 * request, the IM auto-login, third-party login with phone binding, and the terms page. Codes are
 * read back from the server's "codes" rows, so a test can type the code that was actually issued.
 * After a login the user's fields are kept by LoginUtil, AddressUtils and the IM prefs, which the
 * tests read directly. Third-party identities are set as the system properties
 * sharesdk.wechat.userid and sharesdk.qq.userid before the tap.
 */
package com.quareren.bangouweb.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.mobileim.utility.IMPrefsTools;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.BingPhoneActivity;
import com.quareren.bangouweb.activity.LoginActivity;
import com.quareren.bangouweb.activity.RuleActivity;
import com.quareren.bangouweb.umUtils.InitHelper;
import com.quareren.bangouweb.utils.AddressUtils;
import com.quareren.bangouweb.utils.LoginUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** LoginActivity: SMS and voice code, the checks, third-party login with phone binding, the terms. */
public class LoginTest extends ShellTest {

    @Test
    public void smsCodeLoginStoresTheUserAndAnswersTheCaller() {
        // A caller that passes type 1 is answered with result code 1006, where the order tab's
        // type 2 gets 1007.
        LoginActivity a = smsLogin(new Intent().putExtra("type", 1), "13800000001");
        assertEquals(1006, shadowOf(a).getResultCode());
        // A login stores locally the user id, nickname, IM password and default address, and also
        // writes the userId to the IM prefs.
        assertTrue(LoginUtil.getLoginState());
        assertEquals("1", LoginUtil.getUserId());
        assertEquals("小帮", LoginUtil.getSecondName());
        assertEquals("im123456", LoginUtil.getPsw());
        assertEquals("1", IMPrefsTools.getStringPrefs(RuntimeEnvironment.getApplication(), "userId"));
        assertTrue(AddressUtils.getStatus());
        assertEquals("杭州市上城区湖滨路1号", AddressUtils.getAddress());
    }

    @Test
    public void voiceCodeCountsDownSixtySeconds() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edit_phone, "13800001111");
        click(a, R.id.txt_code_yuyin);
        // The voice request is stored server-side as a code row whose type is "2".
        waitUntil("the voice code", () -> rows("codes", "mobile", "13800001111").length() > 0);
        assertEquals("2", rows("codes", "mobile", "13800001111").optJSONObject(0).optString("type"));
        settle();
        // Once the request is answered the label counts down from sixty seconds and the button
        // cannot be tapped meanwhile.
        assertEquals("语音获取(59秒后重新获取)", text(a, R.id.txt_code_yuyin));
        assertFalse(a.findViewById(R.id.txt_code_yuyin).isClickable());
        // The countdown runs on the main looper, so it ends only as that clock moves; 61 seconds
        // passes the sixty and brings back the plain label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("语音获取", text(a, R.id.txt_code_yuyin));
        assertTrue(a.findViewById(R.id.txt_code_yuyin).isClickable());
    }

    @Test
    public void wrongPhoneOrCodeIsRefused() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A ten-digit number is refused locally with a toast, so no code request is made.
        type(a, R.id.edit_phone, "1380000111");
        click(a, R.id.txt_code);
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, "13800001111");
        click(a, R.id.txt_code);
        waitUntil("the SMS code", () -> rows("codes", "mobile", "13800001111").length() > 0);
        settle();
        String code = rows("codes", "mobile", "13800001111").optJSONObject(0).optString("code");
        // Picks a code sure to differ from the issued one: "0000", or "1111" when the issued code
        // is "0000".
        type(a, R.id.edit_code, code.equals("0000") ? "1111" : "0000");
        click(a, R.id.txt_login);
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        settle();
        // A wrong code leaves the user logged out and creates no user row for the phone.
        assertFalse(LoginUtil.getLoginState());
        assertEquals(0, rows("users", "phone", "13800001111").length());
    }

    @Test
    public void failedLoginRequestLeavesTheButtonUsable() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edit_phone, "13800001111");
        click(a, R.id.txt_code);
        waitUntil("the SMS code", () -> rows("codes", "mobile", "13800001111").length() > 0);
        settle();
        type(a, R.id.edit_code, rows("codes", "mobile", "13800001111").optJSONObject(0).optString("code"));
        // With the server stopped the login request fails, and the test waits for the button to
        // become clickable again.
        server.stop();
        click(a, R.id.txt_login);
        waitUntil("the login button usable again", () -> a.findViewById(R.id.txt_login).isClickable());
        assertFalse(LoginUtil.getLoginState());
        assertFalse(a.isFinishing());
        // Offline the tap sends nothing, and the button stays usable too.
        online(false);
        click(a, R.id.txt_login);
        assertTrue(a.findViewById(R.id.txt_login).isClickable());
    }

    @Test
    public void imAutoLoginAtStartLeavesTheLoginScreen() {
        // A stored user means the IM SDK, initialised after the screen exists, logs in by itself,
        // and the login screen hands over to HomeActivity.
        login("13800001111");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        InitHelper.initYWSDK(RuntimeEnvironment.getApplication());
        waitUntil("the login screen left", a::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirdPartyLoginBindsAPhoneFirstAndReplacesThePreviousAccount() {
        login("13800000001");
        // The earlier account stays stored but logged out; the WeChat login below must replace it.
        LoginUtil.putLoginState(false);
        System.setProperty("sharesdk.wechat.userid", "wx-openid-1");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 2)).setup().get();
        click(a, R.id.ll_wechat);
        // The binding screen starts after the third-party answer, not during the tap, so the test
        // waits for it.
        waitUntil("the phone binding screen", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BingPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
        // The server has already made a user for the WeChat id and its userid goes to the binding
        // screen, yet the app stays logged out until a phone is bound.
        JSONObject user = rows("users", "weixinid", "wx-openid-1").optJSONObject(0);
        assertEquals(user.optString("userid"), bind.intent.getStringExtra("userid"));
        assertFalse(LoginUtil.getLoginState());

        BingPhoneActivity b = Robolectric.buildActivity(BingPhoneActivity.class, bind.intent).setup().get();
        // Ten digits again: the binding screen refuses the number with its own toast.
        type(b, R.id.edit_text, "1390000222");
        click(b, R.id.txt_commit);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(b, R.id.edit_text, "13900002222");
        click(b, R.id.txt_commit);
        waitUntil("the phone bound", b::isFinishing);
        // Binding stores the phone on the WeChat user's row and logs that user in locally.
        assertEquals("13900002222", rows("users", "weixinid", "wx-openid-1").optJSONObject(0).optString("phone"));
        assertTrue(LoginUtil.getLoginState());
        assertEquals("13900002222", LoginUtil.getPhoneNum());
        // The binding result is passed back to the login screen, which then finishes with 1007 and
        // stores the new user's id in the IM prefs.
        shadowOf(a).receiveResult(bind.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        waitUntil("the login completed", a::isFinishing);
        assertEquals(1007, shadowOf(a).getResultCode());
        assertEquals(user.optString("userid"), IMPrefsTools.getStringPrefs(a, "userId"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_mine);
        // A new home shows the bound phone masked, 139****2222, so the previous account's name is
        // gone.
        assertEquals("139****2222", text(mine(home), R.id.txt_name));

        // Next time the bound account logs in at once; QQ signs in under its own key.
        LoginUtil.putLoginState(false);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.ll_wechat);
        waitUntil("login", again::isFinishing);
        assertTrue(LoginUtil.getLoginState());
        System.setProperty("sharesdk.qq.userid", "qq-openid-1");
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.ll_qq);
        // QQ creates its own user row keyed by the qq field, apart from the WeChat one.
        waitUntil("the QQ user", () -> rows("users", "qq", "qq-openid-1").length() == 1);
        // Clearing the properties keeps these ids from reaching later tests in the same JVM.
        System.clearProperty("sharesdk.wechat.userid");
        System.clearProperty("sharesdk.qq.userid");
    }

    @Test
    public void termsShowTheRuleText() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.txt_rule);
        Intent rule = shadowOf(a).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        RuleActivity r = Robolectric.buildActivity(RuleActivity.class, rule).setup().get();
        // The terms text is fetched after the screen opens, so the test waits for it before
        // checking the title.
        waitUntil("the terms", () -> page((WebView) r.findViewById(R.id.web)).contains("用户注册即表示同意本条款"));
        assertEquals("用户服务协议", text(r, R.id.txt_title));
    }
}
