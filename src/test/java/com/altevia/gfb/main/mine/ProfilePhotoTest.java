/*
 * Drives the profile-photo flow end to end under Robolectric through the UserSteps helpers. A
 * logged-in user opens MyMessage and picks the album or camera option from its popup. Each started
 * Intent is either followed into its screen or answered by hand with receiveResult. On the gallery
 * path a real PNG is written to the cache dir, CutPhotoActivity crops it, and the cutter's result
 * goes back to the profile, which uploads it and records the head URL on the session and an
 * img_head entry on the account. The camera path ends once the profile has started the cutter with
 * the camera's image path.
 */
package com.altevia.gfb.main.mine;

import static com.altevia.gfb.UserSteps.allow;
import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.createSurface;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.popup;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.common.CameraActivity;
import com.altevia.gfb.main.common.CutPhotoActivity;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInState;

/** Mine → 个人信息: a picture from the gallery or the camera is cut to a head photo and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {

    @Test
    public void photoFromGalleryCutAndUploaded() throws Exception {
        // loggedIn returns the account record the backend answers from, so setting realName here
        // changes what the Personal tab shows, and its extra map is checked at the end.
        StandInState.Account account = loggedIn("13600000051");
        account.realName = "李四";
        allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        MainActivity main = open(MainActivity.class);
        tap(main, R.id.rb_personal);
        // The Personal tab fills the name asynchronously; waiting for it proves the user info
        // arrived before the profile entry is tapped.
        waitUntil(() -> "李四".equals(text(main, R.id.user_name)));
        tap(main, R.id.my_msg_layout);
        MyMessage profile = follow(started());

        tap(profile, R.id.iv_camera);
        tap(popup().findViewById(R.id.photo_album));
        Intent gallery = started();
        // The Intent object is kept because receiveResult must be given the same request the
        // profile started.
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());

        // the gallery hands back a picture
        File picture = new File(app().getCacheDir(), "gallery.png");
        // A 400×300 solid-colour bitmap gives the cutter a decodable image with real dimensions;
        // PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x30, 0x60, 0xC0));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent cut = started();
        // The profile hands the cutter the picked file's path under "path", not the content URI it
        // received.
        assertEquals(picture.getPath(), cut.getStringExtra("path"));
        CutPhotoActivity cutter = follow(cut);
        // The crop button is tapped only once the image view has a non-zero width, that is after
        // layout has run.
        waitUntil(() -> cutter.findViewById(R.id.img).getWidth() > 0);
        tap(cutter, R.id.title_right_textview);
        assertTrue(cutter.isFinishing());
        String cropped = shadowOf(cutter).getResultIntent().getStringExtra("filePath");
        assertTrue(new File(cropped).length() > 0);

        // The cutter's own result code and Intent are replayed to the profile, which starts the
        // upload; the 上传成功 toast marks when it ends.
        shadowOf(profile).receiveResult(cut, shadowOf(cutter).getResultCode(), shadowOf(cutter).getResultIntent());
        waitUntil(() -> "上传成功".equals(toast()));
        // The session's head URL is expected to equal the local cropped file path.
        assertEquals(cropped, UserSession.getInstance().getHeadUrl());
        assertTrue(account.extra.containsKey("img_head"));
    }

    /** 拍照: the camera screen ("type" "0") hands its picture back (result 40002), which goes to the cutter. */
    @Test
    public void photoTakenWithTheCameraGoesToTheCutter() throws Exception {
        loggedIn("13600000052");
        allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RespMineInfo info = new RespMineInfo();
        info.setMobileStr("136****0052");
        MyMessage profile = open(MyMessage.class, new Intent(app(), MyMessage.class).putExtra("info", info));
        tap(profile, R.id.iv_camera);
        tap(popup().findViewById(R.id.take_photo));
        Intent toCamera = started();
        CameraActivity camera = follow(toCamera);
        createSurface(camera.findViewById(R.id.sv_camera));
        tap(camera, R.id.btn_take_picture);
        assertTrue(camera.isFinishing());
        assertEquals(CameraActivity.RESULT_PICTURE, shadowOf(camera).getResultCode());
        Intent picture = shadowOf(camera).getResultIntent();
        // The camera's result uses a different key casing ("Type", "ImgPath") from the profile's
        // request, and the image file must already exist on disk.
        assertEquals(0, picture.getIntExtra("Type", -1));
        assertTrue(new File(picture.getStringExtra("ImgPath")).exists());

        // Replaying RESULT_PICTURE makes the profile start the cutter, whose "path" extra must be
        // the camera's ImgPath unchanged.
        shadowOf(profile).receiveResult(toCamera, CameraActivity.RESULT_PICTURE, picture);
        assertEquals(picture.getStringExtra("ImgPath"), started().getStringExtra("path"));
    }
}
