/*
 * Drives the feedback screen end to end against the server state of a logged-in account. An empty
 * submit is refused, then a gallery picture is attached through the action sheet and a chooser
 * result. A filled-in submit is then checked on the server side. The order matters, since
 * "feedbacks" is checked absent before the first real submit and its first element is read after
 * it.
 */
package com.altevia.gfb.main.feedback;

import static com.altevia.gfb.UserSteps.allow;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.type;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.altevia.gfb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import server.StandInState;

/** Feedback with a question type, text and a picture from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackWithTextAndAPictureIsSentAndEmptyTextIsRefused() throws Exception {
        StandInState.Account a = loggedIn("13600000301");
        allow(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final FeedbackActivity activity = open(FeedbackActivity.class);

        tap(activity, R.id.btn_feedback_commit);
        waitUntil(() -> "您还没有输入反馈内容呢".equals(toast()));
        // The refused submit must not reach the server, so the account has no "feedbacks" list
        // yet.
        assertNull(a.extra.get("feedbacks"));

        final ViewGroup slots = activity.findViewById(R.id.ll_add_image_parent);
        // Before any picture, the container holds a single slot, the one that adds a picture.
        assertEquals(1, slots.getChildCount());
        tap(slots.getChildAt(0));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(ActionSheetDialog.class.getName()) != null);
        ActionSheetDialog sheet = (ActionSheetDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ActionSheetDialog.class.getName());
        // Taps the second row of the action sheet, which must start a chooser intent.
        tap(((ViewGroup) sheet.getView().findViewById(R.id.ll_item_parent)).getChildAt(1));
        Intent gallery = started();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());

        File picture = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40×30 PNG so that a decodable file stands behind the returned URI.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file back as the result of the chooser intent, as the gallery would.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture takes a slot and an add slot remains, so the count goes from 1 to 2.
        waitUntil(() -> slots.getChildCount() == 2);
        assertEquals(View.VISIBLE, slots.getChildAt(0).findViewById(R.id.iv_clear).getVisibility());

        tap(activity, R.id.rb_function_advice);
        type(activity, R.id.et_question_content, "还款页面打不开");
        tap(activity, R.id.btn_feedback_commit);
        waitUntil(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        Map<String, Object> sent = ((List<Map<String, Object>>) a.extra.get("feedbacks")).get(0);
        assertEquals("还款页面打不开", sent.get("comments"));
        // Choosing rb_function_advice is sent as feedbackType "2", and with one picture only
        // picture1 is filled.
        assertEquals("2", sent.get("feedbackType"));
        assertNotNull(sent.get("picture1"));
        assertNull(sent.get("picture2"));
    }
}
