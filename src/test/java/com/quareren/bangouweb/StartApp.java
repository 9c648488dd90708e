package com.quareren.bangouweb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quareren.bangouweb.bean.ShopBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric is the phone here. AppTest does the host's part (the API server
 * replacement on a free port, the proxy setting that points the app at it, a location fix and its
 * permission); this builds BaseApp and HomeActivity as Android does, waits for the home tab's
 * shops, prints their names and saves a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView shops = (ListView) home.findViewById(R.id.myListView);
        waitUntil("the home tab's shops", () -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        ListAdapter adapter = shops.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            System.out.println("shop: " + ((ShopBean) adapter.getItem(i)).getShopname());
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File shot = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(shot)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }
}
