/*
 * Shows a title and a QR code built from a QrCodeEvent posted on EventBus. The event is sticky, so
 * a sender can post it just before starting this screen and it is still delivered. Registration
 * happens after the views are found, because registering can deliver a stored sticky event
 * straight away. The handler renders the code into a square bitmap 240 dp on a side.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.BaseActivity;
import com.dorvivio.rytvvideo.utils.ImageUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二维码页：显示标题与内容的二维码
 */
public class QrCodeActivity extends BaseActivity {
    private TextView qr_title;
    private ImageView qr_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        qr_title = findViewById(R.id.qr_title);
        qr_image = findViewById(R.id.qr_image);
        // Must follow the findViewById calls: a pending sticky event can be handled during this
        // call and would otherwise touch null views.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky delivery hands over the last posted QrCodeEvent even if it was posted before this
     * activity registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQrCodeEvent(QrCodeEvent event) {
        qr_title.setText(event.getTitle());
        // The bitmap side in pixels, e.g. 240 dp at density 2.0 gives 480, so the matrix and pixel
        // array are 480 by 480.
        int size = ImageUtil.dp2px(this, 240);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(event.getText(), BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major index: pixel (x, y) goes to y * size + x, with set modules black
                    // and the rest white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            qr_image.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
