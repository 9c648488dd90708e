package com.quareren.bangouweb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quareren.bangouweb.bean.ShopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

/**
 * The start: Robolectric is the phone here. This does the host's part and no more: the API server
 * replacement on a free port, the proxy setting that points the app at it, a location fix and its
 * permission, then BaseApp and HomeActivity as Android builds them. It waits for the home tab's
 * shops, prints their names and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("amap.latitude", "30.2741");
        System.setProperty("amap.longitude", "120.1551");
        System.setProperty("amap.city", "杭州市");
        System.setProperty("amap.address", "浙江省杭州市西湖区武林广场");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ListView shops = (ListView) home.findViewById(R.id.myListView);
            long deadline = System.currentTimeMillis() + 30000;
            while ((shops.getAdapter() == null || shops.getAdapter().getCount() == 0)
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            ListAdapter adapter = shops.getAdapter();
            assertTrue("the home tab shows no shops", adapter != null && adapter.getCount() > 0);
            for (int i = 0; i < adapter.getCount(); i++) {
                System.out.println("shop: " + ((ShopBean) adapter.getItem(i)).getShopname());
            }
            shadowOf(Looper.getMainLooper()).idle();
            View root = home.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File shot = new File("target/start.png");
            try (FileOutputStream os = new FileOutputStream(shot)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + shot.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
