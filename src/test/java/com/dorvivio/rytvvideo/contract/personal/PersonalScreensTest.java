/*
 * Robolectric tests for the personal centre, the help centre and the feedback screen, each built
 * through setup() and checked by its labels, the intents it starts and the dialogs it shows. The
 * fields backend and app and the helper waitUntil come from AppTestBase. waitUntil is used
 * wherever a result arrives only after the backend answers or an image loads.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.rytvvideo.AppTestBase;
import com.dorvivio.rytvvideo.FFTVApplication;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.ui.dialog.WaitDialog;
import com.dorvivio.rytvvideo.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest extends AppTestBase {

    /**
     * Casts the view found by id, so the id must name a TextView inside the given screen, or the
     * cast or getText() throws.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void personalCentreShowsWhoIsLoggedInAndOpensHelpFeedbackAndLogin() {
        PersonalNewActivity personal = Robolectric.buildActivity(PersonalNewActivity.class).setup().get();
        // With no login set up, the account label reads 未登录.
        assertEquals("未登录", text(personal.getWindow().getDecorView(), R.id.personal_account));
        // Clicks login, help and feedback in that order.
        for (int entry : new int[]{R.id.personal_login, R.id.personal_help, R.id.personal_feedback}) {
            personal.findViewById(entry).performClick();
        }
        // The expected classes run in reverse click order, because Robolectric's
        // getNextStartedActivity hands back the most recently started intent first.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());

        // The account label is checked on a newly built activity, so the login flag and the
        // account name must be set before setup().
        FFTVApplication.login = true;
        FFTVApplication.account = "小明";
        personal = Robolectric.buildActivity(PersonalNewActivity.class).setup().get();
        assertEquals("当前账号：小明", text(personal.getWindow().getDecorView(), R.id.personal_account));
    }

    @Test
    public void helpCentreZoomsTheFocusedOptionAndShowsTheSupportCode() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        View option = help.findViewById(R.id.option_help);
        TextView label = help.findViewById(R.id.option_online_problem);
        // The focus listener is called directly instead of moving focus; the label under
        // option_help changes colour with that focus.
        option.getOnFocusChangeListener().onFocusChange(option, true);
        assertEquals(help.getResources().getColor(R.color.colorTextFocus), label.getCurrentTextColor());
        option.getOnFocusChangeListener().onFocusChange(option, false);
        assertEquals(help.getResources().getColor(R.color.colorTextNormalRc), label.getCurrentTextColor());
        // The support QR code is loaded after setup, so the test waits for the drawable instead of
        // asserting at once.
        waitUntil(() -> ((ImageView) help.findViewById(R.id.help_qr_code)).getDrawable() != null);
    }

    @Test
    public void feedbackReportsThisDeviceAndShowsTheReportIdThenAnyTouchCloses() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View screen = feedback.getWindow().getDecorView();
        // The expected MAC comes from the same UserUtils call the screen uses, so no device value
        // is fixed in the test.
        String mac = UserUtils.getMac(app);
        assertEquals("MAC地址：" + mac, text(screen, R.id.feed_back_mac));
        // The version is written here as a literal, so a new app version needs this expected value
        // changed.
        assertEquals("版本号：2.4.8", text(screen, R.id.feed_back_Ver));
        // A WaitDialog is showing while the feedback request is still in flight.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);

        waitUntil(() -> feedback.findViewById(R.id.body).getVisibility() == View.VISIBLE);
        // Expects this to be the first report the backend has received, so its id is 10001 and its
        // IP is the loopback address the server listens on.
        assertEquals(1, backend.feedback().size());
        assertEquals(mac, backend.feedback().get(0).get("mac").getAsString());
        assertEquals("反馈ID：10001", text(screen, R.id.feed_back_id));
        assertEquals("公网IP：127.0.0.1", text(screen, R.id.feed_back_ip));
        // Once the answer fills the body, the wait dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> ((ImageView) feedback.findViewById(R.id.feed_qr_code)).getDrawable() != null);

        // The arguments are downTime, eventTime, action, x, y and metaState; a single ACTION_DOWN
        // anywhere is enough to finish the activity.
        feedback.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(feedback.isFinishing());
    }
}
