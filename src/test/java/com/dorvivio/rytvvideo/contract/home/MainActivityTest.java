/*
 * Drives the home screen against the fixture backend at a TV landscape size: loaded tabs and rows,
 * a failing channel request, tab switching into a filtered list, D-pad focus, the back sequence,
 * the storage permission detour and the top bar entries. Most tests start from openHome, which
 * waits until the backend's data is laid out. Started screens are checked through the shadow's
 * recorded intents, and the list filter through EventBus sticky events.
 */
package com.dorvivio.rytvvideo.contract.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewpager.widget.ViewPager;

import com.dorvivio.rytvvideo.AppTestBase;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.PermissionActivity;
import com.dorvivio.rytvvideo.contract.list.VideoScreenActivity;
import com.dorvivio.rytvvideo.contract.list.VideoScreenEvent;
import com.dorvivio.rytvvideo.ui.dialog.WaitDialog;
import com.dorvivio.rytvvideo.utils.ShareUitls;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest extends AppTestBase {

    private MainActivity openHome() {
        // Marks the window as focused, as it is on a device, before the focus and key tests use
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        HorizontalGridView tabs = main.findViewById(R.id.home_title);
        // Checking that the third row has items waits until the last of the first channel's rows
        // is filled.
        waitUntil(() -> tabs.getChildCount() == 3 && currentRows(main).size() == 3 && !currentRows(main).get(2).endsWith(": "));
        return main;
    }

    private static VerticalGridView currentPage(MainActivity main) {
        // get() throws if no fragment is resumed.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f.isResumed())
                .findFirst().get().requireView().findViewById(R.id.content_list);
    }

    @Test
    public void homeShowsChannelTabsAndPageRowsFromTheBackend() {
        MainActivity main = openHome();
        assertEquals(Arrays.asList("电影", "连续剧", "综艺"), texts(main.findViewById(R.id.home_title)));
        assertEquals(Arrays.asList("电影: 动作, 喜剧, 科幻", "热门动作: 铁拳风暴, 夜行追踪", "喜剧精选: 欢乐一家人, 笑到最后"), currentRows(main));
        // The recommendations are stored asynchronously, so the test waits for the saved JSON to
        // begin with the expected first entry.
        waitUntil(() -> ShareUitls.getRecommend(main, "searchRecommend").startsWith("[{\"id\":6,\"title\":\"长安月明\"}"));
    }

    @Test
    public void anErrorStatusForTheChannelsLeavesTheHomeOpen() throws Exception {
        // The fixture backend is stopped first so that a server answering every request with
        // status 500 can bind the same port.
        backend.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(app.getString(R.string.base_url)).getPort()), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The wait dialog is expected to close on failure instead of the activity finishing.
            waitUntil(() -> !main.waitDialog.isShowing());
            assertFalse(main.isFinishing());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void choosingATabShowsItsPageAndTheCategoryOpensTheFilteredList() {
        MainActivity main = openHome();
        HorizontalGridView tabs = main.findViewById(R.id.home_title);
        // Selecting the tab without key events is expected to move the ViewPager to page 1 and
        // load that channel's rows.
        tabs.setSelectedPosition(1);
        waitUntil(() -> ((ViewPager) main.findViewById(R.id.home_view_pager)).getCurrentItem() == 1
                && currentRows(main).equals(Arrays.asList("连续剧: 古装, 都市", "古装剧: 长安月明, 山河旧梦", "都市剧: 城市之光, 奋斗青春")));

        // The click below hits the second item of the category row; the asserts expect that
        // channel and its second category.
        VerticalGridView page = currentPage(main);
        ((HorizontalGridView) page.getChildAt(0).findViewById(R.id.row_grid)).getChildAt(1).performClick();
        assertEquals(VideoScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The filter reaches VideoScreenActivity as a sticky EventBus event, not through the
        // intent.
        VideoScreenEvent event = EventBus.getDefault().getStickyEvent(VideoScreenEvent.class);
        assertEquals("连续剧", event.getChannel());
        assertEquals("都市", event.getCategory());
    }

    @Test
    public void upFromAPagesFirstRowReachesTheTabTitlesThenTheTopBar() {
        MainActivity main = openHome();
        HorizontalGridView firstRow = currentPage(main).getChildAt(0).findViewById(R.id.row_grid);
        // Two up presses from the first row's first item should reach the tab strip, then a view
        // that shares the search entry's parent, the top bar.
        assertTrue(firstRow.getChildAt(0).requestFocus());
        pressUp(main);
        assertTrue(main.findViewById(R.id.home_title).hasFocus());
        pressUp(main);
        assertEquals(main.findViewById(R.id.top_bar_menu_root_search).getParent(), main.getWindow().getDecorView().findFocus().getParent());
    }

    private static void pressUp(MainActivity main) {
        // A down and an up event make one press; the view root runs the normal focus search, and
        // idling runs posted work.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            main.getWindow().getDecorView().getViewRootImpl().dispatchKeyFromIme(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_UP));
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void backScrollsTheFirstTabsPageToTheTopThenAsksBeforeExiting() {
        MainActivity main = openHome();
        VerticalGridView page = currentPage(main);
        // With row 2 selected, the first back is expected to scroll to the top and show a
        // WaitDialog instead of the exit prompt.
        page.setSelectedPosition(2);
        main.onBackPressed();
        assertEquals(0, page.getSelectedPosition());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出？", shadowOf(dialog).getTitle());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(main::isFinishing);
    }

    @Test
    public void withoutStorageTheHomeAsksAndOpensAgainOnceGranted() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denied before the activity is built, so the home is expected to finish itself and start
        // PermissionActivity.
        shadowOf(app).denyPermissions(storage);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertEquals(Arrays.asList(storage), Arrays.asList(shadowOf(permission).getLastRequestedPermission().requestedPermissions));
        // Granted in the shadow before the result arrives, so a recheck of the permissions passes.
        shadowOf(app).grantPermissions(storage);
        permission.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The restart of the home is recorded on the application, not on the permission activity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void topBarEntriesOpenTheirScreensAndHistoryNeedsALogin() {
        MainActivity main = openHome();
        // Login is false after AppTestBase's reset, so history is expected to lead to
        // AccountActivity.
        main.findViewById(R.id.top_bar_menu_root_history).performClick();
        assertEquals("com.dorvivio.rytvvideo.contract.personal.AccountActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (int[] entry : new int[][]{{R.id.top_bar_menu_root_search}, {R.id.top_bar_menu_root_person}, {R.id.top_bar_menu_root_tv_live}, {R.id.top_bar_menu_root_list}}) {
            main.findViewById(entry[0]).performClick();
        }
        // getNextStartedActivity returns the most recently started intent first, so these asserts
        // run in reverse click order.
        assertEquals("com.dorvivio.rytvvideo.contract.list.VideoScreenActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.dorvivio.rytvvideo.contract.live.EXOTVLiveActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.dorvivio.rytvvideo.contract.personal.PersonalNewActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.dorvivio.rytvvideo.contract.search.SearchRcActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The list entry is expected to leave a sticky filter event with this category.
        assertEquals("全部连续剧", EventBus.getDefault().getStickyEvent(VideoScreenEvent.class).getCategory());
    }
}
