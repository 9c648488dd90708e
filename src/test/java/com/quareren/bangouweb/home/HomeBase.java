package com.quareren.bangouweb.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.AppTest;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.ShopBean;
import com.quareren.bangouweb.fragment.HomeFragment;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the home area's tests share: the home tab as the app starts it, list contents, pulls, the HUD text. */
abstract class HomeBase extends AppTest {
    HomeActivity home;
    HomeFragment fragment;

    /** Starts HomeActivity as Android does and, unless the fix fails, waits for the home page's shops. */
    void startHome(boolean waitForShops) {
        HomeFragment.isLocation = false;
        HomeFragment.locationStatus = false;
        AppConfig.LATITUDE = null;
        AppConfig.LONGITUDE = null;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) fragment = (HomeFragment) f;
        }
        while (shadowOf(home).getNextStartedActivity() != null) ;
        while (shadowOf(home).getNextStartedActivityForResult() != null) ;
        if (waitForShops) waitUntil("the home page", () -> shops(home, R.id.myListView).size() > 0);
    }

    /** The adapter behind a list, a pull-to-refresh list or a horizontal list, without header rows. */
    static ListAdapter adapter(View v) {
        if (v instanceof PullToRefreshAdapterViewBase) v = ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView();
        ListAdapter a = (ListAdapter) ((AdapterView<?>) v).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static List<ShopBean> shops(Activity a, int listId) {
        List<ShopBean> out = new ArrayList<>();
        ListAdapter ad = adapter(a.findViewById(listId));
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.add((ShopBean) ad.getItem(i));
        return out;
    }

    /** The shop ids a list shows, in order. */
    static List<String> ids(Activity a, int listId) {
        List<String> out = new ArrayList<>();
        for (ShopBean s : shops(a, listId)) out.add(s.getShopid());
        return out;
    }

    /** Taps row i of a list as its item click (pull-to-refresh lists count their header row first). */
    static void tapRow(Activity a, int listId, int i) {
        View v = a.findViewById(listId);
        int header = 0;
        if (v instanceof PullToRefreshAdapterViewBase) {
            v = ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView();
            header = 1;
        }
        AdapterView<?> list = (AdapterView<?>) v;
        list.performItemClick(adapter(list).getView(i, null, list), i + header, i);
    }

    /** A pull gesture: the list shows its spinner and its listener is called, as the library does on release. */
    static void pull(PullToRefreshBase<?> v, Object listener, boolean down) {
        v.setRefreshing(false);
        PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) listener;
        if (down) l.onPullDownToRefresh(v);
        else l.onPullUpToRefresh(v);
    }

    /** The message of the HUD on screen, or null when none shows. */
    static String hud() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : (TextView) d.findViewById(info.qualetro.simplehud.R.id.simplehud_message);
        return t != null && d.isShowing() ? t.getText().toString() : null;
    }

    /** Taps the entry of a dialog that reads exactly text. */
    static void tapText(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString()) && v.performClick()) return;
        }
        throw new AssertionError("no entry " + text);
    }

    static Intent started(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }
}
