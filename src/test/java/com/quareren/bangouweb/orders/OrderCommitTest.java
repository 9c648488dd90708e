/*
 * Follows orders from the shop menu through the commit screen to payment, and checks what the
 * commit screen sends. Tests either go through the menu or open the commit screen straight from
 * intent extras via commit. They set the delivery time with pickTime and read the resulting
 * orders, users and coupons from server tables. The sum test ties the shown 实付 to the server's
 * realtotalmoney through submitCash and traces the discounts step by step. Carts are filled with
 * cart and read back with cartOf, one shop at a time.
 */
package com.quareren.bangouweb.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ListView;

import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.AddAddressActivity;
import com.quareren.bangouweb.activity.AddressManageActivity;
import com.quareren.bangouweb.activity.CouponListActivity;
import com.quareren.bangouweb.activity.HomeSearchAddressActivity;
import com.quareren.bangouweb.activity.OrderCommitActivity;
import com.quareren.bangouweb.activity.OrderDetialActivity;
import com.quareren.bangouweb.activity.PayMentActivity;
import com.quareren.bangouweb.activity.RemarkActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.bean.SearchAddress;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class OrderCommitTest extends OrderTestBase {

    /** Taps + on the menu row of a product, once the menu shows it. */
    private static void add(StoreDetialActivity store, String name) {
        // The menu rows live in the list wrapped by the sticky-header view, and a row's name
        // appears only once the menu has loaded.
        ListView list = ((StickyListHeadersListView) store.findViewById(R.id.list_view_right)).getWrappedList();
        waitUntil(name, () -> find(list, name) != null);
        View row = find(list, name);
        while (row.findViewById(R.id.img_add) == null) row = (View) row.getParent();
        assertTrue(row.findViewById(R.id.img_add).performClick());
    }

    /** Opens the delivery time popup, taps a day and then the slot at that index; the slots the day showed. */
    private static List<String> pickTime(OrderCommitActivity commit, int day, int slot) {
        click(commit, R.id.rl_time);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView days = (ListView) popup.getContentView().findViewById(R.id.list_view_left);
        ListView times = (ListView) popup.getContentView().findViewById(R.id.list_view_right);
        assertTrue(days.getAdapter().getView(day, null, days).performClick());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < times.getAdapter().getCount(); i++) shown.add((String) times.getAdapter().getItem(i));
        if (slot >= 0) times.performItemClick(null, slot, slot);
        else popup.getContentView().findViewById(R.id.txt_cancle).performClick();
        assertTrue(!popup.isShowing());
        return shown;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void menuCartOrderedOnlineStaysUnpaidAfterWeChat() {
        login("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView shops = (ListView) home.findViewById(R.id.myListView);
        waitUntil("the shops", () -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        // Logged in at the 湖滨路 address, the first shop listed is shop 2.
        assertEquals("2", ((ShopBean) shops.getAdapter().getItem(0)).getShopid());
        shops.performItemClick(null, 0, 0);
        StoreDetialActivity store = open(StoreDetialActivity.class);
        add(store, "宫保鸡丁饭");
        waitUntil("选好了", () -> text(store, R.id.txt_commit).equals("选好了"));
        // A line for shop 1 sits in the cart next to shop 2's, so the test can show that ordering
        // clears only the ordering shop's cart.
        cart("1", "102", "1021", "片儿川", "20", "1", 1);
        click(store, R.id.txt_commit);

        OrderCommitActivity commit = open(OrderCommitActivity.class);
        waitUntil("the commit screen", () -> text(commit, R.id.txt_store_name).equals("西湖外卖小厨"));
        assertEquals(1, ((ListView) commit.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("收货地址：杭州市上城区湖滨路1号", text(commit, R.id.txt_address));
        pickTime(commit, 1, 0);
        String pay = text(commit, R.id.txt_init_total_money);
        click(commit, R.id.txt_commit);

        // The order is created before payment opens; it starts 待支付 and holds the menu's dish.
        waitUntil("the payment screen", () -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        JSONObject order = rows("orders", "userid", "1").optJSONObject(0);
        assertEquals("待支付", order.optString("status"));
        assertEquals("宫保鸡丁饭", order.optJSONArray("orderdetail").optJSONObject(0).optString("productname"));
        PayMentActivity payment = open(PayMentActivity.class);
        assertEquals(order.optString("orderheadid"), payment.getIntent().getStringExtra("orderid"));
        assertEquals(pay, payment.getIntent().getStringExtra("money"));
        // Shop 2's cart empties while shop 1's single line stays.
        waitUntil("this shop's cart emptied", () -> cartOf("2").isEmpty());
        assertEquals(1, cartOf("1").size());

        assertEquals("订单编号：" + order.optString("ordercode"), text(payment, R.id.txt_order_code));
        click(payment, R.id.txt_pay);
        waitUntil("WeChat's answer", () -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        open(WXPayEntryActivity.class);
        // The WeChat answer is a failure: a toast, the order's detail screen, and the order still
        // 待支付.
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(order.optString("orderheadid"), started(OrderDetialActivity.class).getStringExtra("orderid"));
        assertEquals("待支付", order(order.optString("orderheadid")).optString("status"));

        answer(commit, payment);
        // Once the payment screen's outcome reaches it, the commit screen finishes; the menu's
        // cart bar then drops back to the 15.0元起送 minimum.
        assertTrue(commit.isFinishing());
        answer(store, commit);
        waitUntil("the menu's cart bar emptied", () -> text(store, R.id.txt_commit).equals("15.0元起送"));
    }

    /** The commit screen as the menu's 选好了 opens it (goods with packing plus delivery), once loaded. */
    private static OrderCommitActivity commit(String shopid, float goods, float packing, float delivery, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommitActivity.class)
                .putExtra("shopid", shopid).putExtra("inittotalmoney", goods + packing + delivery)
                .putExtra("dabaoMoney", packing).putExtra("totalcount", count);
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
        waitUntil("the commit screen", () -> !text(commit, R.id.txt_store_name).isEmpty()
                && ((ListView) commit.findViewById(R.id.list_view)).getAdapter().getCount() > 0);
        return commit;
    }

    @Test
    public void missingAddressStopsTheSubmitUntilOneIsAddedAndPicked() throws Exception {
        // A fresh user has no saved address, so the add-address row shows and the submit is
        // refused.
        String userid = login("13800009999");
        cart("1", "102", "1021", "片儿川", "20", "1", 2);
        OrderCommitActivity commit = commit("1", 40, 2, 3, 2);
        assertEquals(View.VISIBLE, commit.findViewById(R.id.rl_add_address).getVisibility());
        click(commit, R.id.txt_commit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        settle();
        // settle first, so that no order row means none was sent, not that none had arrived yet.
        assertEquals(0, server.table("orders").length());

        click(commit, R.id.rl_add_address);
        AddressManageActivity manage = open(AddressManageActivity.class);
        assertEquals(1, manage.getIntent().getIntExtra("type", 0));
        click(manage, R.id.txt_add);
        AddAddressActivity add = open(AddAddressActivity.class);
        type(add, R.id.edit_name, "赵六");
        type(add, R.id.edit_phone, "13800009999");
        type(add, R.id.edit_address, "2号楼301");
        click(add, R.id.txt_address);
        SearchAddress place = new SearchAddress();
        place.setName("西湖文化广场");
        place.setLatitude("30.2770");
        place.setLongitude("120.1650");
        // Plays the place picker's answer: result 1011 with a SearchAddress under data, as the
        // home address picker returns it.
        shadowOf(add).receiveResult(started(HomeSearchAddressActivity.class), 1011, new Intent().putExtra("data", place));
        click(add, R.id.txt_commit);
        waitUntil("the new address saved", () -> rows("addresses", "userid", userid).length() == 1);
        waitUntil("the address screen closed", add::isFinishing);
        answer(manage, add);
        ListView list = (ListView) manage.findViewById(R.id.list_view);
        waitUntil("the address listed", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        answer(commit, manage);
        // The picked address shows on the commit screen, and the order then carries its place and
        // receiver.
        assertEquals("收货地址：西湖文化广场", text(commit, R.id.txt_address));

        pickTime(commit, 1, 0);
        click(commit, R.id.txt_commit);
        waitUntil("the order", () -> server.table("orders").length() == 1);
        JSONObject order = server.table("orders").optJSONObject(0);
        assertEquals("西湖文化广场", order.optString("address"));
        assertEquals("赵六", order.optString("receiver"));
    }

    @Test
    public void remarkCouponAndTimeGoWithACashOnDeliveryOrder() throws Exception {
        login("13800000001");
        cart("1", "102", "1021", "片儿川", "20", "1", 2);
        OrderCommitActivity commit = commit("1", 40, 2, 3, 2);

        click(commit, R.id.edit_msg);
        // The remark, the one coupon (¥5) and the time each come back from their own screens
        // before the submit.
        RemarkActivity remark = open(RemarkActivity.class);
        type(remark, R.id.edit_msg, "少放辣");
        click(remark, R.id.txt_commit);
        answer(commit, remark);
        assertEquals("少放辣", text(commit, R.id.edit_msg));

        click(commit, R.id.rl_coupon);
        CouponListActivity coupons = open(CouponListActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        answer(commit, coupons);
        assertEquals("¥5", text(commit, R.id.txt_coupon_money));

        LocalTime now = LocalTime.now();
        // Today lists only slots after the current time; nothing is picked and the popup is
        // cancelled.
        for (String slot : pickTime(commit, 0, -1)) {
            assertTrue(slot + " is past", LocalTime.parse(slot).isAfter(now));
        }
        List<String> tomorrow = pickTime(commit, 1, 2);
        // Tomorrow lists 48 slots. Index 2 shows as 明天-01:00:00, and the order sends that same
        // text as needsendtime.
        assertEquals(48, tomorrow.size());
        assertEquals("明天-01:00:00", text(commit, R.id.txt_send_time));

        // Cash on delivery skips payment: the order goes straight to 待接单 and its detail screen
        // opens with isPay true.
        click(commit, R.id.rl_pay_under);
        click(commit, R.id.txt_commit);
        waitUntil("the order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("orders").length());
        JSONObject order = server.table("orders").optJSONObject(0);
        assertEquals("待接单", order.optString("status"));
        assertEquals("少放辣", order.optString("remark"));
        assertEquals("明天-01:00:00", order.optString("needsendtime"));
        assertEquals(rows("coupons", "userid", "1").optJSONObject(0).optString("youhuiid"), order.optString("youhuiid"));
        Intent detail = started(OrderDetialActivity.class);
        assertEquals(order.optString("orderheadid"), detail.getStringExtra("orderid"));
        assertTrue(detail.getBooleanExtra("isPay", false));
        assertTrue(commit.isFinishing());
        waitUntil("the cart emptied", () -> cartOf("1").isEmpty());
    }

    /** 实付 as the screen shows it, sent as cash on delivery: what the server charged. */
    private String submitCash(OrderCommitActivity commit) {
        String shown = text(commit, R.id.txt_init_total_money);
        pickTime(commit, 1, 0);
        click(commit, R.id.rl_pay_under);
        click(commit, R.id.txt_commit);
        waitUntil("the order", commit::isFinishing);
        JSONArray orders = server.table("orders");
        assertEquals(Float.parseFloat(shown), Float.parseFloat(orders.optJSONObject(orders.length() - 1).optString("realtotalmoney")), 0.001);
        return shown;
    }

    @Test
    public void sumIsLinesPackingAndDeliveryLessPromotionCouponAndVouchers() throws Exception {
        login("13800000001");
        // 矿泉水 ×1 at the 直营店: 2 + 1 delivery less its coupon 10 never goes under 1.00, and leaves no voucher to use
        ProductBean water = cart("6", "602", "6021", "矿泉水", "2", "0", 1);
        OrderCommitActivity small = commit("6", 2, 0, 1, 1);
        assertEquals("1.00", text(small, R.id.txt_init_total_money));
        assertEquals("现金券不可用", text(small, R.id.xiangjin_tv));
        water.delete();

        // 抽纸 ×6 at the 直营店: 59.4 + 1 delivery less 满50减10 and coupon 10; each voucher a tenth of what is left
        cart("6", "601", "6011", "抽纸", "9.9", "0", 6);
        OrderCommitActivity shop6 = commit("6", 59.4f, 0, 1, 6);
        assertEquals(2, ((ListView) shop6.findViewById(R.id.list_view_active)).getAdapter().getCount());
        click(shop6, R.id.xiangjin_ly);
        click(shop6, R.id.diyong_ly);
        assertEquals(32.72f, Float.parseFloat(submitCash(shop6)), 0.006);
        // 15.96 of the cash voucher balance remains after the 4.04 taken above.
        assertEquals("15.96", rows("users", "userid", "1").optJSONObject(0).optString("xianjinquan"));

        // 片儿川 ×2 at shop 1: 40 + 2 packing + 3 delivery; 满30减5 reached (满60减12 not), coupon 5; no 抵用券 outside 直营店
        cart("1", "102", "1021", "片儿川", "20", "1", 2);
        // 40 + 2 + 3 = 45, less 满30减5 = 40, less coupon 5 = 35.
        OrderCommitActivity shop1 = commit("1", 40, 2, 3, 2);
        assertEquals(1, ((ListView) shop1.findViewById(R.id.list_view_active)).getAdapter().getCount());
        assertEquals(35f, Float.parseFloat(text(shop1, R.id.txt_init_total_money)), 0.001);
        assertEquals("抵用券不可用", text(shop1, R.id.diyong_tv));
        click(shop1, R.id.xiangjin_ly); // the rest of the cash voucher balance
        // 35 less the remaining 15.96 = 19.04.
        assertEquals(19.04f, Float.parseFloat(submitCash(shop1)), 0.006);

    }
}
