package com.apass.bioassay.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.altevia.gfb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The liveness page over the stand-in engines: no face is ever found, so no success is posted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleStartActivityTest {

    private final List<BioAssayResultEvent> results = new ArrayList<>();

    @Subscribe
    public void onResult(BioAssayResultEvent event) {
        results.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void framesWithoutAFaceKeepAskingAndBackPostsFailure() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        EventBus.getDefault().register(this);

        SampleStartActivity activity = Robolectric.buildActivity(SampleStartActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.tv_bioassay_hint);
        for (int i = 0; i < 300 && !hint.getText().toString().startsWith("请正对屏幕"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请正对屏幕，保持脸部在画面中", hint.getText().toString());

        SurfaceView preview = activity.findViewById(R.id.sv_bioassay_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity, "cameraHelper"), "core"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < 12; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未检测到人脸，请正对屏幕", hint.getText().toString());
        assertTrue(results.isEmpty());

        activity.onBackPressed();
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        assertTrue(activity.isFinishing());
    }
}
