package com.quareren.bangouweb.orders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.AppTest;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.datasave.CartDatabase;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.quareren.bangouweb.fragment.OrderFragment;
import com.quareren.bangouweb.utils.LoginUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** What the order tests share: server calls made as the app makes them, started screens, dialogs, the cart. */
abstract class OrderTestBase extends AppTest {

    protected HomeActivity home;
    protected OrderFragment orders;
    protected ListView list;

    /** Opens the order tab as the user does, once it lists n orders. */
    protected void orderTab(int n) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_order);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) orders = (OrderFragment) f;
        }
        list = ((PullToRefreshListView) orders.getView().findViewById(R.id.list_view)).getRefreshableView();
        waitUntil(n + " orders", () -> listed().getCount() == n);
    }

    protected ListAdapter listed() {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** One action on the server as the app's form POST sends it (order_add_set's route). */
    protected JSONObject api(JSONObject vars) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop.example/api/api.php?").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("vars=" + URLEncoder.encode(vars.toString(), "UTF-8") + "&version=v1").getBytes("UTF-8"));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** An order of 片儿川 ×2 at shop 1 for the logged-in user, as the commit screen posts it; its orderheadid. */
    protected String placeOrder(String paytype) throws Exception {
        return api(new JSONObject().put("action", "order_add_set").put("userid", LoginUtil.getUserId()).put("shopid", "1")
                .put("orderdetailjson", "{\\\"params\\\":[{\\\"productid\\\":\\\"102\\\",\\\"productspecid\\\":\\\"1021\\\",\\\"amount\\\":\\\"2\\\"}]}")
                .put("address", "杭州市上城区湖滨路1号").put("paytype", paytype)).getString("orderid");
    }

    protected JSONObject order(String orderheadid) {
        return rows("orders", "orderheadid", orderheadid).optJSONObject(0);
    }

    /** The next screen the app started, which must be of class c (started for a result or not). */
    protected static Intent started(Class<?> c) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("started " + intent + ", not " + c.getSimpleName(),
                intent != null && c.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Builds the next started screen, as Android would. */
    protected static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, started(c)).setup().get();
    }

    /** Hands the result of a finished child screen to the screen (or its fragment) that started it. */
    protected static void answer(Activity caller, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Taps the entry labelled label in a dialog (AlertView and the like). */
    protected static void tap(Dialog dialog, String label) {
        View v = find(dialog.getWindow().getDecorView(), label);
        assertTrue("no " + label + " in the dialog", v != null && v.performClick());
        settle();
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A cart row as the shop menu saves it. */
    protected static ProductBean cart(String shopid, String productid, String specid, String name, String price, String packing, int count) {
        ProductBean bean = new ProductBean();
        bean.shopid = shopid;
        bean.productid = productid;
        bean.productspecid = specid;
        bean.productname = name;
        bean.finishprice = price;
        bean.dabalmoney = packing;
        bean.count = String.valueOf(count);
        bean.userid = LoginUtil.getUserId();
        bean.save();
        return bean;
    }

    protected static List<ProductBean> cartOf(String shopid) {
        return SQLite.select().from(ProductBean.class)
                .where(ProductBean_Table.userid.is(LoginUtil.getUserId()), ProductBean_Table.shopid.is(shopid))
                .queryList(FlowManager.getDatabase(CartDatabase.class).getWritableDatabase());
    }
}
