/*
 * Checks the QR code in both directions. One test opens the exclusive-code screen from the
 * profile, takes the bitmap from its image view and decodes it with ZXing, expecting the activity
 * route URL. The other builds a camera preview frame that holds a generated code and feeds it to
 * the scanner through Robolectric's camera shadow. It then expects a web page screen opened on the
 * code's URL.
 */
package com.altevia.gfb.main.common;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.waitUntil;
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
import com.altevia.gfb.main.mine.MyMessage;
import com.altevia.utils.NetworkUtils;
import com.altevia.zxing.QrCodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** 专属码: the user's code is shown as a QR picture; the scanner tab reads such a code and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ZxingTest {

    @Test
    public void exclusiveCodeShown() throws Exception {
        loggedIn("13600000061");
        RespMineInfo info = new RespMineInfo();
        info.setMobileStr("136****0061");
        MyMessage profile = open(MyMessage.class, new Intent(app(), MyMessage.class).putExtra("info", info));
        tap(profile, R.id.title_right_imageview);
        ZxingActivity zxing = follow(started());
        waitUntil(() -> zxing.findViewById(R.id.iv_zxing) != null);

        Bitmap code = ((BitmapDrawable) ((ImageView) zxing.findViewById(R.id.iv_zxing)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader searches it
        // for a code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(NetworkUtils.buildUrl("#/activity"), text);
    }

    @Test
    public void scannedCodeOpensItsPage() throws Exception {
        loggedIn("13600000062");
        ZxingActivity zxing = open(ZxingActivity.class);
        waitUntil(() -> zxing.findViewById(R.id.preview_view) != null);
        SurfaceView preview = zxing.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake surface holder only records callbacks, so surfaceCreated is called by hand to
        // let the scanner open the camera and start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // the camera sees a code: its luminance (the Y plane of the preview frame)
        ScanningFragment scanner = (ScanningFragment) zxing.getTopFragment();
        // The camera is a private field of the scanner's camera manager and is read by reflection.
        Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code's side is the preview height minus 40. Drawn at offset 20, this leaves a
        // 20-pixel white margin above and below it.
        Bitmap code = QrCodeUtils.createQrCode("https://partner.example/invite?code=61", size.height - 40);
        // The buffer has the size of a 4:2:0 YUV frame, a full Y plane followed by half as many
        // chroma bytes. For 640×480 that is 307200 + 153600 = 460800 bytes. Only the Y plane is
        // written, so the chroma bytes stay zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A Y value of 255 is white, so the frame starts out blank.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Black code pixels become luminance 0 and every other pixel becomes 255, shifted
                // 20 pixels right and 20 down.
                frame[(y + 20) * size.width + x + 20] = (byte) (code.getPixel(x, y) == Color.BLACK ? 0 : 255);
            }
        }
        // invokePreviewCallback hands the frame to the callback the scanner registered, as if the
        // camera had captured it.
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("https://partner.example/invite?code=61", awaitStarted().getStringExtra("string_url"));
    }
}
