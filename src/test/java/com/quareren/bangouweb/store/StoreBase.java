package com.quareren.bangouweb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quareren.bangouweb.AppTest;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.fragment.ProductFragment;
import com.quareren.bangouweb.utils.FastJsonTools;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** What the store tests share: a shop page opened as the shop lists open it, its tabs and menu rows, the cart table, comments. */
@Config(qualifiers = "w411dp-h1200dp")
abstract class StoreBase extends AppTest {
    StoreDetialActivity store;
    ActivityController<StoreDetialActivity> storeScreen;

    /** One reply of the API server to a request sent as the app sends it. */
    static JSONObject api(String vars) throws Exception {
        URL url = new URL("http://api.example/api/api.mingfa.php?version=v1&vars=" + URLEncoder.encode(vars, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The shop as the shop lists hand it on: a row of the server's list, parsed as the app parses it. */
    static ShopBean shop(String id) throws Exception {
        for (int page = 1; page <= 2; page++) {
            String rows = api("{\"action\":\"user_shoplist_page_get\",\"pagenum\":\"" + page + "\"}").getJSONArray("result").toString();
            for (ShopBean s : FastJsonTools.getPersons(rows, ShopBean.class)) {
                if (s.getShopid().equals(id)) return s;
            }
        }
        throw new AssertionError("no shop " + id);
    }

    /** Opens the shop page with its "store" extra and waits for the menu. */
    StoreDetialActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetialActivity.class).putExtra("store", shop(id));
        storeScreen = Robolectric.buildActivity(StoreDetialActivity.class, intent).setup();
        store = storeScreen.get();
        waitUntil("the menu", () -> menu().getCount() > 0);
        settle();
        return store;
    }

    <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** A view of the 点菜 tab. */
    View pf(int id) {
        return tab(ProductFragment.class).getView().findViewById(id);
    }

    String pfText(int id) {
        return ((TextView) pf(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    ListView menuList() {
        return ((StickyListHeadersListView) pf(R.id.list_view_right)).getWrappedList();
    }

    ListAdapter menu() {
        return menuList().getAdapter();
    }

    /** The shown menu row of a product, found by its name. */
    View row(String name) {
        ListView list = menuList();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.txt_title);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " on screen");
    }

    /** Taps a button of a view as many times as asked, letting the cart queries answer after each tap. */
    static void tap(View parent, int id, int times) {
        for (int i = 0; i < times; i++) {
            assertTrue(parent.findViewById(id).performClick());
            settle();
        }
    }

    static List<ProductBean> cart() {
        return SQLite.select().from(ProductBean.class).where()
                .queryList(FlowManager.getDatabaseForTable(ProductBean.class).getWritableDatabase());
    }

    /** A cart row as the shop screens store it. */
    static void put(String user, String shop, String product, String spec, String count, String price, String packing) {
        ProductBean b = new ProductBean();
        b.userid = user;
        b.shopid = shop;
        b.productid = product;
        b.productspecid = spec;
        b.count = count;
        b.finishprice = price;
        b.dabalmoney = packing;
        b.save();
    }

    /** Taps the entry of the dialog on screen that shows this text. */
    static void choose(String entry) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View hit = find(d.getWindow().getDecorView(), entry);
        assertTrue("no entry " + entry, hit != null && hit.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    static Intent started(Activity a, Class<?> expected) {
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A pull gesture released: the list's own listener is called as the library calls it. */
    static void pull(PullToRefreshBase<?> v, boolean down) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(v);
        if (down) l.onPullDownToRefresh(v);
        else l.onPullUpToRefresh(v);
    }

    /**
     * Comments user 1 writes on shop 1 through the API, as earlier app sessions would: an order of two
     * 牛肉面 (小份), accepted by the shop, received, then rated: the first one badly, the last one with a photo.
     */
    void comments(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            String order = api("{\"action\":\"order_add_set\",\"userid\":\"1\",\"shopid\":\"1\",\"paytype\":\"货到付款\",\"address\":\"湖滨路1号\","
                    + "\"orderdetailjson\":\"{\\\"params\\\":[{\\\"productspecid\\\":\\\"1011\\\",\\\"amount\\\":\\\"2\\\"}]}\"}").getString("orderid");
            assertTrue(server.acceptOrder(order));
            api("{\"action\":\"user_ordrstatus_set\",\"orderheadid\":\"" + order + "\",\"status\":\"已完成\"}");
            String photo = i == n - 1 ? "upload/comment.jpg" : "";
            assertEquals(1, api("{\"action\":\"user_comment_set\",\"orderheadid\":\"" + order + "\",\"userid\":\"1\",\"sendscore\":\"5\","
                    + "\"productscore\":\"" + (i == 0 ? 2 : 5) + "\",\"remark\":\"好吃" + i + "\",\"photo\":\"" + photo + "\"}").getInt("status"));
        }
    }
}
