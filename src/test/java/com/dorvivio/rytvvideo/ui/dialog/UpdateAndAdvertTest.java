/*
 * Robolectric tests for the home screen's update flow (popup, download, unknown-sources
 * permission, install, then cleanup) and for the home advert. Each test edits the backend's live
 * settings before MainActivity is built, because the home screen reads those settings when it
 * starts. openHomeUntil builds MainActivity, keeps it in main and waits until the newest dialog is
 * of the wanted type. openUpdate chains the update popup into the download dialog for the two
 * update tests.
 */
package com.dorvivio.rytvvideo.ui.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorvivio.rytvvideo.AppTestBase;
import com.dorvivio.rytvvideo.Const;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.PermissionActivity;
import com.dorvivio.rytvvideo.contract.home.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndAdvertTest extends AppTestBase {

    /**
     * This is the object the backend answers from, so a change here shows in its next
     * check-setting answer.
     */
    private JsonObject settings() {
        return backend.data().getAsJsonObject("settings");
    }

    /**
     * Set by openHomeUntil; the update test later uses it for its looper, its started intents and
     * onActivityResult.
     */
    private MainActivity main;

    private <T extends Dialog> T openHomeUntil(Class<T> dialog) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait is on the dialog type because the home screen may show other dialogs first.
        waitUntil(() -> dialog.isInstance(ShadowDialog.getLatestDialog()));
        return dialog.cast(ShadowDialog.getLatestDialog());
    }

    private DownLoadDialog openUpdate() {
        JsonObject update = settings().getAsJsonObject("version_update");
        // With these values the home screen shows UpAppPopWindow; the version becomes its title
        // and msg is carried on to DownLoadDialog.
        update.addProperty("status", 1);
        update.addProperty("version", "2.5.0");
        update.addProperty("msg", "修复播放问题");
        UpAppPopWindow popup = openHomeUntil(UpAppPopWindow.class);
        assertEquals("2.5.0", ((TextView) popup.findViewById(R.id.version_title)).getText().toString());
        popup.findViewById(R.id.dialog_updateapp_yes).performClick();
        assertFalse(popup.isShowing());
        DownLoadDialog download = (DownLoadDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复播放问题", download.dialog_updateapp_sec.getText().toString());
        return download;
    }

    @Test
    public void updateDownloadsTheFileAsksForUnknownAppsThenInstallsAndTheInstallRemovesIt() {
        DownLoadDialog download = openUpdate();
        download.dialog_updateapp_yes.performClick();
        // The download is done once its dialog has closed and an AlertDialog asking for the
        // install permission is the newest dialog.
        waitUntil(() -> !download.isShowing() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        File apk = new File(Const.EXTERNAL_FILE_UPDATE_APK_PATH);
        // The whole 65536-byte file was written and the progress bar reached 100.
        assertEquals(65536, apk.length());
        assertEquals(100, download.materialSeekBar.getProgress());

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted on the main looper, so the settings page has been started before it
        // is read.
        shadowOf(main.getMainLooper()).idle();
        Intent settingsPage = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settingsPage.getAction());

        // The result code passed is 0 (RESULT_CANCELED) with no data, yet the install intent still
        // follows once installs are allowed.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        main.onActivityResult(1, 0, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through the app's FileProvider authority, not as a
        // file path.
        assertEquals("content://com.dorvivio.rytvvideo.fileprovider/update/rytvvideo/banner.apk", install.getData().toString());

        // The package-added broadcast is delivered once the looper idles, and the downloaded APK
        // must then be gone.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.dorvivio.rytvvideo")));
        shadowOf(main.getMainLooper()).idle();
        assertFalse(apk.exists());
    }

    @Test
    public void updateWithoutStorageAsksThroughThePermissionScreenWithTheTip() {
        DownLoadDialog download = openUpdate();
        // Storage is denied only after the download dialog is open, so the refusal comes on the
        // click.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.dialog_updateapp_yes.performClick();
        // The permission screen is started from the application, so its intent is read there and
        // used to build PermissionActivity.
        Intent ask = shadowOf(app).getNextStartedActivity();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // Empty arrays count as not granted, which brings up the tip dialog.
        permission.onRequestPermissionsResult(1, new String[0], new int[0]);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开启权限", shadowOf(tip).getTitle());
        assertEquals("RYTV视频需要存储权限才能下载更新，请在设置中开启", shadowOf(tip).getMessage());
        // With nothing downloaded, the progress bar stays hidden.
        assertEquals(View.GONE, download.materialSeekBar.getVisibility());
    }

    @Test
    public void advertShowsItsImageAndCountdownAndClosesItself() {
        // A /files/ path is answered by the backend as an address on itself, so the advert loads
        // its image from there.
        settings().getAsJsonObject("homeadvert").getAsJsonObject("home").addProperty("ad_image", "/files/ad.png");
        HomeADAlert advert = openHomeUntil(HomeADAlert.class);
        String countdown = advert.adTitle.getText().toString();
        // Accepts 50 through 60 seconds, so a countdown that has already ticked a little still
        // passes.
        assertTrue(countdown, countdown.matches(app.getString(R.string.adtime) + " (5\\d|60)"));
        // Closes the first advert before the settings change and the home screen is opened again.
        advert.hideAlert();

        // A two-second ad time lets the advert close itself within the test's wait.
        settings().getAsJsonObject("homeadvert").getAsJsonObject("home").addProperty("ad_time", 2);
        HomeADAlert shortAdvert = openHomeUntil(HomeADAlert.class);
        assertTrue(shortAdvert.isShowing());
        waitUntil(() -> shortAdvert.adImg.getDrawable() != null);
        waitUntil(() -> !shortAdvert.isShowing());
    }
}
