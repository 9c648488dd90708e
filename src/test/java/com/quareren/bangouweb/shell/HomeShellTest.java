/*
 * Drives HomeActivity under Robolectric and checks its tab host, the login gate on the order tab
 * and the Mine rows, the "index" extra, the double back press, the cart wipe at start and the IM
 * login glue. Each test builds a fresh activity with buildActivity().setup() and acts through
 * helpers inherited from ShellTest such as click, text, login, smsLogin, waitUntil and settle.
 * Login state is process state read through LoginUtil, so some tests call login() before the
 * activity exists. visible() finds the one tab fragment on screen and fails if two are shown, so
 * every tab assertion also checks that invariant.
 */
package com.quareren.bangouweb.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.alibaba.mobileim.ChattingActivity;
import com.alibaba.mobileim.login.YWLoginState;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.AddressManageActivity;
import com.quareren.bangouweb.activity.CollectionActivity;
import com.quareren.bangouweb.activity.ComplainActivity;
import com.quareren.bangouweb.activity.CouponListActivity;
import com.quareren.bangouweb.activity.EvaluateActivity;
import com.quareren.bangouweb.activity.HelpActivity;
import com.quareren.bangouweb.activity.LoginActivity;
import com.quareren.bangouweb.activity.PersonalActivity;
import com.quareren.bangouweb.activity.SuggestActivity;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.fragment.HomeFragment;
import com.quareren.bangouweb.fragment.MineFragment;
import com.quareren.bangouweb.fragment.OrderFragment;
import com.quareren.bangouweb.umUtils.LoginSampleHelper;
import com.quareren.bangouweb.utils.LoginUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** HomeActivity: the tabs, the order tab's login, the index extra, back twice, the cart wipe, the IM glue. */
public class HomeShellTest extends ShellTest {

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        // setup() runs create, start and resume, so the first assertion pins the home tab as the
        // default with no tap.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(visible(home) instanceof HomeFragment);
        click(home, R.id.rl_mine);
        Fragment mine = visible(home);
        assertTrue(mine instanceof MineFragment);
        assertTrue(home.findViewById(R.id.txt_mine).isSelected());
        assertFalse(home.findViewById(R.id.txt_home).isSelected());
        click(home, R.id.rl_home);
        assertTrue(visible(home) instanceof HomeFragment);
        click(home, R.id.rl_mine);
        // assertSame rather than instanceof: coming back to Mine must reuse the fragment made on
        // the first visit, so tabs are hidden and shown, not recreated.
        assertSame(mine, visible(home));
    }

    @Test
    public void loginGatesTheOrderTabAndMineRows() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowActivity shadow = shadowOf(home);
        click(home, R.id.rl_mine);
        // Logged out, each of these nine rows must open LoginActivity; the first eight are later
        // paired by index with screens, so the two arrays must stay in the same order.
        int[] rows = {R.id.rl_complain, R.id.rl_suggest, R.id.rl_address, R.id.rl_coupon, R.id.head_ly,
                R.id.rl_collect, R.id.rl_evaluate, R.id.rl_server, R.id.txt_sumbit};
        for (int row : rows) {
            click(home, row);
            assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Help is the row that opens its screen without a login.
        click(home, R.id.rl_help);
        assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The order tab starts the login for a result, with request code 1007 and a "type" extra
        // of 2.
        click(home, R.id.rl_order);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(1007, asked.requestCode);
        assertEquals(2, asked.intent.getIntExtra("type", -1));
        // Until the login answers, the selection stays on Mine, so a cancelled login leaves the
        // user on the tab they were on.
        assertTrue(home.findViewById(R.id.txt_mine).isSelected());
        // The activity is paused before the login and resumed after receiveResult, as with a real
        // result, so the result is handled before the resume.
        controller.pause();
        LoginActivity login = smsLogin(asked.intent, "13800001111");
        // The login screen answers with the same code it was asked with, 1007.
        assertEquals(1007, shadowOf(login).getResultCode());
        shadow.receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        controller.resume();
        assertTrue(visible(home) instanceof OrderFragment);
        assertTrue(home.findViewById(R.id.txt_order).isSelected());

        // Logged in now (the Mine tab was made before): the masked phone for a name, each row opens
        // its screen, 客服 the chat with kefu.
        click(home, R.id.rl_mine);
        // The name masks the middle four digits: 13800001111 shows as 138, ****, 1111.
        assertEquals("138****1111", text(visible(home).getView(), R.id.txt_name));
        // Drops the login intents recorded earlier, so each getNextStartedActivity below returns
        // what the row tapped just now opened.
        shadow.clearNextStartedActivities();
        Class<?>[] screens = {ComplainActivity.class, SuggestActivity.class, AddressManageActivity.class, CouponListActivity.class,
                PersonalActivity.class, CollectionActivity.class, EvaluateActivity.class, ChattingActivity.class};
        Intent opened = null;
        // The loop runs over screens.length, eight, so rows[8], the submit button, is not tapped
        // here; after the loop opened holds the chat intent.
        for (int i = 0; i < screens.length; i++) {
            click(home, rows[i]);
            opened = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        assertEquals("kefu", opened.getStringExtra(ChattingActivity.EXTRA_PEER));
    }

    @Test
    public void indexExtraOpensTheOrderTab() {
        // The user is stored before the activity is built, so the order tab can open with no login
        // prompt.
        login("13800001111");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The static flag is set before the new intent arrives and must read false afterwards, so
        // the activity clears it once the extra is handled.
        HomeActivity.isOrderInt = true;
        // Index 1 selects the order tab; the intent is delivered between pause and resume, as a
        // running activity would get it.
        controller.pause().newIntent(new Intent(home, HomeActivity.class).putExtra("index", 1)).resume();
        assertTrue(visible(home) instanceof OrderFragment);
        assertTrue(home.findViewById(R.id.txt_order).isSelected());
        assertFalse(HomeActivity.isOrderInt);
    }

    @Test
    public void backTwiceLeaves() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One ACTION_DOWN event is sent twice with no clock moved between, so only a second press
        // within the window is covered: the first shows the toast, the second finishes.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("请再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void cartIsEmptiedAtStart() {
        // A cart row saved through DBFlow before the activity starts; the precondition check below
        // proves it is there.
        ProductBean left = new ProductBean();
        left.productspecid = "1";
        left.productid = "1";
        left.shopid = "1";
        left.count = "2";
        left.save();
        assertTrue(SQLite.select().from(ProductBean.class).where().querySingle() != null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The wipe does not finish inside setup(), so the test polls the table instead of
        // asserting at once.
        waitUntil("the cart emptied", () -> SQLite.select().from(ProductBean.class).where().querySingle() == null);
    }

    @Test
    public void imGlueFollowsTheStoredLogin() {
        // An IM kit with no stored user: the shell asks for a login at start.
        LoginSampleHelper.getInstance().initIMKit("1", "app");
        // After initIMKit with no stored IM user, starting the shell must launch LoginActivity
        // with isFirstStart set to true.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent asked = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(asked.getBooleanExtra("isFirstStart", false));
        // The first activity is torn down in full so only one HomeActivity is alive for the IM
        // state change below.
        first.pause().stop().destroy();

        // Logged in, the IM auto-login dropping to idle signs in to IM again and the user stays logged in.
        login("13800001111");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Dropping the auto-login state to idle stands for the IM session ending; settle() runs
        // before the checks so the shell's reaction has happened.
        LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
        settle();
        assertTrue(LoginUtil.getLoginState());
        // No login screen is started: the shell signs in to IM again rather than logging the user
        // out.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Returns the one fragment that is added and not hidden, or null if none is; getFragments can
     * hold null entries, hence the null check.
     */
    private static Fragment visible(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }
}
