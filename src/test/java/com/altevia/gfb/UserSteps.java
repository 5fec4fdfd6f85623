package com.altevia.gfb;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * What a user (and the system) does to the real screens, shared by the account job tests and the
 * start: open the activity the app started, type, tap, wait for the backend's answer.
 */
public final class UserSteps {

    private UserSteps() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user allows the storage permission LaunchActivity asks for. */
    public static void allowStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked to start, null if none. */
    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the activity the app asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        try {
            return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts (network answers come on other threads). */
    public static Intent awaitStarted() {
        Intent next = startedWithin(10_000);
        if (next == null) {
            throw new AssertionError("no activity started");
        }
        return next;
    }

    /** The next activity the app starts within the given time, else null. */
    public static Intent startedWithin(long millis) {
        final Intent[] next = new Intent[1];
        return poll(() -> (next[0] = started()) != null, millis) ? next[0] : null;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier done) {
        if (!poll(done, 10_000)) {
            throw new AssertionError("timed out");
        }
    }

    private static boolean poll(BooleanSupplier done, long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Swipes the intro pages to the last one and taps it (only that page answers a tap). */
    public static void tapLastIntroPage(Activity intro) {
        ViewPager pages = (ViewPager) intro.findViewById(R.id.intr_viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                tap(pages.getChildAt(i));
            }
        }
    }

    /** The content of the popup window on screen, null if none. */
    public static View popup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** The text of the last toast (ToastUtils shows it in its own layout). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : texts(toast.getView());
    }

    /** The texts a user sees on the screen, in layout order. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
