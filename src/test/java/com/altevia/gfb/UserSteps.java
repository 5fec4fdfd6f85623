package com.altevia.gfb;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.altevia.view.GFBEditText;
import com.taobao.weex.WXSDKInstance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendStandIn;
import server.StandInState;

/**
 * What a user (and the system) does to the real screens, shared by the job tests and the start:
 * the session against the backend stand-in, open the activity the app started, type, tap, wait for
 * the backend's answer, read what the screen, its popups, dialogs and toasts show.
 */
public final class UserSteps {

    private UserSteps() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user grants the permissions the app asks for. */
    public static void allow(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** The backend stand-in runs and the app holds no session, as after logging out. */
    public static void loggedOut() {
        BackendStandIn.start();
        // The singleton session is cleared, so a token set in an earlier step does not carry over.
        UserSession.getInstance().clearSession();
    }

    /** An account of the stand-in (password abc12345), not logged in on the app. */
    public static StandInState.Account account(String mobile) {
        loggedOut();
        return BackendStandIn.state().addAccount(mobile, "abc12345");
    }

    /** A new account whose session the app holds, as after logging in. */
    public static StandInState.Account loggedIn(String mobile) {
        return loggedIn(account(mobile));
    }

    /** The app's session holds the account's new token, as after logging in. */
    public static StandInState.Account loggedIn(StandInState.Account account) {
        UserSession session = UserSession.getInstance();
        session.setToken(BackendStandIn.state().issueToken(account));
        session.setMobile(account.mobile);
        session.setUserId(account.userId);
        // Customer id is set to the user id as well.
        session.setCustomerId(account.userId);
        return account;
    }

    /** A logged-in customer whose identity (张三) is known, the credit application at that status. */
    public static StandInState.Account customer(String mobile, String status) {
        StandInState.Account account = loggedIn(mobile);
        account.realName = "张三";
        account.identityNo = "110105199003071239";
        account.customerStatus = status;
        UserSession.getInstance().setRealName(account.realName);
        UserSession.getInstance().setIdentityNo(account.identityNo);
        return account;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume to visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked to start, null if none. */
    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the activity the app asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        try {
            // Needs an explicit intent: the class is read from its component.
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test instead of surfacing a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts (network answers come on other threads). */
    public static Intent awaitStarted() {
        // 30 s of real time; unlike startedWithin, no start fails the test rather than returning
        // null.
        Intent next = startedWithin(30_000);
        if (next == null) {
            throw new AssertionError("no activity started");
        }
        return next;
    }

    /** Waits for the app to start an activity of that class; other starts on the way are passed over. */
    public static Intent awaitStarted(Class<? extends Activity> type) {
        final Intent[] next = new Intent[1];
        // Each turn takes one started intent off the queue; other classes are consumed and later
        // started() calls no longer see them.
        waitUntil(() -> (next[0] = started()) != null && next[0].getComponent() != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The next activity the app starts within the given time, else null. */
    public static Intent startedWithin(long millis) {
        final Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda, which cannot assign a local.
        return poll(() -> (next[0] = started()) != null, millis) ? next[0] : null;
    }

    /** The next service of that class the app started (others on the way are passed over), null if none. */
    public static Intent startedService(Class<?> type) {
        Intent next;
        // Drains the queue up to the match; other services are consumed, and with no match null
        // comes back after all are gone.
        while ((next = shadowOf(app()).getNextStartedService()) != null
                && !type.getName().equals(next.getComponent().getClassName())) {
        }
        return next;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper while that much time passes on its clock. */
    public static void idle(Duration time) {
        // Only the looper's clock moves; no real time passes, so other threads get no chance to
        // answer.
        shadowOf(getMainLooper()).idleFor(time);
    }

    /**
     * Runs the main looper, its clock going on 20 ms a turn (animations, delayed posts), until done
     * holds (network answers arrive on OkHttp threads meanwhile); fails after 30 s.
     */
    public static void waitUntil(BooleanSupplier done) {
        // The 30 s are real time, while the looper clock moves 20 ms per turn.
        if (!poll(done, 30_000)) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper while that much real time passes (network answers arrive meanwhile). */
    public static void pause(long millis) {
        // The condition never holds, so the full time is always spent.
        poll(() -> false, millis);
    }

    private static boolean poll(BooleanSupplier done, long millis) {
        // nanoTime measures elapsed real time, unaffected by wall-clock changes; e.g. 3000 ms ends
        // 3_000_000_000 ns later.
        long end = System.nanoTime() + millis * 1_000_000L;
        while (true) {
            // Looper first, then the check: even with millis 0 one turn runs, and a condition
            // already met returns without sleeping.
            idle(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                // A real sleep gives OkHttp threads time to deliver answers onto the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than ending the wait early.
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    /** Types into a text field (a GFBEditText: into its edit line). */
    public static void type(View field, String text) {
        ((TextView) (field instanceof GFBEditText ? ((GFBEditText) field).getEtText() : field)).setText(text);
        // Idled so what text watchers posted runs before the next step.
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** A finger put down at x on the view and lifted 20 ms later (a check box takes a touch over 10 ms as a tap). */
    public static void touch(View view, float x) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // Down at x and y 1 on the view; the up event carries the same x and a time 20 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 1, 0));
        // Both real time and the looper clock move 20 ms, whichever the view reads for the hold.
        Thread.sleep(20);
        idle(Duration.ofMillis(20));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, 1, 0));
        idle();
    }

    /** Swipes the intro pages to the last one and taps it (only that page answers a tap). */
    public static void tapLastIntroPage(Activity intro) {
        ViewPager pages = (ViewPager) intro.findViewById(R.id.intr_viewpager);
        // false skips the scroll animation, so the last page is current at once.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                tap(pages.getChildAt(i));
            }
        }
    }

    /** The system creates the surface of a camera preview. */
    public static void createSurface(View preview) {
        // The shadow creates no real surface, so the preview's registered callbacks are called
        // directly.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** The content of the popup window on screen, null if none. */
    public static View popup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Only the latest popup is looked at; once it is dismissed, null comes back even if an
        // older one still shows.
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** The showing dialog of that class, null if none. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        // The first showing dialog of that class, in the order they were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The view of that id in a showing dialog, null while none shows it. */
    public static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The first showing dialog that holds the id wins.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    /** The text of the last toast (ToastUtils shows it in its own layout). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast's own view is read for its texts; null when no toast was shown.
        return toast == null ? null : texts(toast.getView());
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The text a TextView shows, null for no view. */
    public static String text(View view) {
        // A view that is not a TextView fails the cast.
        return view == null ? null : ((TextView) view).getText().toString();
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
        // Invisible and gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView, so their texts are included.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                // Non-empty texts joined with " | ", e.g. "A | B".
                out.append(out.length() > 0 ? " | " : "").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static Fragment fragmentIn(FragmentActivity activity, int containerId) {
        // The fragment in that container now, null if it holds none.
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The global events a Weex page fired (its JS would receive them), oldest first. */
    private static List<Pair<String, Map<String, Object>>> events(Activity page) {
        // Read from the page's field weexInstance by reflection; renaming that field breaks this.
        return ((WXSDKInstance) ReflectionHelpers.getField(page, "weexInstance")).getFiredEvents();
    }

    /** The params of the page's last global event of that name, null if none was fired. */
    public static Map<String, Object> lastEvent(Activity page, String name) {
        Map<String, Object> found = null;
        for (Pair<String, Map<String, Object>> event : events(page)) {
            if (event.first.equals(name)) {
                // Later matches overwrite earlier ones, so the last one fired wins.
                found = event.second;
            }
        }
        return found;
    }

    public static List<String> eventNames(Activity page) {
        List<String> names = new ArrayList<>();
        for (Pair<String, Map<String, Object>> event : events(page)) {
            names.add(event.first);
        }
        return names;
    }
}
