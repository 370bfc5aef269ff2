/*
 * Runs one full app start under Robolectric at a 960x540dp landscape TV configuration. AppTestBase
 * has already started the fixture backend, then the launcher intent opens MainActivity. The test
 * waits for the home to fill and dumps its tabs, rows and a rendered screenshot.
 */
package com.dorvivio.rytvvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.viewpager.widget.ViewPager;

import com.dorvivio.rytvvideo.contract.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under its host here, Robolectric (the README's start command): the replacement
 * backend, then the launcher activity as the app opens it; prints the home and saves a screenshot
 * to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        HorizontalGridView tabs = main.findViewById(R.id.home_title);
        ViewPager pages = main.findViewById(R.id.home_view_pager);
        // Waits for tabs and for every row of the resumed page to have items; rows() renders an
        // empty row as its title followed by ": ".
        waitUntil(() -> tabs.getChildCount() > 0 && currentRows(main).stream().allMatch(row -> !row.endsWith(": ")));
        System.out.println("tabs: " + texts(tabs));
        System.out.println("page " + pages.getCurrentItem() + ":");
        for (String row : currentRows(main)) {
            System.out.println("  " + row);
        }
        View window = main.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, and native graphics mode makes
        // draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }
}
