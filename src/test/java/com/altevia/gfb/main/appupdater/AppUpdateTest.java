package com.altevia.gfb.main.appupdater;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.dialogView;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.startedService;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;

import com.altevia.gfb.R;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import server.HomeEndpoints;

/** The stand-in offers a newer release at start; the user takes it, it is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @After
    public void noNewerRelease() {
        HomeEndpoints.publishRelease(HomeEndpoints.APP_VERSION, false);
    }

    @Test
    public void updateOfferedDownloadedAndInstalled() throws Exception {
        loggedIn("13600000011");
        HomeEndpoints.publishRelease(229, false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = app();

        open(MainActivity.class);
        // The release check answers on a network thread, so the dialog appears only after the main
        // looper has run for a while; waitUntil polls for it.
        waitUntil(() -> dialogView(R.id.tv_update_content) != null);
        assertEquals("版本 2.229\n修复已知问题", text(dialogView(R.id.tv_update_content)));

        tap(dialogView(R.id.btn_update));
        // The tap only records the service start; Robolectric does not run the service, so the
        // next line creates it and delivers the start command by hand.
        Intent start = startedService(DownloadService.class);

        // the system runs the service, which hands the file to the download manager ...
        long id = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get().getDownloadId();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE));
        // Exactly one request, so the single tap enqueued a single download.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        File target = new File(request.getDestination().getPath());
        assertEquals("ajpapass.apk", target.getName());

        // ... which fetches it from the stand-in and reports completion
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The broadcast carries the request's id, which is how the app's receiver ties the
        // completion to its own download before showing the toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitUntil(() -> "下载完成".equals(toast()));

        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().startsWith("content://com.altevia.gfb.file/"));
        assertArrayEquals(HomeEndpoints.releaseFile(229), Files.readAllBytes(target.toPath()));
    }
}
