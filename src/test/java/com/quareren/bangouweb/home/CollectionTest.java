/*
 * Drives the collections screen through a real API server: each test signs a user in, stars shops
 * 1 to 7 through the same request the shop screen sends, then opens CollectionActivity and pages
 * through the list with pull gestures. The list shows the newest collection first, so row 0 holds
 * shop 7. In edit mode, rows are ticked by clicking each row's check view, and the delete button
 * removes only the ticked shops. The tests check the result both on screen and in the server's
 * collections table.
 */
package com.quareren.bangouweb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.CollectionActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.bean.ShopBean;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionTest extends HomeBase {

    /** Collects a shop as the shop screen's star does (user_collectc_set). */
    private static void collect(String userid, int shopid) throws Exception {
        // The user and shop ids go in as JSON strings, and the whole object is URL-encoded into
        // the vars query parameter.
        String vars = "{\"action\":\"user_collectc_set\",\"userid\":\"" + userid + "\",\"shopid\":\"" + shopid + "\"}";
        try (InputStream in = new URL("http://api.example/api/api.mingfa.php?vars=" + URLEncoder.encode(vars, "UTF-8")).openStream()) {
            // The reply is read to its end and discarded, so the collection exists on the server
            // before the screen loads.
            in.readAllBytes();
        }
    }

    private static void tick(CollectionActivity c, int row) {
        // adapter() unwraps the header adapter, so row here is a data index with no header offset,
        // unlike tapRow.
        ListView lv = ((PullToRefreshListView) c.findViewById(R.id.list_view)).getRefreshableView();
        adapter(lv).getView(row, null, lv).findViewById(R.id.rl_check).performClick();
    }

    private static String text(CollectionActivity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    @Test
    public void collectionsPageAndOnlyTheTickedOnesAreDeleted() throws Exception {
        String user = login("13900000001");
        for (int shop = 1; shop <= 7; shop++) collect(user, shop);
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitUntil("page 1", () -> shops(c, R.id.list_view).size() > 0);
        int first = shops(c, R.id.list_view).size();
        // A pull with down set to false is a pull-up, which asks for the next page.
        pull((PullToRefreshBase<?>) c.findViewById(R.id.list_view), c, false);
        waitUntil("page 2", () -> shops(c, R.id.list_view).size() == 7);
        // Shops come newest first, so the last one collected (7) heads the list and row 1 is shop
        // 6.
        assertEquals("7", shops(c, R.id.list_view).get(0).getShopid());

        tapRow(c, R.id.list_view, 1);
        assertEquals("6", ((ShopBean) started(c, StoreDetialActivity.class).getSerializableExtra("store")).getShopid());

        click(c, R.id.txt_edit);
        assertEquals("取消", text(c, R.id.txt_edit));
        assertEquals(View.VISIBLE, c.findViewById(R.id.txt_delete).getVisibility());
        click(c, R.id.txt_delete);
        assertEquals("请勾选", hud());
        // a tick dropped by 取消 is not deleted later
        tick(c, 2);
        // The first click leaves edit mode and the second one enters it again.
        click(c, R.id.txt_edit);
        click(c, R.id.txt_edit);
        // Rows 0 and 1 are shops 7 and 6, so shops 1 to 5 should remain.
        tick(c, 0);
        tick(c, 1);
        click(c, R.id.txt_delete);
        waitUntil("the deletion", () -> rows("collections", "userid", user).length() == 5);
        JSONArray kept = rows("collections", "userid", user);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < kept.length(); i++) ids.add(kept.optJSONObject(i).optString("shopid"));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), ids);
        // After the deletion the screen reloads from page 1, which now holds at most 5 shops.
        waitUntil("page 1 again", () -> shops(c, R.id.list_view).size() == Math.min(first, 5));
        assertEquals("5", shops(c, R.id.list_view).get(0).getShopid());
        assertEquals("编辑", text(c, R.id.txt_edit));
        assertEquals(View.GONE, c.findViewById(R.id.txt_delete).getVisibility());
    }

    @Test
    public void aPullDownDropsTheTicksAndAPullWithoutNetworkEndsAndIsAskedAgain() throws Exception {
        String user = login("13900000001");
        for (int shop = 1; shop <= 7; shop++) collect(user, shop);
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // A full first page holds 6 of the 7 shops; the pull-up below loads the seventh, shop 1,
        // as row 6.
        waitUntil("page 1", () -> shops(c, R.id.list_view).size() == 6);
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) c.findViewById(R.id.list_view);
        pull(list, c, false);
        waitUntil("page 2", () -> shops(c, R.id.list_view).size() == 7);
        click(c, R.id.txt_edit);
        tick(c, 6);
        // The pull-down reloads page 1 and drops the tick on row 6, so the delete below finds
        // nothing ticked.
        pull(list, c, true);
        waitUntil("page 1 again", () -> shops(c, R.id.list_view).size() == 6);
        click(c, R.id.txt_delete);
        assertEquals("请勾选", hud());
        assertEquals(7, rows("collections", "userid", user).length());

        online(false);
        pull(list, c, false);
        // With no network, the pull must still end its spinner, so that a later pull is handled
        // again.
        assertFalse(list.isRefreshing());
        online(true);
        pull(list, c, false);
        waitUntil("page 2 after all", () -> shops(c, R.id.list_view).size() == 7);
    }
}
