/*
 * Covers the login screen's three ways in (by device, by phone and password, and by emailed code),
 * plus the redirect back to it when the stored token is rejected. Each successful login is checked
 * through assertOpensHome and then through the FFTVApplication statics it fills. The device test
 * also clears those statics and reruns the application's onCreate to check that the login is
 * restored from storage. Email codes are read from the fixture backend's log.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.rytvvideo.AppTestBase;
import com.dorvivio.rytvvideo.FFTVApplication;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.home.MainActivity;
import com.dorvivio.rytvvideo.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends AppTestBase {

    private AccountActivity open() {
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    private void type(AccountActivity account, int field, String text) {
        ((EditText) account.findViewById(field)).setText(text);
    }

    private void assertOpensHome(AccountActivity account) {
        // Polled because the login answer arrives asynchronously; the screen must finish, start
        // MainActivity and set the login flag.
        waitUntil(account::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FFTVApplication.login);
    }

    @Test
    public void deviceLoginMakesAnAccountForThisDeviceAndIsRestoredAtTheNextStart() {
        AccountActivity account = open();
        // getUUID saves the ID on first use, so this returns the same value the screen shows,
        // whichever call came first.
        String uuid = UserUtils.getUUID(app);
        assertEquals(uuid, ((TextView) account.findViewById(R.id.device_no)).getText().toString());
        // The loading view is expected to hide once the email QR code image is set.
        waitUntil(() -> account.findViewById(R.id.email_loading).getVisibility() == View.GONE);
        assertNotNull(((ImageView) account.findViewById(R.id.email_qrcode)).getDrawable());

        click(account.findViewById(R.id.device_login));
        assertOpensHome(account);
        // The device account name is a fixed prefix plus the first six characters of the device
        // ID.
        assertEquals("设备用户" + uuid.substring(0, 6), FFTVApplication.account);
        assertEquals("未设置", FFTVApplication.mobile);
        assertEquals(FFTVApplication.token, UserUtils.getToken(app));

        String token = FFTVApplication.token;
        String authcode = FFTVApplication.authcode;
        // Clears the statics as a fresh process would, then reruns onCreate, which is expected to
        // restore them from the saved token.
        FFTVApplication.login = false;
        FFTVApplication.token = "";
        FFTVApplication.authcode = "";
        FFTVApplication.account = "";
        ((FFTVApplication) app).onCreate();
        assertTrue(FFTVApplication.login);
        assertEquals(token, FFTVApplication.token);
        assertEquals(authcode, FFTVApplication.authcode);
        PersonalNewActivity personal = Robolectric.buildActivity(PersonalNewActivity.class).setup().get();
        assertEquals("当前账号：设备用户" + uuid.substring(0, 6), ((TextView) personal.findViewById(R.id.personal_account)).getText().toString());
    }

    @Test
    public void mobileLoginChecksTheFieldsAndThePassword() {
        AccountActivity account = open();
        // Empty fields are checked in order: phone first, then password.
        click(account.findViewById(R.id.mobile_login));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(account, R.id.mobile_title, "13800138000");
        click(account.findViewById(R.id.mobile_login));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        EditText password = account.findViewById(R.id.mobile_no);
        // The eye toggles the password field between visible and hidden input types.
        click(account.findViewById(R.id.mobile_eye));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(account.findViewById(R.id.mobile_eye));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        type(account, R.id.mobile_no, "654321");
        click(account.findViewById(R.id.mobile_login));
        // A wrong password should show the failure toast and keep the screen open.
        waitUntil(() -> "登录失败，账号或密码填写错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.isFinishing());

        type(account, R.id.mobile_no, "123456");
        click(account.findViewById(R.id.mobile_login));
        assertOpensHome(account);
        assertEquals("小明", FFTVApplication.account);
        // Masked by the three-and-four rule of getSecretNumber: 11 digits leave 4 stars.
        assertEquals("138****8000", FFTVApplication.mobile);
        assertEquals(1893456000000L, FFTVApplication.vipDate);
    }

    @Test
    public void emailLoginSendsOneCodeAtATimeAndLogsInWithIt() {
        AccountActivity account = open();
        TextView send = account.findViewById(R.id.email_send_text);
        // An invalid address should send nothing. The single logged code below proves it, and also
        // that the click during the countdown sent none.
        type(account, R.id.email_title, "not-an-email");
        click(send);
        type(account, R.id.email_title, "new.viewer@example.com");
        click(send);
        // After a valid send, the button shows a countdown ending in s.
        waitUntil(() -> send.getText().toString().endsWith("s"));
        click(send);
        waitUntil(() -> backend.log().stream().anyMatch(line -> line.startsWith("email code for ")));
        List<String> codes = backend.log().stream().filter(line -> line.startsWith("email code for ")).collect(Collectors.toList());
        assertEquals(1, codes.size());
        String line = codes.get(0);
        assertTrue(line, line.startsWith("email code for new.viewer@example.com: "));

        // Picks a code that surely differs from the real one.
        type(account, R.id.email_no, "000000".equals(line.substring(line.length() - 6)) ? "111111" : "000000");
        click(account.findViewById(R.id.email_login));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The real code is the last six characters of the log line.
        type(account, R.id.email_no, line.substring(line.length() - 6));
        click(account.findViewById(R.id.email_login));
        assertOpensHome(account);
        assertEquals("new.viewer", FFTVApplication.account);
        // The same masking rule applies here: 22 characters leave 15 stars.
        assertEquals("new***************.com", FFTVApplication.email);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSendsTheHomeBackToLogin() {
        // A token that the fixture backend does not know, stored before the home opens.
        UserUtils.putToken(app, "expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // peek leaves the intent queued for the get below.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());

        // Reusing the intent carries the msg extra, which the screen is expected to show in
        // login_toast.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, login).setup().get();
        TextView toast = account.findViewById(R.id.login_toast);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals(login.getStringExtra("msg"), toast.getText().toString());
    }
}
