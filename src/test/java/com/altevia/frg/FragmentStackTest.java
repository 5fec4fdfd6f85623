/*
 * Drives one SupportActivity through a three-page stack under Robolectric: it pushes list, form
 * and result, starts a new form in SINGLETASK mode and presses back twice. Each step is followed
 * by a one-second idle of the main looper, so the posted fragment transactions and their
 * animations finish before the asserts read the stack.
 */
package com.altevia.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevia.gfb.UserSteps;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The fragment stack the reserved-fund query walks: start pushes, SINGLETASK returns to the page
 * already in the stack with the new arguments, back pops until the root finishes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentStackTest {

    /**
     * Keeps the arguments that onNewBundle receives, so the test can check what SINGLETASK
     * delivered; a bare TextView is its view because no layout matters here.
     */
    public static class Page extends SupportFragment {
        Bundle newBundle;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getActivity());
        }

        @Override
        protected void onNewBundle(Bundle args) {
            newBundle = args;
        }
    }

    /**
     * Three separate subclasses, so the new FormPage started later can be matched to the earlier
     * one by class rather than by instance.
     */
    public static class ListPage extends Page {
    }

    public static class FormPage extends Page {
    }

    public static class ResultPage extends Page {
    }

    @Test
    public void startAndBackPress() {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportActivity activity = controller.get();
        ListPage list = new ListPage();
        activity.loadRootFragment(android.R.id.content, list);
        // loadRootFragment and start only post their transactions, so nothing is on the stack
        // until the looper runs.
        UserSteps.idle(Duration.ofSeconds(1));
        FormPage form = new FormPage();
        list.start(form);
        UserSteps.idle(Duration.ofSeconds(1));
        assertSame(form, activity.getTopFragment());
        assertTrue(list.isHidden());

        Bundle args = new Bundle();
        args.putString("city", "x");
        ResultPage result = new ResultPage();
        form.start(result);
        UserSteps.idle(Duration.ofSeconds(1));
        FormPage again = new FormPage();
        again.setArguments(args);
        // The new FormPage is never shown: the existing form comes back on top with again's
        // arguments passed to its onNewBundle, and result, which sat above it, is gone.
        result.start(again, SupportFragment.SINGLETASK);
        UserSteps.idle(Duration.ofSeconds(1));
        assertSame(form, activity.getTopFragment());
        assertEquals("x", form.newBundle.getString("city"));

        // The first back pops form, so list is shown again and no longer hidden.
        activity.onBackPressed();
        UserSteps.idle(Duration.ofSeconds(1));
        assertSame(list, activity.getTopFragment());
        assertFalse(list.isHidden());
        // list is the root, so this back finishes the activity instead of popping.
        activity.onBackPressed();
        UserSteps.idle(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
