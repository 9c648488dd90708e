/*
 * Checks the home tab as a user meets it: where its location comes from, what the home page lists,
 * and where its taps, pulls, filters and scrolling lead. Each test calls startHome, which clears
 * the stored location and coordinates before building HomeActivity. The test then acts on views
 * found by id and uses waitUntil for anything that loads in the background. The private helpers
 * read rows, popup names and filter labels. pickCurrentLocation and pick wrap gestures of several
 * steps that more than one test repeats.
 */
package com.quareren.bangouweb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.ColumnActivity;
import com.quareren.bangouweb.activity.HomeSearchAddressActivity;
import com.quareren.bangouweb.activity.SearchActivity;
import com.quareren.bangouweb.activity.StoreDetialActivity;
import com.quareren.bangouweb.bean.PowItemBean;
import com.quareren.bangouweb.bean.SearchAddress;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.view.MyScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class HomeFragmentTest extends HomeBase {

    /**
     * Text of the address row at the top of the tab; the tests compare it with the place that a
     * fix or a pick should have produced.
     */
    private String address() {
        return ((TextView) home.findViewById(R.id.txt_address)).getText().toString();
    }

    @Test
    public void locationComesFromOneFixOrTheAddressStoredAtLogin() {
        // With no login the address and the 30.2741 latitude can only come from the location fix.
        startHome(true);
        assertEquals("浙江省西湖区武林广场", address());
        assertEquals("30.2741", AppConfig.LATITUDE);

        // After login, a second start shows the stored address and its coordinates, 30.2590 and
        // 120.1620, in place of the fix's.
        login("13800000001");
        startHome(true);
        assertEquals("杭州市上城区湖滨路1号", address());
        assertEquals("30.2590", AppConfig.LATITUDE);
        assertEquals("120.1620", AppConfig.LONGITUDE);
    }

    @Test
    public void failedFixSaysSoAndLeavesNoLoadingMessage() {
        // The test name says the fix fails, and clearing this property is its only setup, so
        // waiting for shops would never end; startHome(false) skips that wait.
        System.clearProperty("amap.latitude");
        startHome(false);
        waitUntil("the failure alert", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("定位失败!", alert.getContentText());
        // Every dialog shown so far is either the failure alert or already closed, so no loading
        // HUD is left over the failure.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d == alert || !d.isShowing());
        assertFalse(((PullToRefreshBase<?>) home.findViewById(R.id.prfScrollView)).isRefreshing());
        // no home page: a promo image has no entry behind it
        click(home, R.id.type_sv1);
        // No home page was loaded, so the promo image has no category behind it and only a toast
        // answers the tap.
        assertEquals("暂无该类商家信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homePageShowsHotWordsCategoriesPromosAreasAndShopRows() {
        startHome(true);
        ListAdapter hot = adapter(home.findViewById(R.id.h_listView));
        // The home page gives 4 hot words and 10 category cells, and both areas are visible.
        assertEquals(4, hot.getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.h_listView).getVisibility());
        assertEquals(10, adapter(home.findViewById(R.id.grid_view)).getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_button).getVisibility());
        // A pull-up on the outer scroll view asks for page 2; the list then holds 8 shops.
        pull((PullToRefreshBase<?>) home.findViewById(R.id.prfScrollView), fragment, false);
        waitUntil("page 2", () -> shops(home, R.id.myListView).size() == 8);
        // the cart as the shop screens fill it (HomeActivity empties it on start)
        ProductBean a = new ProductBean(), b = new ProductBean();
        // Two cart lines for shop 1 under user 0, with counts 2 and 3, so the shop's row badge
        // should read 2 + 3 = 5.
        a.productspecid = "s1"; a.shopid = "1"; a.userid = "0"; a.count = "2";
        b.productspecid = "s2"; b.shopid = "1"; b.userid = "0"; b.count = "3";
        a.save();
        b.save();

        ListView list = (ListView) home.findViewById(R.id.myListView);
        View noodles = row(list, "1"), takeaway = row(list, "2"), hotel = row(list, "4");
        // The count is filled in after the row is built, so the test waits for it instead of
        // asserting at once.
        waitUntil("the cart counts", () -> noodles.findViewById(R.id.txt_cart_num).getVisibility() == View.VISIBLE);
        assertEquals("5", ((TextView) noodles.findViewById(R.id.txt_cart_num)).getText().toString());
        // settle lets any pending update run first, so that GONE on the takeaway row means no
        // count came, not that none had come yet.
        settle();
        assertEquals(View.GONE, takeaway.findViewById(R.id.txt_cart_num).getVisibility());
        // 满减 and 赠送 lines for the noodle shop, none for the hotel
        assertEquals(2, ((ViewGroup) noodles.findViewById(R.id.youhui_ly)).getChildCount());
        assertEquals(View.GONE, hotel.findViewById(R.id.youhui_ly).getVisibility());
        // new shop (5 days) gets its badge, an old serving one none
        assertBadge(takeaway, R.mipmap.xindian);
        assertEquals(View.GONE, noodles.findViewById(R.id.xindian).getVisibility());
        // Shop 8, which the tap test below shows as resting, gets the qiuxi mipmap in the same
        // badge view.
        assertBadge(row(list, "8"), R.mipmap.qiuxi);

        // the 商圈 list from the server
        click(home, R.id.filter_order_ly);
        // The names must match the server's list in order, so this also checks that the popup
        // keeps that order.
        assertEquals(Arrays.asList("武林商圈", "湖滨商圈", "城西商圈"), popupNames());
    }

    /**
     * Looks a row up by shop id instead of position, so a change in row order does not break the
     * checks, and builds a fresh view with no recycled one.
     */
    private static View row(ListView list, String id) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (((ShopBean) a.getItem(i)).getShopid().equals(id)) return a.getView(i, null, list);
        }
        throw new AssertionError("no row " + id);
    }

    /**
     * Checks the badge by the resource id its background drawable was made from, which
     * Robolectric's shadow records.
     */
    private static void assertBadge(View row, int mipmap) {
        View badge = row.findViewById(R.id.xindian);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(mipmap, shadowOf(badge.getBackground()).getCreatedFromResId());
    }

    @Test
    public void hotWordSearchBarCategoryAndPromoOpenTheirScreens() {
        startHome(true);
        ((AdapterView<?>) home.findViewById(R.id.h_listView)).performItemClick(null, 0, 0);
        assertEquals("牛肉面", started(home, SearchActivity.class).getStringExtra("keyword"));

        home.findViewById(R.id.home_search_v1).findViewById(R.id.search_ly).performClick();
        assertNull(started(home, SearchActivity.class).getStringExtra("keyword"));

        ((AdapterView<?>) home.findViewById(R.id.grid_view)).performItemClick(null, 7, 7);
        Intent category = started(home, ColumnActivity.class);
        assertEquals("直营店", category.getStringExtra("title"));
        assertEquals("10", category.getStringExtra("shoptype"));

        click(home, R.id.img_right);
        Intent promo = started(home, ColumnActivity.class);
        // The promo's intent, built into a real screen, shows the title 潮流服饰, hides the search
        // icon and lists only shop 8.
        Activity column = Robolectric.buildActivity(ColumnActivity.class, promo).setup().get();
        assertEquals("潮流服饰", ((TextView) column.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.GONE, column.findViewById(R.id.img_search).getVisibility());
        waitUntil("the area's shops", () -> shops(column, R.id.list_view).size() > 0);
        assertEquals(Arrays.asList("8"), ids(column, R.id.list_view));
    }

    @Test
    public void addressRowPicksAPlaceInPagesOrTheCurrentLocationAndReloads() {
        startHome(true);
        // Page 1's size, kept so the reload after a pick can be shown to start again at page 1 and
        // drop page 2.
        int first = shops(home, R.id.myListView).size();
        pull((PullToRefreshBase<?>) home.findViewById(R.id.prfScrollView), fragment, false);
        waitUntil("page 2", () -> shops(home, R.id.myListView).size() == 8);

        click(home, R.id.locatioin_ly);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HomeSearchAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        HomeSearchAddressActivity pick = Robolectric.buildActivity(HomeSearchAddressActivity.class, asked.intent).setup().get();
        // An empty search box only gives a toast and sends no request.
        click(pick, R.id.txt_search);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        type(pick, R.id.edit_msg, "杭州");
        click(pick, R.id.txt_search);
        ListAdapter places = adapter(pick.findViewById(R.id.list_view));
        // Places come 10 per page: 10, then 20, then 24 on the short last page; a further pull
        // adds nothing and its spinner stops.
        waitUntil("page 0 of the places", () -> places.getCount() == 10);
        PullToRefreshBase<?> placeList = (PullToRefreshBase<?>) pick.findViewById(R.id.list_view);
        pull(placeList, pick, false);
        waitUntil("page 1", () -> places.getCount() == 20);
        pull(placeList, pick, false);
        waitUntil("the last page", () -> places.getCount() == 24);
        pull(placeList, pick, false);
        settle();
        assertEquals(24, places.getCount());
        assertFalse(placeList.isRefreshing());

        SearchAddress chosen = (SearchAddress) places.getItem(3);
        // Tapping place 3 finishes the picker with result 1011, which the test hands back to the
        // home tab by hand.
        tapRow(pick, R.id.list_view, 3);
        assertTrue(pick.isFinishing());
        assertEquals(1011, shadowOf(pick).getResultCode());
        shadowOf(home).receiveResult(asked.intent, 1011, shadowOf(pick).getResultIntent());
        // The list shrinks from 8 back to page 1's size, and the address text and coordinates
        // become the chosen place's.
        waitUntil("the reload from page 1", () -> shops(home, R.id.myListView).size() == first);
        assertEquals(chosen.getName(), address());
        assertEquals(chosen.getLatitude(), AppConfig.LATITUDE);
        assertEquals(chosen.getLongitude(), AppConfig.LONGITUDE);

        // The fix now reads 30.2500; the stored text is 30.25, so the value goes through a number
        // on its way into AppConfig.
        System.setProperty("amap.latitude", "30.2500");
        pickCurrentLocation();
        assertEquals("浙江省西湖区武林广场", address());
        assertEquals("30.25", AppConfig.LATITUDE);
    }

    /** The address row, then 定位到当前位置: the fix goes back to the home tab as result 1010. */
    private void pickCurrentLocation() {
        click(home, R.id.txt_address);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        HomeSearchAddressActivity here = Robolectric.buildActivity(HomeSearchAddressActivity.class, asked.intent).setup().get();
        click(here, R.id.rl_location);
        waitUntil("the fix", here::isFinishing);
        assertEquals(1010, shadowOf(here).getResultCode());
        shadowOf(home).receiveResult(asked.intent, 1010, shadowOf(here).getResultIntent());
    }

    /**
     * Names shown in the latest popup, in row order.
     */
    private static List<String> popupNames() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListAdapter a = ((ListView) w.getContentView().findViewById(R.id.popWin_myLv)).getAdapter();
        String[] out = new String[a.getCount()];
        for (int i = 0; i < out.length; i++) out[i] = ((PowItemBean) a.getItem(i)).getPName();
        return Arrays.asList(out);
    }

    /** Opens a filter header's popup and taps row i. */
    private void pick(int header, int i) {
        click(home, header);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) w.getContentView().findViewById(R.id.popWin_myLv);
        lv.getAdapter().getView(i, null, lv).findViewById(R.id.filter_item_ly).performClick();
        settle();
        assertFalse(w.isShowing());
    }

    /**
     * Both filter bars, v1 in the page and the v2 copy that sticks while scrolling, carry the
     * labels, so tests read the one they need by bar.
     */
    private String header(int bar, int id) {
        return ((TextView) home.findViewById(bar).findViewById(id)).getText().toString();
    }

    @Test
    public void filterPicksReloadFromPageOneAndPullsResetOrAppend() {
        startHome(true);
        int first = shops(home, R.id.myListView).size();
        PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) home.findViewById(R.id.prfScrollView);
        // offline, a pull-up ends at once and the next one still asks for page 2
        online(false);
        pull(scroll, fragment, false);
        assertFalse(scroll.isRefreshing());
        online(true);
        pull(scroll, fragment, false);
        waitUntil("page 2", () -> shops(home, R.id.myListView).size() == 8);
        assertFalse(scroll.isRefreshing());

        // Class row 0 is 美食; only shop 1 matches, and both bars show the new label.
        pick(R.id.filter_class_ly, 0);
        waitUntil("the 美食 shops", () -> shops(home, R.id.myListView).size() == 1);
        assertEquals(Arrays.asList("1"), ids(home, R.id.myListView));
        assertEquals("美食", header(R.id.home_filter_v1, R.id.class_tv));
        assertEquals("美食", header(R.id.home_filter_v2, R.id.class_tv));
        // Order row 1 adds 湖滨商圈 on top of 美食, and the two together match no shop.
        pick(R.id.filter_order_ly, 1);
        waitUntil("美食 in 湖滨商圈", () -> shops(home, R.id.myListView).isEmpty());
        assertEquals("湖滨商圈", header(R.id.home_filter_v2, R.id.order_tv));

        // A pull-down drops both filters, puts back the 分类 and 商圈 labels and reloads page 1.
        pull(scroll, fragment, true);
        waitUntil("the reset list", () -> shops(home, R.id.myListView).size() == first);
        assertEquals("分类", header(R.id.home_filter_v1, R.id.class_tv));
        assertEquals("商圈", header(R.id.home_filter_v2, R.id.order_tv));
        assertFalse(scroll.isRefreshing());

        // Sort row 4 is 起送价最低.
        pick(R.id.filter_filtrate_ly, 4);
        assertEquals("起送价最低", header(R.id.home_filter_v1, R.id.filtrate_tv));
        List<String> sorted = ids(home, R.id.myListView);
        // an address pick keeps the sort: the same page 1, then page 2 with no shop twice
        pickCurrentLocation();
        settle();
        assertEquals("起送价最低", header(R.id.home_filter_v2, R.id.filtrate_tv));
        assertEquals(sorted, ids(home, R.id.myListView));
        pull(scroll, fragment, false);
        waitUntil("the sorted pages", () -> shops(home, R.id.myListView).size() == 8);
        // Eight ids but a set of 8 as well, so page 2 repeats no shop from page 1.
        assertEquals(8, new HashSet<>(ids(home, R.id.myListView)).size());
    }

    @Test
    public void shopRowOpensTheShopOrSaysItIsResting() {
        startHome(true);
        pull((PullToRefreshBase<?>) home.findViewById(R.id.prfScrollView), fragment, false);
        waitUntil("page 2", () -> shops(home, R.id.myListView).size() == 8);
        List<String> ids = ids(home, R.id.myListView);

        // Resting shop 8 shows a custom 休息中... toast and starts nothing; serving shop 6 opens the
        // shop screen with its ShopBean under store.
        tapRow(home, R.id.myListView, ids.indexOf("8"));
        assertTrue(ShadowToast.showedCustomToast("休息中...", R.id.toast_title_tv));
        assertNull(shadowOf(home).getNextStartedActivity());

        tapRow(home, R.id.myListView, ids.indexOf("6"));
        ShopBean shop = (ShopBean) started(home, StoreDetialActivity.class).getSerializableExtra("store");
        assertEquals("6", shop.getShopid());
    }

    @Test
    public void searchAndFilterBarsStickWhileScrolling() {
        startHome(true);
        settle();
        MyScrollView scroll = (MyScrollView) home.findViewById(R.id.myScrollView);
        View search2 = home.findViewById(R.id.home_search_v2), filter2 = home.findViewById(R.id.home_filter_v2);
        assertEquals(View.GONE, search2.getVisibility());
        // Scrolling by the content's height shows the v2 bars. The first search bar turns
        // INVISIBLE, not GONE, so it keeps its space; scrolling back to 0 hides the v2 bars again.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertEquals(View.VISIBLE, search2.getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_search_v1).getVisibility());
        assertEquals(View.VISIBLE, filter2.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, search2.getVisibility());
        assertEquals(View.GONE, filter2.getVisibility());
    }
}
