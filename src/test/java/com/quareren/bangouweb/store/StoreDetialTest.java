/*
 * Tests the shop page as the shop lists open it: the header with its notice and turning offers,
 * the new and resting badges, and collecting the shop. It also covers the 点菜 tab with its category
 * and product lists, the cart bar and steppers kept in the cart table, the comments and details
 * tabs, and search inside the shop. Each test opens a shop through StoreBase.open, which fetches
 * the shop row from the API server and waits for the menu. Steps that need a login are tried
 * before and after logging in. Results from the login, detail and search screens are passed to the
 * shop through receiveResult.
 */
package com.quareren.bangouweb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.HomeAdvDetialActivity;
import com.quareren.bangouweb.activity.LoginActivity;
import com.quareren.bangouweb.activity.OrderCommitActivity;
import com.quareren.bangouweb.activity.PicActivity;
import com.quareren.bangouweb.activity.ProductDetialActivity;
import com.quareren.bangouweb.activity.StoreSearchActivity;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.fragment.DetialFragment;
import com.quareren.bangouweb.fragment.EvaluateFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import server.ApiServer;

public class StoreDetialTest extends StoreBase {

    /**
     * Reads a header TextView by id from the page's window.
     */
    private String header(int id) {
        return text(store.getWindow().getDecorView(), id);
    }

    /** The offer on show: under Robolectric the switcher's texts all land in its second child. */
    private String offer() {
        return ((TextView) ((TextSwitcher) store.findViewById(R.id.shop_huodong_ts)).getChildAt(1)).getText().toString();
    }

    @Test
    public void headerShowsTheShopItsNoticeAndRollingOffers() throws Exception {
        open("1");
        assertEquals("老杭州面馆", header(R.id.txt_title));
        // The header shows the minimum and the fee as whole yuan, while the cart bar writes them
        // as floats ("20.0元起送", "另需配送费¥3.0").
        assertEquals("起送价 ¥20", header(R.id.base_money));
        assertEquals("配送费 ¥3", header(R.id.send_money));
        assertEquals("30分钟送达", header(R.id.send_time));
        assertEquals("公告：本店面条现煮现做，高峰期请耐心等待。", header(R.id.shop_notice_tv));
        // an old shop that serves has no badge
        assertEquals(View.GONE, store.findViewById(R.id.xindian1).getVisibility());
        assertEquals("满30减5，满60减12", offer());
        // The offers turn every 3000 ms and wrap around after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("满50送酸梅汤一杯", offer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("满30减5，满60减12", offer());

        click(store, R.id.shop_notice_ly);
        Intent notice = started(store, HomeAdvDetialActivity.class);
        // The notice screen gets a fixed subject and the notice text without the "公告：" prefix the
        // header adds.
        assertEquals("公告", notice.getStringExtra("subject"));
        assertEquals("本店面条现煮现做，高峰期请耐心等待。", notice.getStringExtra("content"));
        click(store, R.id.rl_back);
        assertTrue(store.isFinishing());
        // once the page is gone its offers stop turning
        storeScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // After destroy, another 3000 ms leaves the first offer in place.
        assertEquals("满30减5，满60减12", offer());
    }

    private int badge() {
        View v = store.findViewById(R.id.xindian1);
        // Returns the resource the badge's background was made from, or 0 when no badge shows, so
        // each shop's case is a single number.
        return v.getVisibility() == View.VISIBLE ? shadowOf(v.getBackground()).getCreatedFromResId() : 0;
    }

    @Test
    public void badgeMarksNewShopsAndRestingShops() throws Exception {
        open("2"); // 5 days old, serving
        assertEquals(R.mipmap.xindian_yun_icon, badge());
        open("8"); // 10 days old, resting
        // A resting shop gets the resting badge even when it is young enough for the new shop
        // badge, as shop 8 at 10 days shows.
        assertEquals(R.mipmap.qiuxi_yun_icon, badge());
        open("5"); // 300 days old, resting
        assertEquals(R.mipmap.qiuxi_yun_icon, badge());
    }

    @Test
    public void collectAndUncollectTheShopWithTheStarFollowingTheServer() throws Exception {
        login("13800000001");
        open("1");
        View star = store.findViewById(R.id.img_collect);
        assertFalse(star.isSelected());
        click(store, R.id.img_collect);
        // Waits until the server's collections table holds one row for user 1.
        waitUntil("the collection", () -> rows("collections", "userid", "1").length() == 1);
        settle();
        assertTrue(star.isSelected());
        assertEquals("1", rows("collections", "userid", "1").optJSONObject(0).optString("shopid"));

        // Opening the shop again reads the collected state from the server, so the star starts
        // selected.
        open("1");
        assertTrue(store.findViewById(R.id.img_collect).isSelected());
        click(store, R.id.img_collect);
        waitUntil("the star off", () -> !store.findViewById(R.id.img_collect).isSelected());
        // Taking the star off removes the server row as well.
        assertEquals(0, rows("collections", "userid", "1").length());
    }

    @Test
    public void menuListsCategoriesProductsAndTheCouponStrip() throws Exception {
        open("1");
        ListView left = (ListView) pf(R.id.list_view_left);
        // The left list holds the shop's three categories, and the menu holds six products.
        assertEquals(3, left.getAdapter().getCount());
        assertEquals("招牌面", text(left.getAdapter().getView(0, null, left), R.id.txt_title));
        assertEquals("饮品", text(left.getAdapter().getView(2, null, left), R.id.txt_title));
        assertEquals(6, menu().getCount());
        assertEquals(View.VISIBLE, pf(R.id.youhui_ly).getVisibility());
        View noodles = row("牛肉面");
        assertEquals("¥16", text(noodles, R.id.txt_price));
        assertEquals("¥18", text(noodles, R.id.txt_price_old));
        // 16 / 18 ≈ 0.889 shows as 8.9折, as on the detail screen.
        assertEquals("8.9折", text(noodles, R.id.txt_price_discount));
        // a product with specs is chosen on its detail screen: no stepper in the row
        assertEquals(View.VISIBLE, noodles.findViewById(R.id.txt_spec).getVisibility());
        assertEquals(View.GONE, noodles.findViewById(R.id.img_add).getVisibility());
        // 片儿川 has no specs, so its row has the stepper.
        assertEquals(View.VISIBLE, row("片儿川").findViewById(R.id.img_add).getVisibility());
        assertEquals("另需配送费¥3.0", pfText(R.id.txt_send_money));
        assertEquals("¥0.00", pfText(R.id.txt_total));
        // With an empty cart, the commit button shows the minimum order instead of 选好了.
        assertEquals("20.0元起送", pfText(R.id.txt_commit));
    }

    @Test
    public void bookingShopShowsItsNoticeOnceAndNoCouponStrip() throws Exception {
        open("4");
        Dialog notice = null;
        // The notice is found by its text among all dialogs shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (find(d.getWindow().getDecorView(), "本店需提前预订，请至少提前一天下单") != null) notice = d;
        }
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.dialog_sumbit).performClick();
        assertFalse(notice.isShowing());
        // The booking shop has no coupon strip, unlike shop 1.
        assertEquals(View.GONE, pf(R.id.youhui_ly).getVisibility());
        // back on the menu tab after another tab: the menu reloads, the notice stays closed
        ((TabLayout) store.findViewById(R.id.tabs)).getTabAt(2).select();
        settle();
        ((TabLayout) store.findViewById(R.id.tabs)).getTabAt(0).select();
        waitUntil("the menu again", () -> menu().getCount() > 0);
        settle();
        // After the menu reloads, the only dialog with the notice text may be the first one, now
        // closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(d == notice || find(d.getWindow().getDecorView(), "本店需提前预订，请至少提前一天下单") == null);
        }
        assertFalse(notice.isShowing());
    }

    /** The category whose row is highlighted. */
    private String highlighted() {
        // Builds each category row fresh from the adapter and returns the title of the first one
        // whose item layout is selected, or null when none is.
        ListView left = (ListView) pf(R.id.list_view_left);
        for (int i = 0; i < left.getAdapter().getCount(); i++) {
            View row = left.getAdapter().getView(i, null, left);
            if (row.findViewById(R.id.txt_item_ly).isSelected()) return text(row, R.id.txt_title);
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void categoryTapAndMenuScrollKeepBothListsInStep() throws Exception {
        open("1");
        assertEquals("招牌面", highlighted());
        ListView left = (ListView) pf(R.id.list_view_left);
        // Taps the title of the second category row as it is on screen.
        View snacks = left.getChildAt(1).findViewById(R.id.txt_title);
        assertTrue(snacks.performClick());
        settle();
        assertEquals("小吃", highlighted());
        // The tap scrolls the menu so that its first visible row is position 3.
        assertEquals(3, menuList().getFirstVisiblePosition());
        // scrolling the menu back up moves the highlight with it
        menuList().setSelection(1);
        settle();
        assertEquals(1, menuList().getFirstVisiblePosition());
        // Position 1 belongs to 招牌面, so the highlight moves back to it.
        assertEquals("招牌面", highlighted());
    }

    private String count(String name) {
        View row = row(name);
        // Returns "-" when the row's count is hidden, which is how a product with no cart row
        // shows.
        return row.findViewById(R.id.txt_count).getVisibility() == View.VISIBLE ? text(row, R.id.txt_count) : "-";
    }

    private String categoryCount(int i) {
        ListView left = (ListView) pf(R.id.list_view_left);
        View row = left.getAdapter().getView(i, null, left);
        // The count badge of the i-th category, or "-" when it is hidden.
        return row.findViewById(R.id.txt_num).getVisibility() == View.VISIBLE ? text(row, R.id.txt_num) : "-";
    }

    @Test
    public void cartStepperNeedsLoginKeepsRowsAndChecksOut() throws Exception {
        // A cart row for user 1, saved before login: product 104 at 15 with 0.5 packing.
        put("1", "1", "104", "1041", "1", "15", "0.5");
        open("1");
        // Before login the stored row is not counted in the total.
        assertEquals("¥0.00", pfText(R.id.txt_total));
        tap(row("片儿川"), R.id.img_add, 1);
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // The refused tap saves nothing, so only the seeded row is in the cart.
        assertEquals(1, cart().size());
        pf(R.id.txt_commit).performClick();
        ShadowActivity.IntentForResult login = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.intent.getIntExtra("type", 0));
        login("13800000001");
        // The login result makes the tab read user 1's rows: 15 + 0.5 = 15.50.
        shadowOf(store).receiveResult(login.intent, 1006, new Intent());
        settle();
        assertEquals("1", count("小笼包"));
        assertEquals("15.50", pfText(R.id.txt_total));

        tap(row("片儿川"), R.id.img_add, 2);
        assertEquals("2", count("片儿川"));
        assertEquals("3", pfText(R.id.txt_cart_num));
        // Two 片儿川 at 20 + 1 packing add 42, so 15.50 + 42 = 57.50.
        assertEquals("57.50", pfText(R.id.txt_total));
        // Category badges add up the counts per category: two 片儿川 in the first, one 小笼包 in the
        // second, none in 饮品.
        assertEquals("2", categoryCount(0));
        assertEquals("1", categoryCount(1));
        assertEquals("-", categoryCount(2));
        assertEquals(2, cart().size());
        for (ProductBean b : cart()) {
            // Spec 1021 is 片儿川. Each row keeps user, shop, count, price and packing as strings.
            assertEquals(b.productspecid.equals("1021") ? "1|1|2|20|1" : "1|1|1|15|0.5",
                    b.userid + "|" + b.shopid + "|" + b.count + "|" + b.finishprice + "|" + b.dabalmoney);
        }

        tap(row("小笼包"), R.id.img_cut, 1);
        assertEquals("-", count("小笼包"));
        // Cutting the last item of a product deletes its row.
        assertEquals(1, cart().size());
        assertEquals("2", pfText(R.id.txt_cart_num));
        assertEquals("42.00", pfText(R.id.txt_total));
        assertEquals("选好了", pfText(R.id.txt_commit));

        pf(R.id.txt_commit).performClick();
        Intent order = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("shopid"));
        // The order gets the cart total plus the 3 fee, 42 + 3 = 45, and the packing on its own, 2
        // × 1 = 2.
        assertEquals(45f, order.getFloatExtra("inittotalmoney", 0), 0.001);
        assertEquals(2f, order.getFloatExtra("dabaoMoney", 0), 0.001);
        assertEquals(2, order.getIntExtra("totalcount", 0));
    }

    @Test
    public void cartBarCountsOnlyThisUserAndShopAndOpensAtTheMinimum() throws Exception {
        login("13800000001");
        put("1", "1", "105", "1051", "1", "6", "0");
        put("1", "1", "106", "1062", "1", "8", "0");
        // The row of user 2 on shop 1 and the row of user 1 on shop 2 must both be left out of the
        // bar.
        put("2", "1", "102", "1021", "4", "20", "1");
        put("1", "2", "201", "2011", "3", "15", "1");
        open("1");
        assertEquals("2", pfText(R.id.txt_cart_num));
        // Only user 1's rows for shop 1 count: 6 + 8 = 14.00, both with no packing.
        assertEquals("14.00", pfText(R.id.txt_total));
        assertEquals("20.0元起送", pfText(R.id.txt_commit));
        pf(R.id.txt_commit).performClick();
        assertEquals("未达到起送价", ShadowToast.getTextOfLatestToast());
        // Below the minimum only the toast appears, and no screen is started.
        assertNull(shadowOf(store).getNextStartedActivityForResult());
        assertEquals("1", count("葱包桧"));
        assertEquals("-", count("片儿川"));

        // 6 more makes exactly the minimum of 20
        tap(row("葱包桧"), R.id.img_add, 1);
        assertEquals("3", pfText(R.id.txt_cart_num));
        assertEquals("20.00", pfText(R.id.txt_total));
        assertEquals("选好了", pfText(R.id.txt_commit));
        // At the minimum the commit button turns selected and reads 选好了.
        assertTrue(pf(R.id.txt_commit).isSelected());
    }

    @Test
    public void menuStepperStopsAtTheStock() throws Exception {
        login("13800000001");
        open("1");
        // 虾爆鳝面 is product 103 at 32 plus 1 packing, and its stock is 5.
        tap(row("虾爆鳝面"), R.id.img_add, 5);
        assertEquals("5", count("虾爆鳝面"));
        ShadowToast.reset();
        tap(row("虾爆鳝面"), R.id.img_add, 1);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("5", count("虾爆鳝面"));
        assertEquals("5", cart().get(0).count);
        // 5 × 33 = 165.00, the same total the detail screen shows as 165.0.
        assertEquals("165.00", pfText(R.id.txt_total));
        // a row recycled for a product with specs before its cart lookup answers stays a spec row
        View recycled = menu().getView(2, null, menuList());
        menu().getView(0, recycled, menuList());
        settle();
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.txt_spec).getVisibility());
    }

    @Test
    public void commentsTabShowsScoresFiltersPagesAndPhotos() throws Exception {
        comments(4);
        open("1");
        ((TabLayout) store.findViewById(R.id.tabs)).getTabAt(1).select();
        View tab = tab(EvaluateFragment.class).getView();
        ListView list = (ListView) tab.findViewById(R.id.list_view);
        waitUntil("the comments", () -> list.getAdapter().getCount() > 0);
        settle();
        // The tab shows the overall score and the delivery and food scores as the server reports
        // them.
        assertEquals("4.3", text(tab, R.id.txt_total));
        assertEquals("4.6分", text(tab, R.id.txt_send_score));
        assertEquals("4.0分", text(tab, R.id.txt_food_score));
        // The first page holds 6 comments. A pull up adds a seventh, a further pull adds none, and
        // a pull down returns to the first page.
        assertEquals(6, list.getAdapter().getCount());
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) tab.findViewById(R.id.refresh_layout);
        pull(refresh, false);
        waitUntil("page 2", () -> list.getAdapter().getCount() == 7);
        pull(refresh, false);
        settle();
        assertEquals(7, list.getAdapter().getCount());
        pull(refresh, true);
        waitUntil("page 1 again", () -> list.getAdapter().getCount() == 6);

        // the first comment written above is the bad one with text
        tab.findViewById(R.id.rb_bad).performClick();
        // Two comments are bad, and switching on the text limit leaves one.
        waitUntil("the bad ones", () -> list.getAdapter().getCount() == 2);
        tab.findViewById(R.id.txt_limit).performClick();
        waitUntil("the bad one with text", () -> list.getAdapter().getCount() == 1);
        assertEquals("好吃0", text(list.getAdapter().getView(0, null, list), R.id.txt_content));
        tab.findViewById(R.id.rb_good).performClick();
        // The text limit stays on while the rating filter changes: 5 good comments and 6 in all
        // have text.
        waitUntil("the good ones with text", () -> list.getAdapter().getCount() == 5);
        tab.findViewById(R.id.rb_all).performClick();
        waitUntil("all with text", () -> list.getAdapter().getCount() == 6);
        settle();
        // the newest comment has a photo
        View photo = list.getAdapter().getView(0, null, list).findViewById(R.id.image_sv);
        assertEquals(View.VISIBLE, photo.getVisibility());
        // Row 1 has no photo, so its image view is gone.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.image_sv).getVisibility());
        photo.performClick();
        Intent pic = started(store, PicActivity.class);
        assertEquals("http://shop.example/upload/comment.jpg", pic.getStringExtra("uri"));
        PicActivity big = Robolectric.buildActivity(PicActivity.class, pic).setup().get();
        // Tapping the large picture closes the picture screen.
        click(big, R.id.img_pic);
        assertTrue(big.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void commentsTabOfAnUnratedShopShowsZeroAndAnOfflinePullEnds() throws Exception {
        // shop 3 has no comments; take its seed score away too, as for a shop not rated yet
        Field api = ApiServer.class.getDeclaredField("api"), shops = Class.forName("server.Api").getDeclaredField("shops");
        api.setAccessible(true);
        shops.setAccessible(true);
        ((Map<String, JSONObject>) shops.get(api.get(server))).get("3").remove("score");
        open("3");
        ((TabLayout) store.findViewById(R.id.tabs)).getTabAt(1).select();
        View tab = tab(EvaluateFragment.class).getView();
        // With no comments and no score, the food score reads 0.0分.
        waitUntil("the scores", () -> text(tab, R.id.txt_food_score).equals("0.0分"));

        online(false);
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) tab.findViewById(R.id.refresh_layout);
        // The refresh state is cleared first, so the check sees only what the offline pull leaves.
        refresh.setRefreshing(false);
        pull(refresh, true);
        settle();
        // Offline, the pull down ends without staying in the refreshing state.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void detailsTabShowsPromotionsShopInfoAndDialsAfterConfirming() throws Exception {
        open("1");
        ((TabLayout) store.findViewById(R.id.tabs)).getTabAt(2).select();
        View tab = tab(DetialFragment.class).getView();
        // The phone number fills in once the shop info has loaded, which marks the tab as ready.
        waitUntil("the shop info", () -> text(tab, R.id.txt_phone).equals("0571-88880001"));
        assertEquals("杭州市上城区延安路100号", text(tab, R.id.txt_address));
        assertEquals("00:00-23:59", text(tab, R.id.txt_time));
        ViewGroup promotions = (ViewGroup) tab.findViewById(R.id.ll_huo_dong);
        // Each promotion is its own TextView, with the same two texts the header turns through.
        assertEquals(2, promotions.getChildCount());
        assertEquals("满30减5，满60减12", ((TextView) promotions.getChildAt(0)).getText().toString());
        assertEquals("满50送酸梅汤一杯", ((TextView) promotions.getChildAt(1)).getText().toString());

        tab.findViewById(R.id.txt_phone).performClick();
        // Tapping the phone asks for confirmation before anything starts.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "将致电:0571-88880001，是否继续？") != null);
        choose("取消");
        // Cancelling starts nothing.
        assertNull(shadowOf(store).getNextStartedActivity());
        tab.findViewById(R.id.txt_phone).performClick();
        choose("确定");
        Intent dial = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming opens the dialer with a tel: URI rather than placing a call.
        assertEquals("tel:0571-88880001", dial.getDataString());
    }

    @Test
    public void searchInTheShopOpensProductsAndBackRefreshesTheCartBar() throws Exception {
        login("13800000001");
        open("1");
        click(store, R.id.img_search);
        // The search screen is started for a result, and its intent is kept so the result can be
        // passed back on leaving.
        Intent intent = shadowOf(store).getNextStartedActivityForResult().intent;
        StoreSearchActivity search = Robolectric.buildActivity(StoreSearchActivity.class, intent).setup().get();
        type(search, R.id.edit_msg, "面");
        click(search, R.id.txt_search);
        ListView found = (ListView) search.findViewById(R.id.list_view);
        waitUntil("the results", () -> found.getAdapter().getCount() > 0);
        // Two products of shop 1 match "面".
        assertEquals(2, found.getAdapter().getCount());
        // a new search drops the old rows from the list at once
        search.findViewById(R.id.txt_search).performClick();
        // Reads the ListView's own count right after the click, before any reply has arrived.
        assertEquals(0, found.getCount());
        waitUntil("the results again", () -> found.getAdapter().getCount() == 2);
        // Result 1 is product 103, and the shop's minimum of 20 and fee of 3 travel with it.
        found.performItemClick(null, 1, 1);
        Intent detail = started(search, ProductDetialActivity.class);
        assertEquals("103", detail.getStringExtra("productid"));
        assertEquals(20f, detail.getFloatExtra("baseMoney", 0), 0);
        assertEquals(3f, detail.getFloatExtra("sendMoney", 0), 0);

        // what the detail screen put in the cart shows once the search screen is left
        put("1", "1", "103", "1031", "1", "32", "1");
        // Leaving search closes it, and the shop then reloads the cart: 32 + 1 packing = 33.00,
        // with 虾爆鳝面 at 1.
        click(search, R.id.img);
        assertTrue(search.isFinishing());
        // The search screen's own result code and intent are passed on unchanged.
        shadowOf(store).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        assertEquals("1", pfText(R.id.txt_cart_num));
        assertEquals("33.00", pfText(R.id.txt_total));
        assertEquals("1", count("虾爆鳝面"));
    }
}
