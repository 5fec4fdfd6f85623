package com.altevia.gfb.main.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;
import com.altevia.gfb.main.weex.bean.CameraResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One camera screen for two kinds of callers: the profile/feedback screens ("type" "0" as text,
 * result 40002) and the ID card page (route /main/camera, "type" the side code, CameraResult event).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private final List<CameraResult> events = new ArrayList<>();

    @Subscribe
    public void onPicture(CameraResult result) {
        events.add(result);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void servesTextAndRoutedSideTypes() {
        EventBus.getDefault().register(this);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Intent text = new Intent(caller, CameraActivity.class).putExtra("type", "0");
        Intent photo = takePicture(text);
        assertEquals(0, photo.getIntExtra("Type", -1));
        assertTrue(new File(photo.getStringExtra("ImgPath")).exists());

        ARouter.getInstance().build("/main/camera").withInt("type", 4011).navigation(caller, 1002);
        ShadowActivity.IntentForResult routed = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1002, routed.requestCode);
        assertEquals(CameraActivity.class.getName(), routed.intent.getComponent().getClassName());
        Intent side = takePicture(routed.intent);
        assertEquals(4011, side.getIntExtra("Type", -1));
        assertEquals(2, events.size());
        assertEquals(side.getStringExtra("ImgPath"), events.get(1).getPicPath());
    }

    private static Intent takePicture(Intent start) {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.sv_camera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        camera.findViewById(R.id.btn_take_picture).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(CameraActivity.RESULT_PICTURE, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent();
    }
}
