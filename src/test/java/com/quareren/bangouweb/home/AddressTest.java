package com.quareren.bangouweb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.AddAddressActivity;
import com.quareren.bangouweb.activity.AddressManageActivity;
import com.quareren.bangouweb.activity.HomeSearchAddressActivity;
import com.quareren.bangouweb.bean.SearchAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AddressTest extends HomeBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the place field and picks the first place found for keyword in HomeSearchAddressActivity. */
    private static SearchAddress pickPlace(AddAddressActivity add, String keyword) {
        click(add, R.id.txt_address);
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(HomeSearchAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        HomeSearchAddressActivity pick = Robolectric.buildActivity(HomeSearchAddressActivity.class, asked.intent).setup().get();
        type(pick, R.id.edit_msg, keyword);
        click(pick, R.id.txt_search);
        waitUntil("the places", () -> adapter(pick.findViewById(R.id.list_view)).getCount() > 0);
        SearchAddress place = (SearchAddress) adapter(pick.findViewById(R.id.list_view)).getItem(0);
        tapRow(pick, R.id.list_view, 0);
        shadowOf(add).receiveResult(asked.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return place;
    }

    /** Commits the form and hands its result back to the address list as Android does. */
    private void commit(AddressManageActivity manage, ShadowActivity.IntentForResult asked, AddAddressActivity add, String what) {
        click(add, R.id.txt_commit);
        waitUntil(what, add::isFinishing);
        assertEquals(1002, shadowOf(add).getResultCode());
        shadowOf(manage).receiveResult(asked.intent, 1002, shadowOf(add).getResultIntent());
    }

    @Test
    public void addressesAreListedAddedEditedAndDeletedAfterAConfirm() {
        String user = login("13800000001");
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        ListView list = (ListView) manage.findViewById(R.id.list_view);
        ListAdapter rows = list.getAdapter();
        waitUntil("the addresses", () -> rows.getCount() == 1);

        click(manage, R.id.txt_add);
        ShadowActivity.IntentForResult asked = shadowOf(manage).getNextStartedActivityForResult();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, asked.intent).setup().get();
        type(add, R.id.edit_name, "赵六");
        type(add, R.id.edit_phone, "13912345678");
        type(add, R.id.edit_address, "2号楼\"东\"301");
        add.findViewById(R.id.rb_woman).performClick();
        SearchAddress place = pickPlace(add, "武林");
        assertEquals(place.getName(), text(add, R.id.txt_address));
        commit(manage, asked, add, "the new address");
        JSONArray saved = rows("addresses", "userid", user);
        assertEquals(2, saved.length());
        JSONObject fresh = saved.optJSONObject(1);
        assertEquals("赵六|13912345678|女士|" + place.getName() + "|2号楼\"东\"301|" + place.getLatitude(),
                String.join("|", fresh.optString("receiver"), fresh.optString("phone"), fresh.optString("sextxt"),
                        fresh.optString("address"), fresh.optString("secondaddress"), fresh.optString("latitude")));
        waitUntil("the list refreshed", () -> rows.getCount() == 2);

        rows.getView(0, null, list).findViewById(R.id.txt_edit).performClick();
        asked = shadowOf(manage).getNextStartedActivityForResult();
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, asked.intent).setup().get();
        assertEquals("赵六", text(edit, R.id.edit_name));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_woman)).isChecked());
        type(edit, R.id.edit_name, "赵七");
        commit(manage, asked, edit, "the edit");
        assertEquals(2, rows("addresses", "userid", user).length());
        JSONObject edited = rows("addresses", "addressid", fresh.optString("addressid")).optJSONObject(0);
        assertEquals("赵七|女士", edited.optString("receiver") + "|" + edited.optString("sextxt"));
        waitUntil("the edited row", () -> ((TextView) rows.getView(0, null, list).findViewById(R.id.txt_name)).getText().toString().startsWith("赵七"));

        rows.getView(0, null, list).findViewById(R.id.txt_delete).performClick();
        tapText(ShadowDialog.getLatestDialog(), "取消");
        settle();
        assertEquals(2, rows("addresses", "userid", user).length());
        rows.getView(0, null, list).findViewById(R.id.txt_delete).performClick();
        tapText(ShadowDialog.getLatestDialog(), "确定");
        waitUntil("the deletion", () -> rows.getCount() == 1);
        assertEquals(0, rows("addresses", "addressid", fresh.optString("addressid")).length());
    }

    @Test
    public void addressFormNamesTheFirstMissingOrWrongField() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        click(add, R.id.txt_commit);
        assertEquals("姓名不能为空", hud());
        type(add, R.id.edit_name, "赵六");
        type(add, R.id.edit_phone, "1391234567");
        click(add, R.id.txt_commit);
        assertEquals("电话号码不正确", hud());
        type(add, R.id.edit_phone, "13912345678");
        click(add, R.id.txt_commit);
        assertEquals("地址不能为空", hud());
        pickPlace(add, "西湖");
        click(add, R.id.txt_commit);
        assertEquals("详细地址不能为空", hud());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aNewSearchOrAPullDownTellsTheListItsPlacesAreGone() {
        HomeSearchAddressActivity pick = Robolectric.buildActivity(HomeSearchAddressActivity.class).setup().get();
        PullToRefreshListView places = (PullToRefreshListView) pick.findViewById(R.id.list_view);
        ListView rows = places.getRefreshableView();
        type(pick, R.id.edit_msg, "西湖");
        click(pick, R.id.txt_search);
        waitUntil("the places", () -> adapter(places).getCount() > 0);
        // before the reply, the list counts no rows that are gone (a tap on one would crash)
        pick.findViewById(R.id.txt_search).performClick();
        assertEquals(rows.getAdapter().getCount(), rows.getCount());
        waitUntil("the places again", () -> adapter(places).getCount() > 0);
        pick.onPullDownToRefresh(places);
        assertEquals(rows.getAdapter().getCount(), rows.getCount());
    }
}
