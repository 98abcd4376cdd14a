/*
 * Exercises the exit flow and the MoreApps screen. Back on Splash leads to MoreApps, whose buttons
 * either return to Splash, open a store search, or finish. The grid test depends on StubServer
 * serving the app list and logos, and uses waitFor to pump the main looper while loading finishes.
 * disconnect() clears the active network so the offline branches can be checked.
 * PushRegistrationTest also uses waitFor and disconnect.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import appsexample.StubServer;

import com.app.filehider.tabstrip.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    @Test
    public void backOnSplashAsksToExit() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Back does not just close Splash: it must start MoreApps and finish itself.
        splash.onBackPressed();
        assertEquals(MoreApps.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MoreApps stay = Robolectric.buildActivity(MoreApps.class).setup().get();
        // No returns to Splash and finishes this instance, so a fresh MoreApps is built for the
        // next path.
        stay.findViewById(R.id.iv_no).performClick();
        assertEquals(Splash.class.getName(), shadowOf(stay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stay.isFinishing());

        MoreApps exit = Robolectric.buildActivity(MoreApps.class).setup().get();
        // The more-apps button only starts a market intent and leaves the screen open, so the same
        // instance can then take the yes click.
        exit.findViewById(R.id.moreApps).performClick();
        assertEquals("market://search?q=pub:Example+Apps", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.iv_yes).performClick();
        // getNextStartedActivity removes what it returns, so the market intent is already consumed
        // here; null shows that yes finishes without launching anything.
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void gridListsTheMakersAppsFromTheServer() throws Exception {
        StubServer.start();
        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class).setup().get();
        final GridView grid = (GridView) moreApps.findViewById(R.id.gridView1);
        // The adapter appears only once the list has loaded, so the test waits for it instead of
        // asserting right after setup.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Once the three entries show, the progress spinner must be GONE.
        assertEquals(View.GONE, moreApps.findViewById(R.id.google_progress).getVisibility());

        // Position 1 is the second entry; passing a null convertView makes the adapter build a
        // fresh row.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Private Gallery", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        final ImageView logo = (ImageView) row.findViewById(R.id.item_image);
        // The logo arrives separately from the text, so it needs its own wait.
        waitFor(() -> logo.getDrawable() != null);

        // Clicking that row must open the store's details page for that app with ACTION_VIEW.
        grid.performItemClick(row, 1, 1);
        Intent open = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.private.gallery", open.getDataString());
    }

    @Test
    public void withNoNetworkMoreAppsAsksToConnect() {
        disconnect();
        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class).setup().get();
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) moreApps.findViewById(R.id.gridView1)).getAdapter());
    }

    static void disconnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, Robolectric's ConnectivityManager reports the device as
        // offline for the code under test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the background work has made the condition true. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds. It idles the main looper on each pass
        // so results posted back from background threads are delivered. The final assertTrue turns
        // a timeout into a test failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
