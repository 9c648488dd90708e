/*
 * Tests the product detail screen, opened either from a shop's menu row or with the extras the
 * shop screens pass. It shows the product, its spec tags and prices, a cart stepper that needs
 * login and stops at the stock, and comments that page and filter. The cart table from StoreBase
 * is checked row by row. Results the screen sets, such as code 1006, are handed back to the
 * calling screen through receiveResult.
 */
package com.quareren.bangouweb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.LoginActivity;
import com.quareren.bangouweb.activity.OrderCommitActivity;
import com.quareren.bangouweb.activity.ProductDetialActivity;
import com.quareren.bangouweb.bean.StoreEvaluate;
import com.quareren.bangouweb.datasave.ProductBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ProductDetialTest extends StoreBase {
    /**
     * The screen under test, set by show and read by the other helpers.
     */
    ProductDetialActivity detail;

    /** Opens the detail screen with the extras its callers give and waits for the product. */
    private void show(Intent intent) {
        detail = Robolectric.buildActivity(ProductDetialActivity.class, intent).setup().get();
        // The title stays empty until the product has loaded, so a filled title marks the load as
        // done.
        waitUntil("the product", () -> !text(detail.getWindow().getDecorView(), R.id.txt_title).isEmpty());
        settle();
    }

    /**
     * Sends the same extras as the menu: product and class ids, plus the shop's minimum order and
     * delivery fee, which the screen shows on its commit button and fee line.
     */
    private void show(String productid, String classid, float base, float send) {
        show(new Intent(RuntimeEnvironment.getApplication(), ProductDetialActivity.class).putExtra("productid", productid)
                .putExtra("productclassid", classid).putExtra("baseMoney", base).putExtra("sendMoney", send));
    }

    private String shown(int id) {
        View v = detail.findViewById(id);
        // A hidden view reads as "-", so a hidden text can be told from a visible empty one, as in
        // the switching test where the old price is "" but the discount is "-".
        return v.getVisibility() == View.VISIBLE ? text(detail.getWindow().getDecorView(), id) : "-";
    }

    private void spec(int i) {
        // Clicks the i-th spec tag, asserts the click was handled, then lets the price and cart
        // lookups finish.
        assertTrue(((ViewGroup) detail.findViewById(R.id.tag_spec)).getChildAt(i).performClick());
        settle();
    }

    @Test
    public void detailShowsTheProductAndFillsTheMenuCartThroughItsSpecs() throws Exception {
        login("13800000001");
        open("1");
        menuList().performItemClick(row("牛肉面"), 0, 0);
        // The menu row starts the detail screen for a result. Its intent is used both to build the
        // screen and to hand the result back to the shop.
        Intent intent = shadowOf(store).getNextStartedActivityForResult().intent;
        show(intent);
        assertEquals("牛肉面", shown(R.id.txt_title));
        assertEquals("月销量120", shown(R.id.txt_sell_count));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wb_desc)).getLastLoadDataWithBaseURL().data.contains("精选牛腩慢炖四小时"));
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.rb_serve)).getRating(), 0);
        assertEquals("另需配送费¥3.0", shown(R.id.txt_send_money));
        ViewGroup tags = (ViewGroup) detail.findViewById(R.id.tag_spec);
        assertEquals(2, tags.getChildCount());
        assertEquals("小份", text(tags.getChildAt(0), R.id.txt_tag));
        assertEquals("大份", text(tags.getChildAt(1), R.id.txt_tag));
        // 小份 costs 16 against 18, and 16 / 18 ≈ 0.889 shows as 8.9折.
        assertEquals("¥16", shown(R.id.txt_price));
        assertEquals("¥18", shown(R.id.txt_price_old));
        assertEquals("8.9折", shown(R.id.txt_price_discount));

        spec(1);
        assertTrue(tags.getChildAt(1).isSelected());
        assertEquals("¥20", shown(R.id.txt_price));
        assertEquals("¥22", shown(R.id.txt_price_old));
        // 大份 costs 20 against 22, and 20 / 22 ≈ 0.909 shows as 9.1折.
        assertEquals("9.1折", shown(R.id.txt_price_discount));
        tap(detail.getWindow().getDecorView(), R.id.img_add, 2);
        assertEquals("2", shown(R.id.txt_count));
        assertEquals("2", shown(R.id.txt_cart_num));
        // Two 大份 at 20 plus 1 packing each give 2 × 21 = 42.0; the delivery fee is not part of
        // this total.
        assertEquals("42.0", shown(R.id.txt_total));
        assertEquals("选好了", shown(R.id.txt_commit));
        spec(0);
        // 小份 has no cart row yet, so its count is hidden.
        assertEquals("-", shown(R.id.txt_count));
        tap(detail.getWindow().getDecorView(), R.id.img_add, 1);
        assertEquals("3", shown(R.id.txt_cart_num));
        // One 小份 adds 16 + 1, so 42 + 17 = 59.0 over three items.
        assertEquals("59.0", shown(R.id.txt_total));
        assertEquals(2, cart().size());
        for (ProductBean b : cart()) {
            // Each spec keeps its own row: spec 1012 (大份) holds two items at 20, the other row
            // holds one 小份 at 16, and both are in class 11.
            assertEquals(b.productspecid.equals("1012") ? "2|20|11" : "1|16|11", b.count + "|" + b.finishprice + "|" + b.productclassid);
        }
        spec(1);
        // Going back to 大份 reads its count from its own row again.
        assertEquals("2", shown(R.id.txt_count));

        click(detail, R.id.img_back);
        assertTrue(detail.isFinishing());
        assertEquals(1006, shadowOf(detail).getResultCode());
        // The result of the detail screen is passed to the shop, whose bar then reloads the cart.
        // The shop shows two decimals where the detail screen shows one.
        shadowOf(store).receiveResult(intent, 1006, shadowOf(detail).getResultIntent());
        settle();
        assertEquals("3", pfText(R.id.txt_cart_num));
        assertEquals("59.00", pfText(R.id.txt_total));
    }

    @Test
    public void switchingSpecsShowsThatSpecsPricesOnly() throws Exception {
        show("602", "61", 30f, 10f);
        assertEquals("¥2", shown(R.id.txt_price));
        // Spec 0 has no old price, so the old price text is empty and the discount is hidden.
        assertEquals("", shown(R.id.txt_price_old));
        assertEquals("-", shown(R.id.txt_price_discount));
        spec(1);
        assertEquals("¥32", shown(R.id.txt_price));
        assertEquals("¥36", shown(R.id.txt_price_old));
        // 32 / 36 ≈ 0.889 gives 8.9折.
        assertEquals("8.9折", shown(R.id.txt_price_discount));
        spec(0);
        // Switching back must clear the old price and hide the discount again, not keep the values
        // of spec 1.
        assertEquals("¥2", shown(R.id.txt_price));
        assertEquals("", shown(R.id.txt_price_old));
        assertEquals("-", shown(R.id.txt_price_discount));
    }

    @Test
    public void detailStepperNeedsLoginStopsAtTheStockAndChecksOutFromTheMinimum() throws Exception {
        show("103", "11", 20f, 3f);
        // Product 103 has no spec tags, so the spec row is hidden and the stepper works on the
        // product itself.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_spec).getVisibility());
        assertEquals("¥32", shown(R.id.txt_price));
        assertEquals("8.4折", shown(R.id.txt_price_discount));
        click(detail, R.id.img_add);
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.txt_commit);
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login intent carries type 1 here, as it does from the shop's cart bar.
        assertEquals(1, login.intent.getIntExtra("type", 0));

        login("13800000001");
        // This row stands for a cart filled before. The login result then makes the screen read
        // it.
        put("1", "1", "103", "1031", "2", "32", "1");
        shadowOf(detail).receiveResult(login.intent, 1006, new Intent());
        settle();
        assertEquals("2", shown(R.id.txt_count));
        // 2 × (32 + 1 packing) = 66.0.
        assertEquals("66.0", shown(R.id.txt_total));
        tap(detail.getWindow().getDecorView(), R.id.img_add, 3);
        ShadowToast.reset();
        tap(detail.getWindow().getDecorView(), R.id.img_add, 1);
        // Three taps raise the count from 2 to 5, the stock, so the next tap is refused with a
        // toast and neither the screen nor the cart row changes.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("5", shown(R.id.txt_count));
        assertEquals("5", cart().get(0).count);
        // 5 × 33 = 165.0.
        assertEquals("165.0", shown(R.id.txt_total));
        click(detail, R.id.txt_commit);
        Intent order = started(detail, OrderCommitActivity.class);
        assertEquals("1", order.getStringExtra("shopid"));
        // The order gets the cart total plus the 3 fee, 165 + 3 = 168, and the packing on its own,
        // 5 × 1 = 5.
        assertEquals(168f, order.getFloatExtra("inittotalmoney", 0), 0.001);
        assertEquals(5f, order.getFloatExtra("dabaoMoney", 0), 0.001);
        assertEquals(5, order.getIntExtra("totalcount", 0));

        tap(detail.getWindow().getDecorView(), R.id.img_cut, 5);
        // Five cuts take the count to zero, which deletes the row rather than keeping a zero
        // count.
        assertEquals(0, cart().size());
        assertEquals("¥0.00", shown(R.id.txt_total));
        click(detail, R.id.txt_commit);
        // An empty cart is below the minimum of 20, so commit shows a toast instead of opening the
        // order.
        assertEquals("未达到起送价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailCommentsPageAndFilterWithTheWritersPhoto() throws Exception {
        // Six comments on shop 1: the first rated 2 for food, the last with a photo.
        comments(6);
        show("101", "11", 20f, 3f);
        ListView list = (ListView) detail.findViewById(R.id.list_view);
        // Unlike the user's own list, this list has no loading rows, so the count is the comments
        // alone.
        assertEquals(6, list.getAdapter().getCount());
        // Each comment carries its writer's photo as the relative path the server returns.
        assertEquals("upload/head/1.png", ((StoreEvaluate) list.getAdapter().getItem(0)).getUserphoto());
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) detail.findViewById(R.id.refresh_layout);
        pull(refresh, false);
        // A pull up loads page 2, which adds one comment for seven in all.
        waitUntil("page 2", () -> list.getAdapter().getCount() == 7);
        pull(refresh, false);
        settle();
        assertEquals(7, list.getAdapter().getCount());
        pull(refresh, true);
        waitUntil("page 1 again", () -> list.getAdapter().getCount() == 6);
        detail.findViewById(R.id.rb_bad).performClick();
        // Only comment 0 was rated 2, so the bad filter leaves that one row.
        waitUntil("the bad one", () -> list.getAdapter().getCount() == 1);
        assertEquals("好吃0", text(list.getAdapter().getView(0, null, list), R.id.txt_content));
        assertEquals("upload/head/1.png", ((StoreEvaluate) list.getAdapter().getItem(0)).getUserphoto());
        detail.findViewById(R.id.rb_good).performClick();
        waitUntil("the good ones", () -> list.getAdapter().getCount() == 6);
        // without network a pull ends at once, and the list shows no rows it has dropped
        online(false);
        refresh.setRefreshing(false);
        pull(refresh, true);
        // With the network off, a pull down ends its refresh at once.
        assertFalse(refresh.isRefreshing());
        assertEquals(0, list.getCount());
    }
}
