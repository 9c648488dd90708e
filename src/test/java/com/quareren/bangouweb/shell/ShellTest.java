package com.quareren.bangouweb.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quareren.bangouweb.AppTest;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.fragment.MineFragment;
import com.quareren.bangouweb.umUtils.LoginSampleHelper;

import org.junit.Before;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** Base of the shell tests: each starts as a fresh install, with no IM kit left from another test. */
abstract class ShellTest extends AppTest {

    @Before
    public void noImKit() throws Exception {
        Field kit = LoginSampleHelper.class.getDeclaredField("mIMKit");
        kit.setAccessible(true);
        kit.set(LoginSampleHelper.getInstance(), null);
    }

    /** The HTML a WebView was last given, or "" before any. */
    protected static String page(WebView web) {
        ShadowWebView.LoadDataWithBaseURL last = shadowOf(web).getLastLoadDataWithBaseURL();
        return last == null ? "" : last.data;
    }

    /** A photo as the gallery hands it back: a 30 x 20 PNG file. */
    protected static Intent pickedPhoto() throws Exception {
        File png = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        return new Intent().setData(Uri.fromFile(png));
    }

    /** The Mine tab's view in the shell. */
    protected static View mine(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        return null;
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
