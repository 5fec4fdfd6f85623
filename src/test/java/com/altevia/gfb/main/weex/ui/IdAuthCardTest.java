/*
 * Each test opens CommonWeexActivity for the wallet bundle, builds a WXIdAuthCard on the page's
 * Weex instance and adds its host view to the container. Slots in the card's private "views" array
 * are tapped by index, 1 for the ID card front and 0 for the face. Each tap fires a WXAuth click
 * event, which the test answers with receiverClickEvent. The camera and liveness screens are
 * followed by hand, given ShadowCamera info and a created preview surface, and fed preview frames
 * through the shadow camera's callback. The last WXAuth event, read with lastEvent, carries the
 * outcome in success and base64Pic.
 */
package com.altevia.gfb.main.weex.ui;

import static com.altevia.gfb.UserSteps.allow;
import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.createSurface;
import static com.altevia.gfb.UserSteps.dialogView;
import static com.altevia.gfb.UserSteps.eventNames;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.idle;
import static com.altevia.gfb.UserSteps.lastEvent;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.req.ReqBioAssay;
import com.altevia.gfb.data.remote.model.resp.RespBioAssay;
import com.altevia.gfb.main.common.CameraActivity;
import com.altevia.gfb.main.weex.extend.component.WXIdAuthCard;
import com.apass.bioassay.liveness.BioAssayResultEvent;
import com.apass.bioassay.liveness.SampleStartActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import server.BackendStandIn;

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
        loggedIn("13600000804");
        page = open(CommonWeexActivity.class, new Intent(app(), CommonWeexActivity.class)
                .putExtra("url", "router_wallet").putExtra("jsId", "wallet"));
        waitUntil(() -> page.weexContainer.getChildCount() > 0);
        card = new WXIdAuthCard(page.weexInstance, null, null);
        card.createView();
        page.weexContainer.addView(card.getHostView());
    }

    private View cardPicture(int index) {
        // The card keeps its slots in a private "views" array read by reflection; the type checks
        // in the tests show index 0 sends type "0" and index 1 sends type "1".
        return ((View[]) ReflectionHelpers.getField(card, "views"))[index].findViewById(R.id.iv_picture);
    }

    private static void addCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // A front camera gets orientation 270 and a back camera 0; either way the info is
        // registered as camera id 0.
        info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 0;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void idCardFrontPhotographedBackInThePage() throws Exception {
        tap(cardPicture(1));
        Map<String, Object> click = lastEvent(page, "WXAuth");
        assertEquals("1", click.get("type"));
        assertEquals("click", click.get("event"));

        // the JS answers the click: not photographed yet, so the sample dialog first
        card.receiverClickEvent(1, false);
        allow(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera and storage are granted before confirming so the tap on the sample dialog leads
        // straight to the camera Intent.
        tap(dialogView(R.id.tv_dialog_confirm));
        Intent toCamera = awaitStarted();
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        assertEquals(4011, toCamera.getIntExtra("type", 0));

        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraActivity camera = follow(toCamera);
        createSurface(camera.findViewById(R.id.sv_camera));
        tap(camera, R.id.btn_take_picture);
        // No receiveResult is played here; the WXAuth result event is read right after the camera
        // screen finishes.
        waitUntil(camera::isFinishing);
        File picture = new File(shadowOf(camera).getResultIntent().getStringExtra("ImgPath"));

        Map<String, Object> result = lastEvent(page, "WXAuth");
        assertEquals("result", result.get("event"));
        assertEquals(true, result.get("success"));
        // The page gets the exact file bytes Base64-encoded with NO_WRAP, so the value is a single
        // line with no newlines.
        assertEquals(Base64.encodeToString(Files.readAllBytes(picture.toPath()), Base64.NO_WRAP), result.get("base64Pic"));
    }

    /** The stand-in engines find no face in the frames: the page keeps asking; left unfinished, the check failed. */
    @Test
    public void livenessWithoutAFaceLeftUnfinishedIsAFailureInThePage() throws Exception {
        tap(cardPicture(0));
        assertEquals("0", lastEvent(page, "WXAuth").get("type"));
        card.receiverClickEvent(0, false);
        Intent toLiveness = started();
        assertEquals(SampleStartActivity.class.getName(), toLiveness.getComponent().getClassName());

        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        SampleStartActivity liveness = follow(toLiveness);
        waitUntil(() -> text(liveness, R.id.tv_bioassay_hint).startsWith("请正对屏幕"));
        assertEquals("请正对屏幕，保持脸部在画面中", text(liveness, R.id.tv_bioassay_hint));
        createSurface(liveness.findViewById(R.id.sv_bioassay_preview));
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(liveness, "cameraHelper"), "core"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Each frame is sized for YUV 4:2:0 as width × height × 3/2 bytes, for example 640×480
        // gives 460800; the frames are blank, so no face can be found in them.
        for (int i = 0; i < 12; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        }
        // idle() lets pending main-thread work run before the hint is read.
        idle();
        assertEquals("未检测到人脸，请正对屏幕", text(liveness, R.id.tv_bioassay_hint));
        // The last event is still the click, so blank frames alone send no result to the page.
        assertEquals("click", lastEvent(page, "WXAuth").get("event"));

        // Backing out is what produces the failure result; the count of two WXAuth events means
        // exactly one click and one result.
        liveness.onBackPressed();
        assertTrue(liveness.isFinishing());
        assertEquals(2, Collections.frequency(eventNames(page), "WXAuth"));
        Map<String, Object> result = lastEvent(page, "WXAuth");
        assertEquals("result", result.get("event"));
        assertEquals(false, result.get("success"));
        assertEquals("", result.get("base64Pic"));
    }

    /**
     * Picture frames (not one colour) pass the pre-check and the three actions: the live photo reaches
     * the page, whose JS has the backend pair it with the recognised ID card and shows the answer.
     */
    @Test
    public void livenessOnPictureFramesBringsTheFacePairingAnswerToThePage() throws Exception {
        // The account gets an identity number before the flow, so the later facepairRecognize call
        // has one on record to compare with.
        BackendStandIn.state().account("13600000804").identityNo = "110105199003071239";
        tap(cardPicture(0));
        card.receiverClickEvent(0, false);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        SampleStartActivity liveness = follow(started());
        waitUntil(() -> text(liveness, R.id.tv_bioassay_hint).startsWith("请正对屏幕"));
        createSurface(liveness.findViewById(R.id.sv_bioassay_preview));
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(liveness, "cameraHelper"), "core"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] picture = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < picture.length; i++) {
            // Each byte is its row number i / width, cast to byte, so values wrap every 256 rows;
            // for width 640, bytes 0–639 are 0 and 640–1279 are 1, giving a gradient rather than
            // one colour.
            picture[i] = (byte) (i / size.width);
        }
        for (int i = 0; i < 13; i++) { // 9 dropped, the pre-check, three actions
            shadowOf(camera).invokePreviewCallback(picture);
            // idle() after each frame lets the check advance one step per frame; the loop count 13
            // must match the drops and steps named in the trailing comment.
            idle();
        }
        assertTrue(liveness.isFinishing());
        Map<String, Object> result = lastEvent(page, "WXAuth");
        assertEquals(true, result.get("success"));

        // the JS sends the photo to the face pairing and shows the answer on the card
        ReqBioAssay req = new ReqBioAssay();
        // The request mirrors what the page's JS sends: the session token and customer id, with
        // the live photo compared against the front of the ID card.
        req.setToken(UserSession.getInstance().getToken());
        req.setCustomerId(UserSession.getInstance().getCustomerId());
        req.setCompareType("liveness");
        req.setOriginalType("front");
        req.setComparePicture((String) result.get("base64Pic"));
        // The call runs synchronously on the test thread, and the answer is unwrapped from the
        // response body's data.
        RespBioAssay answer = ServiceFactory.getIdentityApi().facepairRecognize(req).execute().body().getData();
        // setMessage writes the display text into slot 0 and, for a passing result, shows the
        // iv_camera_yes tick.
        card.setMessage(0, answer.getDisplayInfo(), answer.isOperationResult());
        View face = ((View[]) ReflectionHelpers.getField(card, "views"))[0];
        assertEquals("人脸比对通过", text(face.findViewById(R.id.tv_message)));
        assertEquals(View.VISIBLE, face.findViewById(R.id.iv_camera_yes).getVisibility());
    }

    /** A passed check hands the live photo to the page. */
    @Test
    public void passedLivenessHandsThePhotoToThePage() {
        // Any short byte array works here, since the check only compares its Base64 form.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // No screen is opened: the result goes straight onto the default EventBus and still comes
        // out as the page's WXAuth result.
        EventBus.getDefault().post(new BioAssayResultEvent(true, photo));
        Map<String, Object> result = lastEvent(page, "WXAuth");
        assertEquals(true, result.get("success"));
        assertEquals(Base64.encodeToString(photo, Base64.NO_WRAP), result.get("base64Pic"));
    }
}
