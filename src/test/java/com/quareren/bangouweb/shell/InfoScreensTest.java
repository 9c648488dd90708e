/*
 * Checks the help texts, the article viewer and the feedback forms against the server field
 * inherited from ShellTest. Each test opens a screen directly with buildActivity or follows the
 * intent an earlier screen recorded, then waits for content that arrives from the server. WebView
 * content is read with page() and searched for known text; forms are filled with type() and what
 * they sent is read back with rows(), where each stored value must equal the typed text, double
 * quotes included.
 */
package com.quareren.bangouweb.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.ComplainActivity;
import com.quareren.bangouweb.activity.HelpActivity;
import com.quareren.bangouweb.activity.HomeAdvDetialActivity;
import com.quareren.bangouweb.activity.HomeSuggestActivity;
import com.quareren.bangouweb.activity.InfoWebViewActivity;
import com.quareren.bangouweb.activity.SuggestActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Help and its texts, the article viewer, and the complaint and suggestion forms. */
public class InfoScreensTest extends ShellTest {

    @Test
    public void helpQuestionShowsTheTextsOfItsType() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_mine);
        click(home, R.id.rl_help);
        // The help screen is built from the intent HomeActivity recorded, so extras put there by
        // the Mine tab's help row reach it.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        click(help, R.id.rl_problem_order);
        Intent info = shadowOf(help).getNextStartedActivity();
        assertEquals(InfoWebViewActivity.class.getName(), info.getComponent().getClassName());
        // The viewer is built from the intent the order-question row produced; its title and the
        // type of texts it loads come from that intent.
        InfoWebViewActivity a = Robolectric.buildActivity(InfoWebViewActivity.class, info).setup().get();
        WebView web = (WebView) a.findViewById(R.id.web);
        // The page must hold the order texts and, by the next check, no text containing "支付", so
        // only texts of the chosen type are shown.
        waitUntil("the order texts", () -> page(web).contains("如何取消订单？") && page(web).contains("可在订单详情中催单"));
        assertFalse(page(web).contains("支付"));
        assertEquals("订单问题", text(a, R.id.txt_title));
    }

    @Test
    public void articleShowsHtmlAUrlOrTheFetchedText() {
        // The shop notice passes its HTML (StoreDetialActivity), others a URL or an article id.
        HomeAdvDetialActivity notice = Robolectric.buildActivity(HomeAdvDetialActivity.class, new Intent()
                .putExtra("subject", "公告").putExtra("content", "<p>今日休息</p>").putExtra("httpType", 0)).setup().get();
        // With httpType 0 the content extra is HTML loaded as data, and AppConfig.ROOTPATH is
        // given as base URL, so relative links in it resolve against that root.
        assertEquals("公告", text(notice, R.id.txt_title));
        assertEquals("<p>今日休息</p>", page((WebView) notice.findViewById(R.id.web)));
        assertEquals(AppConfig.ROOTPATH, shadowOf((WebView) notice.findViewById(R.id.web)).getLastLoadDataWithBaseURL().baseUrl);

        // With httpType 2 the content extra is a URL the WebView loads directly.
        HomeAdvDetialActivity link = Robolectric.buildActivity(HomeAdvDetialActivity.class, new Intent()
                .putExtra("content", "http://shop.example/about.html").putExtra("httpType", 2)).setup().get();
        assertEquals("http://shop.example/about.html", shadowOf((WebView) link.findViewById(R.id.web)).getLastLoadedUrl());

        // With no content or httpType but a textInfoid and infotype, the article is fetched from
        // the server, so the test waits for its text to appear.
        HomeAdvDetialActivity article = Robolectric.buildActivity(HomeAdvDetialActivity.class, new Intent()
                .putExtra("textInfoid", "1").putExtra("infotype", "1")).setup().get();
        waitUntil("the fetched article", () -> page((WebView) article.findViewById(R.id.web)).contains("附近好店，送货上门"));
    }

    @Test
    public void homeSuggestOpensComplaintOrSuggestion() {
        // This screen only routes: one row opens the complaint form, the other the suggestion
        // form.
        HomeSuggestActivity a = Robolectric.buildActivity(HomeSuggestActivity.class).setup().get();
        click(a, R.id.rl_complain);
        assertEquals(ComplainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.rl_suggest);
        assertEquals(SuggestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void suggestionNeedsTextAndTakesAPhoto() throws Exception {
        // login() returns the user id, which later finds the row this user sent.
        String userId = login("13800000001");
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // The phone field is prefilled with the logged-in user's phone.
        assertEquals("13800000001", text(a, R.id.edit_phone));
        // With empty content the form is refused by a toast before anything is sent.
        click(a, R.id.txt_commit);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

        click(a, R.id.image);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picked photo comes back through the activity result; the delete button shows at once
        // while the upload runs in the background.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, pickedPhoto());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_delete).getVisibility());
        waitUntil("the photo upload", () -> server.table("uploads").length() == 1);
        // The form is sent only after the upload's progress dialog closes, so the upload's answer
        // is in before the commit.
        waitUntil("the upload answered", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The text holds double quotes; the stored row must keep them as typed, which also checks
        // how the request encodes them.
        type(a, R.id.edit_content, "配送太慢了，希望\"准时\"");
        click(a, R.id.txt_commit);
        waitUntil("the suggestion sent", a::isFinishing);
        JSONObject row = rows("suggestions", "userid", userId).optJSONObject(0);
        assertEquals("配送太慢了，希望\"准时\"", row.optString("content"));
        // The photo sent with the suggestion is the src the server gave the upload.
        assertEquals(server.table("uploads").optJSONObject(0).optString("src"), row.optString("photo"));
        assertEquals("13800000001", row.optString("phone"));
    }

    @Test
    public void complaintIsSentWithTheShopAndWithoutAPhoto() {
        String userId = login("13800000001");
        ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        type(a, R.id.edit_shopname, "张记面馆");
        type(a, R.id.edit_city, "杭州市");
        type(a, R.id.edit_address, "延安路1号");
        type(a, R.id.edit_content, "送错了\"片儿川\"");
        click(a, R.id.txt_commit);
        waitUntil("the complaint sent", a::isFinishing);
        // A complaint stores the shop name, city and address next to the content, all from their
        // own fields.
        JSONObject row = rows("complaints", "userid", userId).optJSONObject(0);
        assertEquals("张记面馆", row.optString("shopname"));
        assertEquals("杭州市", row.optString("city"));
        assertEquals("延安路1号", row.optString("address"));
        assertEquals("送错了\"片儿川\"", row.optString("content"));
        // No photo was picked, so the photo field is sent as an empty string.
        assertEquals("", row.optString("photo"));
    }
}
