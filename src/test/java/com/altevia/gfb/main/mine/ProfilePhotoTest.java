package com.altevia.gfb.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.PopupWindow;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.TabsSession;
import com.altevia.gfb.main.common.CutPhotoActivity;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInState;

/** Mine → 个人信息: a picture from the gallery is cut to a head photo and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {

    @Test
    public void photoFromGalleryCutAndUploaded() throws Exception {
        StandInState.Account account = TabsSession.loggedIn("13600000051");
        account.realName = "李四";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_personal).performClick();
        TabsSession.waitUntil("the personal centre", () -> main.findViewById(R.id.user_name) != null
                && "李四".equals(((android.widget.TextView) main.findViewById(R.id.user_name)).getText().toString()));
        main.findViewById(R.id.my_msg_layout).performClick();
        MyMessage profile = Robolectric.buildActivity(MyMessage.class, shadowOf(main).getNextStartedActivity()).setup().get();

        profile.findViewById(R.id.iv_camera).performClick();
        PopupWindow choice = shadowOf(app).getLatestPopupWindow();
        choice.getContentView().findViewById(R.id.photo_album).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());

        // the gallery hands back a picture
        File picture = new File(app.getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x30, 0x60, 0xC0));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult cut = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(picture.getPath(), cut.intent.getStringExtra("path"));
        CutPhotoActivity cutter = Robolectric.buildActivity(CutPhotoActivity.class, cut.intent).setup().get();
        TabsSession.waitUntil("the picture laid out", () -> cutter.findViewById(R.id.img).getWidth() > 0);
        cutter.findViewById(R.id.title_right_textview).performClick();
        assertTrue(cutter.isFinishing());
        String cropped = shadowOf(cutter).getResultIntent().getStringExtra("filePath");
        assertTrue(new File(cropped).length() > 0);

        shadowOf(profile).receiveResult(cut.intent, shadowOf(cutter).getResultCode(), shadowOf(cutter).getResultIntent());
        TabsSession.waitUntil("the upload", () -> "上传成功".equals(TabsSession.latestToast()));
        assertEquals(cropped, UserSession.getInstance().getHeadUrl());
        assertTrue(account.extra.containsKey("img_head"));
    }
}
