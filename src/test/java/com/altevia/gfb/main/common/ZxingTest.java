package com.altevia.gfb.main.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.TabsSession;
import com.altevia.gfb.main.mine.MyMessage;
import com.altevia.utils.NetworkUtils;
import com.altevia.zxing.QrCodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** 专属码: the user's code is shown as a QR picture; the scanner tab reads such a code and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ZxingTest {

    @Test
    public void exclusiveCodeShown() throws Exception {
        TabsSession.loggedIn("13600000061");
        RespMineInfo info = new RespMineInfo();
        info.setMobileStr("136****0061");
        MyMessage profile = Robolectric.buildActivity(MyMessage.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessage.class).putExtra("info", info)).setup().get();
        profile.findViewById(R.id.title_right_imageview).performClick();
        ZxingActivity zxing = Robolectric.buildActivity(ZxingActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        TabsSession.waitUntil("the exclusive code", () -> zxing.findViewById(R.id.iv_zxing) != null);

        Bitmap code = ((BitmapDrawable) ((ImageView) zxing.findViewById(R.id.iv_zxing)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(NetworkUtils.buildUrl("#/activity"), text);
    }

    @Test
    public void scannedCodeOpensItsPage() throws Exception {
        TabsSession.loggedIn("13600000062");
        ZxingActivity zxing = Robolectric.buildActivity(ZxingActivity.class).setup().get();
        TabsSession.waitUntil("the scanner", () -> zxing.findViewById(R.id.preview_view) != null);
        SurfaceView preview = zxing.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // the camera sees a code: its luminance (the Y plane of the preview frame)
        ScanningFragment scanner = (ScanningFragment) zxing.getTopFragment();
        Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap code = QrCodeUtils.createQrCode("https://partner.example/invite?code=61", size.height - 40);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[(y + 20) * size.width + x + 20] = (byte) (code.getPixel(x, y) == Color.BLACK ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        TabsSession.waitUntil("the scanned page", () -> shadowOf(zxing).peekNextStartedActivity() != null);
        assertEquals("https://partner.example/invite?code=61",
                shadowOf(zxing).getNextStartedActivity().getStringExtra("string_url"));
    }
}
