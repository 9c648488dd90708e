/*
 * Tests the order list tab of HomeActivity against the test server. Orders are created with the
 * shared API helpers, the tab is opened with orderTab, and each row is read back as one string of
 * its status and visible button labels. Row buttons start child screens (cancel, payment, rating,
 * shop); the tests open them with open() and hand their results back to home with answer(), after
 * which the list must reload. Newest orders come first, so index 0 is the most recent order.
 */
package com.quareren.bangouweb.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.EvaluationActivity;
import com.quareren.bangouweb.activity.OrderCancleActivity;
import com.quareren.bangouweb.activity.PayMentActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.datasave.ProductBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.ApiServer;

public class OrderListTest extends OrderTestBase {
    /**
     * The five row buttons in the order row() appends their labels; every expected row string
     * depends on this order.
     */
    private static final int[] BUTTONS = {R.id.txt_pay, R.id.txt_cancle, R.id.txt_order_again, R.id.txt_confirm, R.id.txt_evaluate};
    /** Order i's status and the buttons its row shows, e.g. "待支付 付款 取消订单". */
    private String row(int i) {
        // An index past the end yields an empty string, so waits that poll row(0) don't throw
        // before the list fills.
        if (i >= listed().getCount()) return "";
        // A fresh row view with no convertView, so it reflects the adapter's current data rather
        // than a recycled view.
        View row = listed().getView(i, null, list);
        StringBuilder s = new StringBuilder(((TextView) row.findViewById(R.id.txt_status)).getText());
        for (int id : BUTTONS) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) s.append(' ').append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    private void tapRow(int i, int button) {
        // performClick is false when no click listener ran, so an unwired button fails here;
        // settle then runs the work the click posted.
        assertTrue(listed().getView(i, null, list).findViewById(button).performClick());
        settle();
    }

    @Test
    public void listShowsTheButtonsOfEachStatusAndReloadsWithoutDoubling() throws Exception {
        login("13800000001");
        placeOrder("在线支付");
        placeOrder("货到付款");
        // Accepted at once, so this order is listed as 待收货.
        server.acceptOrder(placeOrder("货到付款"));
        String done = placeOrder("货到付款");
        server.acceptOrder(done);
        // user_ordrstatus_set moves the order straight to 已完成 on the server; the next order goes
        // to 已取消 the same way.
        api(new JSONObject().put("action", "user_ordrstatus_set").put("orderheadid", done).put("status", "已完成"));
        String cancelled = placeOrder("货到付款");
        api(new JSONObject().put("action", "user_ordrstatus_set").put("orderheadid", cancelled).put("status", "已取消"));
        orderTab(5);
        assertEquals("已取消", row(0));
        assertEquals("已完成 再来一单 评价", row(1));
        assertEquals("待收货 再来一单 确认收货", row(2));
        assertEquals("待接单 取消订单 再来一单", row(3));
        assertEquals("待支付 付款 取消订单", row(4));
        // The oldest row, the online order, shows its total with two decimals.
        assertEquals("订单付款:40.00", ((TextView) listed().getView(4, null, list).findViewById(R.id.txt_money)).getText().toString());

        placeOrder("在线支付");
        orders.onPullDownToRefresh(null);
        // Two reloads back to back: with loads that appended instead of replacing, the count would
        // pass 6.
        orders.onPullDownToRefresh(null);
        waitUntil("the new order", () -> row(0).equals("待支付 付款 取消订单"));
        // settle lets the second reload finish before the count is checked.
        settle();
        assertEquals(6, listed().getCount());
    }

    @Test
    public void pullWhileOfflineStopsTheSpinnerAndShowsTheClearedList() throws Exception {
        login("13800000001");
        placeOrder("货到付款");
        orderTab(1);
        online(false);
        PullToRefreshListView pull = (PullToRefreshListView) orders.getView().findViewById(R.id.list_view);
        // The view is put into its refreshing state before the handler is called directly, so the
        // check below shows the failed load stopped it.
        pull.setRefreshing(false);
        orders.onPullDownToRefresh(pull);
        settle();
        assertFalse(pull.isRefreshing());
        // Only header and footer rows remain, so the failed load cleared the orders instead of
        // keeping them.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
    }

    @Test
    public void cancelWithAReasonShowsTheOrderCancelled() throws Exception {
        login("13800000001");
        String id = placeOrder("货到付款");
        orderTab(1);
        tapRow(0, R.id.txt_cancle);
        OrderCancleActivity cancel = open(OrderCancleActivity.class);
        ((RadioButton) find(cancel.getWindow().getDecorView(), "商家太慢了")).setChecked(true);
        click(cancel, R.id.txt_commit);
        waitUntil("the cancel", cancel::isFinishing);
        assertEquals("已取消", order(id).optString("status"));
        assertEquals("商家太慢了", order(id).optString("tuikuanremark"));
        // The result goes to home, whose order fragment reloads the list.
        answer(home, cancel);
        waitUntil("the list reloaded", () -> row(0).equals("已取消"));
    }

    @Test
    public void confirmReceiptCompletesTheOrder() throws Exception {
        login("13800000001");
        String id = placeOrder("货到付款");
        server.acceptOrder(id);
        orderTab(1);
        tapRow(0, R.id.txt_confirm);
        waitUntil("the list reloaded", () -> row(0).equals("已完成 再来一单 评价"));
        assertEquals("已完成", order(id).optString("status"));
    }

    @Test
    public void payOpensThePaymentOfThatOrder() throws Exception {
        login("13800000001");
        String id = placeOrder("在线支付");
        orderTab(1);
        tapRow(0, R.id.txt_pay);
        PayMentActivity payment = open(PayMentActivity.class);
        assertEquals("¥40.00", text(payment, R.id.txt_money));
        assertEquals("订单编号：" + order(id).optString("ordercode"), text(payment, R.id.txt_order_code));
        // Backing out without paying; the extra order placed meanwhile lets a count of 2 prove the
        // list reloaded on return.
        click(payment, R.id.rl_back);
        placeOrder("货到付款");
        answer(home, payment);
        waitUntil("the list reloaded", () -> listed().getCount() == 2);
        assertEquals("待支付", order(id).optString("status"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderAgainRefillsTheCartAndOpensTheShopUnlessItRests() throws Exception {
        login("13800000001");
        placeOrder("货到付款");
        orderTab(1);
        // A different item already in shop 1's cart, which order-again must replace with the
        // order's lines.
        cart("1", "104", "1041", "小笼包", "15", "0.5", 3);
        tapRow(0, R.id.txt_order_again);
        waitUntil("the shop", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("1", ((ShopBean) started(StoreDetialActivity.class).getSerializableExtra("store")).getShopid());
        List<ProductBean> cart = cartOf("1");
        assertEquals(1, cart.size());
        assertEquals("102", cart.get(0).productid);
        // Only product 102 with count 2 remains, as placeOrder posted it.
        assertEquals("2", cart.get(0).count);

        // Reflection reaches the server's private shops map so shop 1 can be closed without an API
        // call.
        Field api = ApiServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Field shops = api.getType().getDeclaredField("shops");
        shops.setAccessible(true);
        ((Map<String, JSONObject>) shops.get(api.get(server))).get("1").put("serverstatus", "0"); // the shop closes
        tapRow(0, R.id.txt_order_again);
        waitUntil("the answer", () -> "休息中...".equals(ShadowToast.getTextOfLatestToast()));
        // started() consumed the first shop intent, so an empty queue here means the closed shop
        // only got the toast.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void evaluatingWithAPhotoMarksTheOrderCommented() throws Exception {
        login("13800000001");
        String id = placeOrder("货到付款");
        EvaluationActivity evaluation = evaluation(id);
        View commit = evaluation.findViewById(R.id.txt_commit);
        ((RatingBar) evaluation.findViewById(R.id.rb_product)).setRating(5);
        // Commit stays disabled until both ratings are set.
        assertFalse(commit.isEnabled());
        ((RatingBar) evaluation.findViewById(R.id.rb_serve)).setRating(4);
        assertTrue(commit.isEnabled());

        upload(evaluation);
        // Embedded quotes check that the remark survives encoding and is stored unchanged.
        type(evaluation, R.id.edit_msg, "面\"很\"好吃");
        click(evaluation, R.id.txt_commit);
        waitUntil("the comment", evaluation::isFinishing);
        JSONObject comment = rows("comments", "orderheadid", id).optJSONObject(0);
        // The comment's photo must be the src of the first upload the server stored.
        assertEquals(server.table("uploads").optJSONObject(0).optString("src"), comment.optString("photo"));
        assertEquals("面\"很\"好吃", comment.optString("remark"));
        // The serve rating of 4 is stored as sendscore 4.0.
        assertEquals("4.0", comment.optString("sendscore"));
        answer(home, evaluation);
        // Once rated, the row drops its 评价 button.
        waitUntil("the list reloaded", () -> row(0).equals("已完成 再来一单"));
    }

    @Test
    public void aFailedLaterUploadIsToldAndTheEarlierPhotoIsNotSent() throws Exception {
        login("13800000001");
        String id = placeOrder("货到付款");
        EvaluationActivity evaluation = evaluation(id);
        upload(evaluation);
        System.setProperty("http.proxyPort", "1"); // the second upload reaches no server
        upload(evaluation);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // Points the proxy back at the test server so the commit can reach it.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ((RatingBar) evaluation.findViewById(R.id.rb_product)).setRating(5);
        ((RatingBar) evaluation.findViewById(R.id.rb_serve)).setRating(4);
        click(evaluation, R.id.txt_commit);
        waitUntil("the comment", evaluation::isFinishing);
        // The empty photo shows that the earlier successful upload is not sent once a later one
        // has failed.
        assertEquals("", rows("comments", "orderheadid", id).optJSONObject(0).optString("photo"));
    }

    /** The rating screen of finished order id, opened from its row. */
    private EvaluationActivity evaluation(String id) throws Exception {
        // Accepted, then set to 已完成, so the row offers 评价; orderTab(1) needs it to be the user's
        // only order.
        server.acceptOrder(id);
        api(new JSONObject().put("action", "user_ordrstatus_set").put("orderheadid", id).put("status", "已完成"));
        orderTab(1);
        tapRow(0, R.id.txt_evaluate);
        return open(EvaluationActivity.class);
    }

    /** Picks a PNG from the gallery and waits until its upload ends. */
    private static void upload(EvaluationActivity evaluation) throws Exception {
        click(evaluation, R.id.image);
        // The gallery entry makes the app start an ACTION_GET_CONTENT picker, asserted below.
        tap(ShadowDialog.getLatestDialog(), "从相册选择");
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("dish", ".png");
        // A real 40×30 RGB PNG on disk, so the app has an actual image to read and send.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Hands the file back as the picker's result, which starts the upload.
        shadowOf(evaluation).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The latest dialog is taken as the upload's progress dialog; the upload has ended once it
        // closes.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitUntil("the upload", () -> !uploading.isShowing());
    }
}
