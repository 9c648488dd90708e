/*
 * Exercises the search screen and the category column screen, both built straight from intents
 * rather than through the home tab. Each test gets fixed coordinates from located first. The tests
 * cover keyword and category filtering, taps on resting and serving shops, and pulls that load
 * more, reload, or end with nothing. The last test also checks how the screens behave offline and
 * when a request fails.
 */
package com.quareren.bangouweb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.ColumnActivity;
import com.quareren.bangouweb.activity.SearchActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.bean.ShopBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

public class SearchColumnTest extends HomeBase {

    /**
     * These screens are built without the home tab's fix, so every test gets the same coordinates
     * before it runs.
     */
    @Before
    public void located() {
        AppConfig.LATITUDE = "30.2741";
        AppConfig.LONGITUDE = "120.1551";
    }

    @Test
    public void searchFindsShopsByKeywordAndOpensTheServingOnes() {
        // A keyword extra, as a hot word tap sends it, fills the search box and searches at once;
        // 牛肉面 finds only shop 1.
        Intent hotWord = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "牛肉面");
        SearchActivity byWord = Robolectric.buildActivity(SearchActivity.class, hotWord).setup().get();
        assertEquals("牛肉面", ((TextView) byWord.findViewById(R.id.edit_msg)).getText().toString());
        waitUntil("the hot word's shops", () -> ids(byWord, R.id.list_view).equals(Arrays.asList("1")));

        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty box only gives the prompt toast.
        click(s, R.id.txt_search);
        assertEquals("请输入商家或者商品名称", ShadowToast.getTextOfLatestToast());
        type(s, R.id.edit_msg, "小");
        click(s, R.id.txt_search);
        waitUntil("the 小 shops", () -> shops(s, R.id.list_view).size() == 3);
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) s.findViewById(R.id.list_view);
        // The three 小 shops fit in one page, so a pull-up adds nothing and its spinner still
        // stops.
        pull(list, s, false);
        settle();
        assertEquals(3, shops(s, R.id.list_view).size());
        assertFalse(list.isRefreshing());

        tapRow(s, R.id.list_view, ids(s, R.id.list_view).indexOf("5"));
        // Here a resting shop gives a plain 休息中。。。 toast, not the custom 休息中... toast that the
        // home and column lists use.
        assertEquals("休息中。。。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        tapRow(s, R.id.list_view, ids(s, R.id.list_view).indexOf("2"));
        assertEquals("2", ((ShopBean) started(s, StoreDetialActivity.class).getSerializableExtra("store")).getShopid());

        type(s, R.id.edit_msg, "西");
        click(s, R.id.txt_search);
        // A new keyword replaces the list rather than adding to it; the ids are compared as a set
        // because their order is not what is being checked.
        waitUntil("a new search replacing the list", () -> shops(s, R.id.list_view).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("2", "3")), new HashSet<>(ids(s, R.id.list_view)));
    }

    @Test
    public void columnKeepsItsCategoryAcrossPullsAndSearchesWithinIt() {
        // The same extras a tap on category cell 7 sends from the home tab.
        Intent grid = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class)
                .putExtra("title", "直营店").putExtra("shoptype", "10");
        ColumnActivity c = Robolectric.buildActivity(ColumnActivity.class, grid).setup().get();
        assertEquals("直营店", ((TextView) c.findViewById(R.id.txt_title)).getText().toString());
        waitUntil("the category's shops", () -> shops(c, R.id.list_view).size() > 0);
        assertEquals(Arrays.asList("6"), ids(c, R.id.list_view));
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) c.findViewById(R.id.list_view);
        // A pull-down reload and a pull-up both keep the 直营店 filter, so the list stays at shop 6
        // alone.
        pull(list, c, true);
        waitUntil("the pull-down reload", () -> !list.isRefreshing());
        assertEquals(Arrays.asList("6"), ids(c, R.id.list_view));
        pull(list, c, false);
        waitUntil("the pull-up", () -> !list.isRefreshing());
        assertEquals(Arrays.asList("6"), ids(c, R.id.list_view));

        tapRow(c, R.id.list_view, 0);
        assertEquals("6", ((ShopBean) started(c, StoreDetialActivity.class).getSerializableExtra("store")).getShopid());

        assertEquals(View.VISIBLE, c.findViewById(R.id.img_search).getVisibility());
        // The column's search passes its category on: 店 finds only shop 6 here.
        click(c, R.id.img_search);
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, started(c, SearchActivity.class)).setup().get();
        type(s, R.id.edit_msg, "店");
        click(s, R.id.txt_search);
        waitUntil("the search within 直营店", () -> shops(s, R.id.list_view).size() > 0);
        assertEquals(Arrays.asList("6"), ids(s, R.id.list_view));

        // A copy of the grid intent with the title and shoptype replaced; 服饰 holds a single
        // resting shop.
        Intent clothes = new Intent(grid).putExtra("title", "服饰").putExtra("shoptype", "9");
        ColumnActivity resting = Robolectric.buildActivity(ColumnActivity.class, clothes).setup().get();
        waitUntil("the 服饰 shops", () -> shops(resting, R.id.list_view).size() == 1);
        tapRow(resting, R.id.list_view, 0);
        assertTrue(ShadowToast.showedCustomToast("休息中...", R.id.toast_title_tv));
        assertNull(shadowOf(resting).getNextStartedActivity());
    }

    @Test
    public void pullsThatSendNothingOrFailEndAndTheNextPullAsksForThatPageAgain() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "小")).setup().get();
        waitUntil("the 小 shops", () -> shops(s, R.id.list_view).size() == 3);
        ColumnActivity c = Robolectric.buildActivity(ColumnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class).putExtra("title", "全部")).setup().get();
        waitUntil("page 1", () -> shops(c, R.id.list_view).size() == 6);
        PullToRefreshBase<?> found = (PullToRefreshBase<?>) s.findViewById(R.id.list_view);
        PullToRefreshBase<?> column = (PullToRefreshBase<?>) c.findViewById(R.id.list_view);
        // Offline, both pull-ups end at once without a spinner left running.
        online(false);
        pull(found, s, false);
        pull(column, c, false);
        assertFalse(found.isRefreshing() || column.isRefreshing());
        online(true);
        // Port 1 as the proxy makes the request fail; the spinner still has to stop.
        System.setProperty("http.proxyPort", "1"); // nothing listens there: the request fails
        pull(column, c, false);
        waitUntil("the failed pull", () -> !column.isRefreshing());
        // With the proxy back on the server's port, the retried pull gets page 2, and the column
        // goes from 6 shops to 8.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        pull(column, c, false);
        waitUntil("page 2", () -> shops(c, R.id.list_view).size() == 8);
    }
}
