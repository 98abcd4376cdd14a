/*
 * Boots the application under Robolectric the way a home-screen launcher would: it resolves the
 * package's launch intent to an activity class and builds that activity through its full setup.
 * StubServer.start() runs first, so requests made during startup are answered locally. The test
 * then walks the visible view tree to print every text on screen. Last, it checks that the first
 * screen is the PIN activity asking for a new PIN.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appsexample.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, with the stub server running, and prints the screen it shows.
 * The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensThePinScreen() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof CustomApplication);
        // The launch intent names the manifest's launcher activity, and its class is loaded by
        // reflection, so the test follows whatever the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof CustomPinActivity);
        StringBuilder screen = new StringBuilder();
        // android.R.id.content is the root of the activity's own layout, so window decoration is
        // left out of the dump.
        describe(activity.findViewById(android.R.id.content), screen);
        System.out.println("App started on " + activity.getClass().getSimpleName() + ":" + screen);
        assertEquals("Enter a new PIN", ((TextView) activity.findViewById(R.id.pin_code_step)).getText().toString());
    }

    /**
     * Walks the tree depth-first and appends one indented line per TextView: its class name and
     * its text. A view that is not VISIBLE returns before the recursion, so its whole subtree is
     * skipped.
     */
    private static void describe(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            screen.append("\n  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
