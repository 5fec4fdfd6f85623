package com.altevia.gfb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.altevia.gfb.main.launch.IntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BackendStandIn;

/**
 * The start (README): boots the app (App from the manifest) in Robolectric against the backend
 * stand-in on loopback, launches the manifest's launcher activity, runs the main looper through the
 * splash and prints each screen reached with the texts it shows. On a first launch that is
 * LaunchActivity, the intro pages (the user taps the last one), then MainActivity.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        System.out.println("backend stand-in at " + BackendStandIn.start());
        // Granted before the launcher activity opens, as a user who had allowed it already.
        UserSteps.allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = UserSteps.app().getPackageManager().getLaunchIntentForPackage(UserSteps.app().getPackageName());
        Activity screen = UserSteps.follow(launcher);
        while (screen != null) {
            System.out.println("screen " + screen.getClass().getName() + ": " + UserSteps.texts(screen));
            if (screen instanceof IntroduceActivity) {
                UserSteps.tapLastIntroPage(screen);
            }
            // Two seconds of looper time carry the splash through its delayed posts.
            UserSteps.idle(Duration.ofSeconds(2));
            // No new start within 3 s of real time ends the walk; that screen is the last one
            // printed.
            Intent next = UserSteps.startedWithin(3000);
            screen = next == null ? null : UserSteps.follow(next);
        }
    }
}
