/*
 * Exercises the notice, alert and exit dialogs on real activities. The prefix of a notice text
 * selects its form, and the part after the two-character prefix is its content: an e+ text is
 * expected to open QrCodeActivity with a QR code of that content, and a t+ text a plain
 * AlertDialog. Dialog checks read the latest shown dialog through ShadowDialog and click its
 * buttons directly.
 */
package com.dorvivio.rytvvideo.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.rytvvideo.AppTestBase;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.home.MainActivity;
import com.dorvivio.rytvvideo.contract.personal.PersonalNewActivity;
import com.dorvivio.rytvvideo.contract.personal.QrCodeActivity;
import com.dorvivio.rytvvideo.ui.dialog.MyAlert;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
public class NoticesTest extends AppTestBase {

    @Test
    public void qrNoticeOpensTheQrScreenWithACodeOfTheText() throws Exception {
        PersonalNewActivity host = Robolectric.buildActivity(PersonalNewActivity.class).setup().get();
        UiNew.showNotice(host, "扫码联系客服", "e+https://example.com/kf");
        // The QR notice is expected to start an activity rather than show a dialog;
        // getNextStartedActivity consumes that recorded intent.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), open.getComponent().getClassName());

        // The recorded intent is reused so QrCodeActivity gets whatever data the notice put in it.
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, open).setup().get();
        assertEquals("扫码联系客服", ((TextView) qr.findViewById(R.id.qr_title)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels go through a luminance source and a hybrid binarizer so ZXing
        // can read them; decode throws if it finds no code, which fails the test.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("https://example.com/kf", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void textNoticeAndAlertShowTheirTextsWithTheDefaultButtons() {
        PersonalNewActivity host = Robolectric.buildActivity(PersonalNewActivity.class).setup().get();
        UiNew.showNotice(host, "公告", "t+今晚维护");
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今晚维护", shadowOf(notice).getMessage());
        assertEquals("关闭", notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // A one-element array lets the lambda record the call, since captured locals must be
        // effectively final.
        boolean[] confirmed = {false};
        UiNew.showAlert(host, "", "确认清空记录？", "", "", (dialog, which) -> confirmed[0] = true);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof MyAlert);
        assertEquals("确认清空记录？", ((TextView) alert.findViewById(R.id.title)).getText().toString());
        Button cancel = alert.findViewById(R.id.cancel0);
        assertEquals("取消", cancel.getText().toString());
        // Cancel is expected to hold focus when the alert opens.
        assertTrue(cancel.isFocused());
        Button sure = alert.findViewById(R.id.sure0);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        assertTrue(confirmed[0]);
        // Clicking confirm runs the listener; cancel is then expected to dismiss the alert.
        cancel.performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void backAlertWarningCancelsOrExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showBackAlertWarning();
        Dialog first = ShadowDialog.getLatestDialog();
        // Cancel dismisses only the prompt; the second prompt below is a fresh dialog whose
        // confirm button finishes the activity.
        first.findViewById(R.id.cancel).performClick();
        assertFalse(first.isShowing());
        assertFalse(main.isFinishing());

        main.showBackAlertWarning();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(main.isFinishing());
    }
}
