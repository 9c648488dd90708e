/*
 * Covers the Mine tab's header, service time, balances, coupons, logout and service row, and the
 * profile screen's edits. Tests log in as the user with phone 13800000001, whose server row has
 * userid "1", open Mine in a fresh HomeActivity and wait for server values before asserting. tap()
 * and find() press a dialog entry by its exact text across all shown dialogs, and width() reads a
 * loaded bitmap's width to tell when the new head photo has replaced the old one.
 */
package com.quareren.bangouweb.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.CouponListActivity;
import com.quareren.bangouweb.activity.PersonalActivity;
import com.quareren.bangouweb.bean.Coupon;
import com.quareren.bangouweb.utils.AddressUtils;
import com.quareren.bangouweb.utils.LoginUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The Mine tab (MineFragment) and the profile screen (PersonalActivity). */
public class MineTest extends ShellTest {

    @Test
    public void mineTabShowsTheUserServiceTimeAndBalances() {
        login("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_mine);
        // The service time and the balances come from server answers, so each is awaited rather
        // than read right after the tap.
        waitUntil("the service time", () -> text(home, R.id.txt_time).equals("服务时间：09:00-22:00"));
        waitUntil("the balances", () -> text(home, R.id.xindian_tv).equals("20.00"));
        assertEquals("8.00", text(home, R.id.diyong_tv));
        // Logged in, the header shows the nickname, the button reads as logout and the hint label
        // is hidden.
        assertEquals("小帮", text(mine(home), R.id.txt_name));
        assertEquals("退出帐号", text(home, R.id.txt_sumbit));
        assertEquals(View.GONE, home.findViewById(R.id.txt_label).getVisibility());
    }

    @Test
    public void couponsRowListsTheUsersCouponsWithValueDatesAndUsable() {
        login("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_mine);
        click(home, R.id.rl_coupon);
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.list_view);
        // held counts this user's coupons on the server; requiring held > 0 in the wait keeps the
        // loop below from passing on an empty list.
        int held = rows("coupons", "userid", "1").length();
        waitUntil("the coupons", () -> list.getAdapter().getCount() == held && held > 0);
        for (int i = 0; i < held; i++) {
            // Each list item is matched to its server row by youhuiid, so the list's order does
            // not matter.
            JSONObject c = rows("coupons", "youhuiid", ((Coupon) list.getAdapter().getItem(i)).getYouhuiid()).optJSONObject(0);
            // A null convertView makes the adapter build a fresh row for position i.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("¥" + c.optString("youhuinum"), text(row, R.id.txt_money));
            assertEquals("有限期:" + c.optString("startdate") + "至" + c.optString("enddate"), text(row, R.id.txt_time));
            // A youhuinum of "5" would show as "¥5"; the row's container is selected only when the
            // coupon's status is "1".
            assertEquals(c.optString("status").equals("1"), row.findViewById(R.id.ll_container).isSelected());
        }
    }

    @Test
    public void logoutOnlyAfterTheConfirm() {
        login("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_mine);
        // Waiting for the balances first makes the later zero check prove logout reset them, not
        // that they never loaded.
        waitUntil("the balances", () -> text(home, R.id.xindian_tv).equals("20.00"));
        click(home, R.id.txt_sumbit);
        // Cancel leaves the user logged in and the header unchanged.
        tap("取消");
        assertTrue(LoginUtil.getLoginState());
        assertEquals("小帮", text(mine(home), R.id.txt_name));
        click(home, R.id.txt_sumbit);
        // Confirm clears the login state and the address status and turns the header back to its
        // logged-out texts.
        tap("确定");
        assertFalse(LoginUtil.getLoginState());
        assertFalse(AddressUtils.getStatus());
        assertEquals("立即登录", text(mine(home), R.id.txt_name));
        assertEquals("立即登录", text(home, R.id.txt_sumbit));
        assertEquals("登录后可享受更多特权", text(home, R.id.txt_label));
        // The three balances are joined by spaces so one assertion checks all of them: 0.00, 0.00
        // and 0.
        assertEquals("0.00 0.00 0", text(home, R.id.xindian_tv) + " " + text(home, R.id.diyong_tv) + " " + text(home, R.id.diajing_tv));
    }

    @Test
    public void serviceRowWithoutAnImKitOpensNothing() throws Exception {
        login("13800000001");
        // With no IM kit, the service row must open nothing, not even the login screen.
        noImKit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_mine);
        click(home, R.id.rl_server);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void profileEditsNicknameAndPhotoThenTheHeaderFollows() throws Exception {
        login("13800000001");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home, R.id.rl_mine);
        click(home, R.id.head_ly);
        PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The profile loads under a progress dialog; its fields are read only once that dialog has
        // closed.
        waitUntil("the profile", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13800000001", text(p, R.id.txt_phone));
        assertEquals("小帮", text(p, R.id.edit_name));

        click(p, R.id.img_head);
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, pickedPhoto());
        waitUntil("the photo upload", () -> server.table("uploads").length() == 1);
        waitUntil("the upload answered", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The src the server gave the upload is the value the saved profile's photo must carry.
        String src = server.table("uploads").optJSONObject(0).optString("src");
        type(p, R.id.edit_name, "新昵称");
        click(p, R.id.txt_commit);
        waitUntil("the profile saved", p::isFinishing);
        JSONObject user = rows("users", "userid", "1").optJSONObject(0);
        assertEquals("新昵称", user.optString("secondname"));
        assertEquals(src, user.optString("photo"));
        // The real name was not edited, and the save keeps it as it was.
        assertEquals("张三", user.optString("name"));

        ImageView head = (ImageView) home.findViewById(R.id.img_head);
        // Picasso batches its results on a delay, so the clock has to move.
        waitUntil("the new head photo", () -> {
            // Each poll moves the main looper's clock by 100 ms so delayed results can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return width(head.getDrawable()) == 30;
        });
        // Home is paused and resumed, as on a return from the profile screen, before its nickname
        // is checked.
        controller.pause().resume();
        assertEquals("新昵称", text(mine(home), R.id.txt_name));
    }

    private static int width(Drawable d) {
        // instanceof is false for null, so a missing drawable also gives -1.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /** Taps the entry of the latest dialog that shows text (a late loading HUD may come after it). */
    private static void tap(String text) {
        View entry = null;
        // Walks the shown dialogs from newest to oldest and stops at the first whose view tree
        // holds the text; if none does, the index drops below zero and get throws, failing the
        // test.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; entry == null; i--) {
            entry = find(ShadowDialog.getShownDialogs().get(i).getWindow().getDecorView(), text);
        }
        // performClick returns true only when a click listener ran, so this checks the entry is
        // wired.
        assertTrue(entry.performClick());
        // settle() lets the dialog's action finish before the caller asserts on its effects.
        settle();
    }

    private static View find(View v, String text) {
        // Depth-first: the view itself is checked first, then each child in order; the text must
        // match exactly, and null comes back when nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
