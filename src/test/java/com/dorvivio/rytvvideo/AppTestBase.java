package com.dorvivio.rytvvideo;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.HorizontalGridView;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement backend on the port of the app's base_url, grants storage, and clears
 * the statics that outlive a test in Robolectric's sandbox.
 */
public abstract class AppTestBase {
    protected Application app;
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend = new BackendServer(Uri.parse(app.getString(R.string.base_url)).getPort());
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
        EventBus.getDefault().removeAllStickyEvents();
        Glide.tearDown();
        FFTVApplication.login = false;
        FFTVApplication.token = "";
        FFTVApplication.authcode = "";
        FFTVApplication.account = "";
        FFTVApplication.isReloading = false;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(Duration.ZERO, condition);
    }

    /** As waitUntil, moving the main looper's clock on by step each turn (ExoPlayer works on that clock). */
    public static void waitUntil(Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks, then runs what the click posted (ButterKnife takes no second click before that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The texts of a grid's laid-out items. */
    public static List<String> texts(ViewGroup grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_main_title)).getText().toString());
        }
        return texts;
    }

    /** The rows of the home page that is showing: the one fragment resumed. */
    public static List<String> currentRows(FragmentActivity home) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return rows(page.requireView());
            }
        }
        return new ArrayList<>();
    }

    /** A home page's rows, each as "title: item, item". */
    public static List<String> rows(View page) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = page.findViewById(R.id.content_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            HorizontalGridView items = row.findViewById(R.id.row_grid);
            rows.add(((TextView) row.findViewById(R.id.row_title)).getText() + ": " + String.join(", ", texts(items)));
        }
        return rows;
    }
}
