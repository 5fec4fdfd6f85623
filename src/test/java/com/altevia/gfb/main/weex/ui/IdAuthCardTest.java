package com.altevia.gfb.main.weex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.altevia.gfb.R;
import com.altevia.gfb.main.common.CameraActivity;
import com.altevia.gfb.main.weex.extend.component.WXIdAuthCard;
import com.apass.bioassay.liveness.BioAssayResultEvent;
import com.apass.bioassay.liveness.SampleStartActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * The wallet page's ID card component (WXIdAuthCard, placed by the page's JS): the ID card photographed
 * through /main/camera and the face liveness check through SampleStartActivity, each result back in
 * the page as its "WXAuth" global event. The test plays the page's JS: it places the card and
 * answers its click events.
 */
@RunWith(RobolectricTestRunner.class)
public class IdAuthCardTest {

    private CommonWeexActivity page;
    private WXIdAuthCard card;

    @Before
    public void openWalletWithCard() throws Exception {
        WeexSteps.loggedIn("13600000804");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWeexActivity.class)
                .putExtra("url", "router_wallet").putExtra("jsId", "wallet");
        page = Robolectric.buildActivity(CommonWeexActivity.class, intent).setup().get();
        WeexSteps.waitUntil("the page", () -> page.weexContainer.getChildCount() > 0);
        card = new WXIdAuthCard(page.weexInstance, null, null);
        card.createView();
        page.weexContainer.addView(card.getHostView());
    }

    private View cardPicture(int index) {
        return ((View[]) ReflectionHelpers.getField(card, "views"))[index].findViewById(R.id.iv_picture);
    }

    @Test
    public void idCardFrontPhotographedBackInThePage() throws Exception {
        cardPicture(1).performClick();
        Map<String, Object> click = WeexSteps.lastEvent(page, "WXAuth");
        assertEquals("1", click.get("type"));
        assertEquals("click", click.get("event"));

        // the JS answers the click: not photographed yet, so the sample dialog first
        card.receiverClickEvent(1, false);
        Dialog sample = ShadowDialog.getLatestDialog();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sample.findViewById(R.id.tv_dialog_confirm).performClick();
        WeexSteps.waitUntil("the camera", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent toCamera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        assertEquals(4011, toCamera.getIntExtra("type", 0));

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.sv_camera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        camera.findViewById(R.id.btn_take_picture).performClick();
        WeexSteps.waitUntil("the picture", camera::isFinishing);
        File picture = new File(shadowOf(camera).getResultIntent().getStringExtra("ImgPath"));

        Map<String, Object> result = WeexSteps.lastEvent(page, "WXAuth");
        assertEquals("result", result.get("event"));
        assertEquals(true, result.get("success"));
        assertEquals(Base64.encodeToString(Files.readAllBytes(picture.toPath()), Base64.NO_WRAP), result.get("base64Pic"));
    }

    @Test
    public void livenessCheckLeftUnfinishedIsAFailureInThePage() throws Exception {
        cardPicture(0).performClick();
        assertEquals("0", WeexSteps.lastEvent(page, "WXAuth").get("type"));
        card.receiverClickEvent(0, false);
        Intent toLiveness = shadowOf(page).getNextStartedActivity();
        assertEquals(SampleStartActivity.class.getName(), toLiveness.getComponent().getClassName());

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        SampleStartActivity liveness = Robolectric.buildActivity(SampleStartActivity.class, toLiveness).setup().get();
        liveness.onBackPressed();

        Map<String, Object> result = WeexSteps.lastEvent(page, "WXAuth");
        assertEquals("result", result.get("event"));
        assertEquals(false, result.get("success"));
        assertEquals("", result.get("base64Pic"));
    }

    /** A passed check (the stand-in liveness core never passes one) hands the live photo to the page. */
    @Test
    public void passedLivenessHandsThePhotoToThePage() {
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        EventBus.getDefault().post(new BioAssayResultEvent(true, photo));
        Map<String, Object> result = WeexSteps.lastEvent(page, "WXAuth");
        assertEquals(true, result.get("success"));
        assertEquals(Base64.encodeToString(photo, Base64.NO_WRAP), result.get("base64Pic"));
    }
}
