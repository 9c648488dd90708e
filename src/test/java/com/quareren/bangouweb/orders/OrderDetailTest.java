/*
 * Drives the order detail screen under Robolectric against the test server. Each test logs in,
 * creates orders through the same API POST the app uses, opens the detail activity, then waits
 * until polling or a tap shows the expected state. The detail helper builds the screen with the
 * pay route's extras and returns only once a status is drawn, so later assertions don't run
 * against an empty screen. State passes between steps through the server's order table,
 * LoginUtil's stored values, OrderFragment's static isRefresh flag and Robolectric's queue of
 * started activities, which started() and call() take from in order.
 */
package com.quareren.bangouweb.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.OrderCancleActivity;
import com.quareren.bangouweb.activity.OrderDetialActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.fragment.OrderFragment;
import com.quareren.bangouweb.utils.LoginUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class OrderDetailTest extends OrderTestBase {

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden; an id missing from the
     * layout makes findViewById return null and this throw.
     */
    private static boolean shown(OrderDetialActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The detail screen as the pay and cash-order routes open it (no shop phone), once its status shows. */
    private static ActivityController<OrderDetialActivity> detail(String orderheadid) {
        // orderid carries the orderheadid and isPay is true; no phone extra is added, so any
        // number the dialer later gets does not come from this intent.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetialActivity.class)
                .putExtra("orderid", orderheadid).putExtra("isPay", true);
        ActivityController<OrderDetialActivity> c = Robolectric.buildActivity(OrderDetialActivity.class, intent).setup();
        // Either signal counts as loaded, so the wait ends whichever of the two the order's status
        // fills first.
        waitUntil("the order status", () -> !text(c.get(), R.id.txt_time_one).isEmpty() || shown(c.get(), R.id.txt_cancle));
        return c;
    }

    /** Taps 确定 in the call dialog: the dialer opens with the shop's number. */
    private static void call() {
        // The dialer intent must be the next unconsumed started activity, so any screen started
        // earlier has to be taken off the queue first.
        tap(ShadowDialog.getLatestDialog(), "确定");
        Intent dial = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());
    }

    @Test
    public void rowOpensTheDetailPolledWhileShownWithItsLinesCallAgainAndConfirm() throws Exception {
        login("13800000001");
        String id = placeOrder("货到付款");
        orderTab(1);
        // The ListView's positions include the header row ahead of the orders, so position 1 is
        // the only order.
        list.performItemClick(null, 1, 0);
        Intent intent = started(OrderDetialActivity.class);
        // Built from the intent the row started, so the screen gets the extras the list passes
        // rather than those of detail().
        ActivityController<OrderDetialActivity> c = Robolectric.buildActivity(OrderDetialActivity.class, intent).setup();
        OrderDetialActivity detail = c.get();
        // A new cash order is 待接单, which shows the cancel button but not the confirm button
        // checked below.
        waitUntil("待接单", () -> shown(detail, R.id.txt_cancle));
        assertEquals(order(id).optString("createdate"), text(detail, R.id.txt_time_one));
        assertTrue(detail.findViewById(R.id.img_1).isSelected());
        assertFalse(shown(detail, R.id.txt_complete));

        // The screen stays open while the server changes, so only its own polling can bring in
        // 待收货, which shows confirm and urge and selects the second step.
        server.acceptOrder(id);
        waitUntil("待收货 by the poll", () -> shown(detail, R.id.txt_complete) && shown(detail, R.id.txt_fast));
        assertTrue(detail.findViewById(R.id.img_2).isSelected());

        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        // Two of product 102 at shop 1 come to 实付 ¥40.00; the lines and address load only once
        // this tab is selected.
        waitUntil("订单详情", () -> text(detail, R.id.txt_pay_money).equals("实付：¥40.00"));
        assertEquals(1, ((ListView) detail.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals(1, ((ListView) detail.findViewById(R.id.list_view_active)).getAdapter().getCount());
        assertEquals("收货地址：杭州市上城区湖滨路1号", text(detail, R.id.txt_address));
        // The page's view made again, as a pager or the back stack does: it loads again, once.
        FragmentManager fm = detail.getSupportFragmentManager();
        // Detaching and reattaching the second fragment destroys and rebuilds its view without
        // recreating the fragment.
        fm.beginTransaction().detach(fm.getFragments().get(1)).commitNow();
        fm.beginTransaction().attach(fm.getFragments().get(1)).commitNow();
        waitUntil("订单详情 again", () -> text(detail, R.id.txt_pay_money).equals("实付：¥40.00"));
        settle();
        // settle lets any second load finish; a count still of 1 shows the reload replaced the
        // lines instead of appending them.
        assertEquals(1, ((ListView) detail.findViewById(R.id.list_view)).getAdapter().getCount());

        click(detail, R.id.img_phone);
        call();
        // Buy-again refills shop 1's cart before opening the shop, so the cart row is awaited
        // before the StoreDetialActivity intent is taken.
        click(detail, R.id.txt_buy);
        waitUntil("the shop", () -> cartOf("1").size() == 1);
        started(StoreDetialActivity.class);

        // Cleared first so a true afterwards can only come from this confirm.
        OrderFragment.isRefresh = false;
        click(detail, R.id.txt_complete);
        waitUntil("confirmed", detail::isFinishing);
        assertEquals("已完成", order(id).optString("status"));
        assertTrue(OrderFragment.isRefresh);
        c.destroy();
    }

    @Test
    public void discountShowsNoFloatNoise() throws Exception {
        login("13800000001");
        // The same post as placeOrder plus xianjinquan_set 0.7, which lowers the paid total.
        String id = api(new JSONObject().put("action", "order_add_set").put("userid", LoginUtil.getUserId()).put("shopid", "1")
                .put("orderdetailjson", "{\\\"params\\\":[{\\\"productid\\\":\\\"102\\\",\\\"productspecid\\\":\\\"1021\\\",\\\"amount\\\":\\\"2\\\"}]}")
                .put("address", "杭州市上城区湖滨路1号").put("paytype", "货到付款").put("xianjinquan_set", "0.7")).getString("orderid");
        OrderDetialActivity detail = detail(id).get();
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        // The assertions compare exact strings, so a total or discount printed with float residue
        // such as 39.300000000000004 fails the wait.
        waitUntil("订单详情", () -> text(detail, R.id.txt_pay_money).equals("实付：¥39.30"));
        assertEquals("优惠：¥5.7", text(detail, R.id.txt_privilege_money));
    }

    @Test
    public void urgeLocksThatOrderOnlyForFifteenMinutes() throws Exception {
        login("13800000001");
        // Clears the stored urge record so no earlier lock affects the first tap.
        LoginUtil.putShuiDan("");
        String a = placeOrder("货到付款"), b = placeOrder("货到付款");
        // Both orders are accepted so each screen shows an enabled urge button.
        server.acceptOrder(a);
        server.acceptOrder(b);
        ActivityController<OrderDetialActivity> first = detail(a);
        assertTrue(first.get().findViewById(R.id.txt_fast).isEnabled());
        click(first.get(), R.id.txt_fast);
        waitUntil("the urge", () -> order(a).optString("cuidancount").equals("1"));
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // After a successful urge, the dialog shows and the button is disabled for this order.
        assertFalse(first.get().findViewById(R.id.txt_fast).isEnabled());
        // A second tap inside the window is refused locally with a toast; after settle,
        // cuidancount still at 1 shows no request went out.
        click(first.get(), R.id.txt_fast);
        assertEquals("对不起，15分钟后方可再次催单", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("1", order(a).optString("cuidancount"));

        ActivityController<OrderDetialActivity> second = detail(b);
        click(second.get(), R.id.txt_fast);
        waitUntil("the other urge", () -> order(b).optString("cuidancount").equals("1"));
        ActivityController<OrderDetialActivity> again = detail(a);
        // Urging order b must not overwrite a's entry, so a freshly opened screen for a still has
        // urging disabled.
        assertFalse("the first order's lock is lost", again.get().findViewById(R.id.txt_fast).isEnabled());

        // Backdates a's record by 16 × 60 × 1000 = 960000 ms, one minute past the 15-minute
        // window, so a new screen enables urging again.
        LoginUtil.putShuiDan(new JSONObject().put(a, String.valueOf(System.currentTimeMillis() - 16 * 60 * 1000)).toString());
        ActivityController<OrderDetialActivity> later = detail(a);
        assertTrue(later.get().findViewById(R.id.txt_fast).isEnabled());
        for (ActivityController<?> c : new ActivityController<?>[]{first, second, again, later}) c.destroy();
    }

    @Test
    public void cancelThenRefundThenTheShopAnswers() throws Exception {
        login("13800000001");
        String id = placeOrder("货到付款");
        server.acceptOrder(id);
        ActivityController<OrderDetialActivity> c = detail(id);
        OrderDetialActivity detail = c.get();
        // Committing without picking a reason sends the default one, which the remark check below
        // shows is 点错菜了，重新点.
        click(detail, R.id.txt_cancle);
        OrderCancleActivity cancel = open(OrderCancleActivity.class);
        click(cancel, R.id.txt_commit);
        waitUntil("the cancel", cancel::isFinishing);
        // The cancel screen's result goes back to the detail screen, which then draws the
        // cancelled layout with the fourth step selected.
        answer(detail, cancel);
        waitUntil("已取消", () -> shown(detail, R.id.rl_cancle) && shown(detail, R.id.txt_canclemoney));
        assertEquals("点错菜了，重新点", order(id).optString("tuikuanremark"));
        assertTrue(detail.findViewById(R.id.img_4).isSelected());

        click(detail, R.id.txt_comunication);
        call();
        // Asking for a refund changes both the server's tuikuanstatus and the status label to
        // 退款申请中.
        click(detail, R.id.txt_canclemoney);
        waitUntil("the refund request", () -> text(detail, R.id.order_status_cancel_tv).equals("退款申请中"));
        assertEquals("退款申请中", order(id).optString("tuikuanstatus"));

        server.answerRefund(id, "已原路退回");
        // The shop's answer arrives only by polling; afterwards the refund button hides and the
        // contact button becomes 逛逛别家.
        waitUntil("the shop's answer by the poll", () -> text(detail, R.id.order_status_cancel_two_tv).equals("已原路退回"));
        assertFalse(shown(detail, R.id.txt_canclemoney));
        assertEquals("逛逛别家", text(detail, R.id.txt_comunication));
        // The button now goes home: HomeActivity gets index 0 and the detail screen finishes.
        click(detail, R.id.txt_comunication);
        assertEquals(0, started(HomeActivity.class).getIntExtra("index", -1));
        assertTrue(detail.isFinishing());
        c.destroy();
    }
}
