/*
 * Checks the user's own comment list: seven comments are written for user 1 through the API, the
 * screen is opened after login, and the list is paged forward, paged past its end and reset by
 * pulling down. Then a row's photo opens the picture screen, and back closes the list screen.
 */
package com.quareren.bangouweb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.EvaluateActivity;
import com.quareren.bangouweb.activity.PicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 我的评价 in the Mine tab: the comments the user wrote, page by page. */
public class EvaluateActivityTest extends StoreBase {

    @Test
    public void myCommentsComeInPagesAndAPhotoOpensLarge() throws Exception {
        comments(7);
        login("13800000001");
        EvaluateActivity mine = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        PullToRefreshListView refresh = (PullToRefreshListView) mine.findViewById(R.id.list_view);
        ListView list = refresh.getRefreshableView();
        // With seven comments the first page holds six, so a count above 1 means the first page
        // has arrived.
        waitUntil("my comments", () -> list.getAdapter().getCount() > 1);
        settle();
        ListAdapter rows = list.getAdapter();
        assertEquals(6 + 2, rows.getCount()); // with the list's two loading rows
        // Row 0 is a loading row, so row 1 is the newest comment, the last of the seven written.
        assertEquals("好吃6", text(rows.getView(1, null, list), R.id.txt_content));
        pull(refresh, false);
        waitUntil("page 2", () -> list.getAdapter().getCount() == 7 + 2);
        // Page 2 adds the one comment left, the oldest, after the six of page 1 and the leading
        // row.
        assertEquals("好吃0", text(list.getAdapter().getView(7, null, list), R.id.txt_content));
        pull(refresh, false);
        // A further pull finds no more comments, so the count stays at 7 + 2.
        settle();
        assertEquals(7 + 2, list.getAdapter().getCount());
        pull(refresh, true);
        waitUntil("page 1 again", () -> list.getAdapter().getCount() == 6 + 2);

        // Row 1 is the newest comment, the only one comments() writes with a photo.
        View photo = list.getAdapter().getView(1, null, list).findViewById(R.id.image_sv);
        photo.performClick();
        Intent pic = started(mine, PicActivity.class);
        assertEquals("http://shop.example/upload/comment.jpg", pic.getStringExtra("uri"));
        click(mine, R.id.rl_back);
        assertTrue(mine.isFinishing());
    }
}
