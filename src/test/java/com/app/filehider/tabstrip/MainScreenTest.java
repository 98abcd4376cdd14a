/*
 * Robolectric tests of Splash against files on the emulated external storage. setUp seeds two
 * files in each hidden folder, then builds the activity. Each test drives one flow through the
 * real UI and checks both the lists and the files on disk: tab listing, Hide through a faked
 * content picker, tapping a row to view it, unhiding, and the Home banners. The show helper
 * switches the pager and idles the looper so the tab's RecyclerView exists before it is read. The
 * tab-indexed arrays mirror Splash's own.
 */
package com.app.filehider.tabstrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.filehider.tabstrip.fragments.AudiosFragment;
import com.app.filehider.tabstrip.fragments.ImagesFragment;
import com.app.filehider.tabstrip.fragments.OthersFragment;
import com.app.filehider.tabstrip.fragments.VideosFragment;
import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * These arrays are indexed by tab like Splash's, with index 0 for Home left unused.
     */
    private static final String[] FOLDERS = {null, ".Images", ".Videos", ".Audios", ".Others"};
    private static final String[] TYPES = {null, "image/*", "video/*", "audio/*", "*/*"};
    /**
     * Folder names under Unhide where unhidden files are expected to land, by tab.
     */
    private static final String[] UNHIDDEN = {null, "Image", "Video", "Audio", "File"};

    private File storage;
    private Splash splash;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        storage = Environment.getExternalStorageDirectory();
        // A 2000 px wide image and a 200 px one, so only one of them is wide enough to need a
        // compressed copy.
        image(hidden(1, "wide.png"), 2000);
        image(hidden(1, "small.png"), 200);
        write(hidden(2, "one.mp4"));
        write(hidden(2, "two.mp4"));
        write(hidden(3, "one.mp3"));
        write(hidden(3, "two.mp3"));
        write(hidden(4, "My Report.PDF"));
        write(hidden(4, "notes"));
        // Registers the pdf extension so the Others tab's viewer intent for My Report.PDF can
        // carry application/pdf.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");

        // setup() runs the activity through create, start and resume, so the pager and its first
        // fragments are built.
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        pager = (ViewPager) splash.findViewById(R.id.pager);
    }

    @Test
    public void eachTabListsItsHiddenFiles() {
        // A device cannot read the tags of these stand-in files, so the retriever throws.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(hidden(3, "one.mp3").getPath()),
                new RuntimeException("setDataSource failed"));
        // Every tab should list exactly the two files seeded in setUp.
        for (int tab = 1; tab <= 4; tab++) {
            assertEquals(2, show(tab).getAdapter().getItemCount());
        }
        assertEquals(5, pager.getAdapter().getCount());
        // The Images tab is expected to write a compressed copy for the 2000 px image only.
        assertTrue(new File(storage, ".Hidden/.Compressed/wide.png.jpg").exists());
        assertFalse(new File(storage, ".Hidden/.Compressed/small.png.jpg").exists());
    }

    @Test
    public void hideMovesThePickedFileIntoTheTab() throws Exception {
        ShadowActivity shadow = shadowOf(splash);
        String[] names = {null, "picked.png", "picked.mp4", "picked.mp3", "picked.zip"};
        for (int tab = 1; tab <= 4; tab++) {
            RecyclerView list = show(tab);
            File picked = new File(storage, "Download/" + names[tab]);
            write(picked);

            // Item 0 is Hide, the only menu item Splash adds.
            shadow.clickMenuItem(0);
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            assertEquals(TYPES[tab], request.intent.getType());
            shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

            // A move means the source is gone and the file sits in that tab's hidden folder.
            assertFalse(picked.exists());
            assertTrue(hidden(tab, names[tab]).exists());
            // Three rows: the two from setUp plus the one added through insertItem.
            assertEquals(3, list.getAdapter().getItemCount());
        }

        RecyclerView list = show(4);
        shadow.clickMenuItem(0);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(storage, "Download/gone.txt"))));
        assertEquals("Could not move gone.txt", ShadowToast.getTextOfLatestToast());
        // The failed move leaves the Others list at the three rows from the loop.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheFileInItsViewer() {
        // Expected viewer types by tab. Tab 4 uses the named PDF row so its type comes from the
        // extension.
        String[] types = {null, "image/*", "video/*", "audio/*", "application/pdf"};
        for (int tab = 1; tab <= 4; tab++) {
            View item = item(show(tab), tab == 4 ? "My Report.PDF" : null);
            item.performClick();
            Intent view = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(types[tab], view.getType());
            assertTrue(view.getData().getPath().startsWith(new File(storage, ".Hidden/" + FOLDERS[tab]).getPath()));
        }

        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves, so each tap should fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int tab = 1; tab <= 4; tab++) {
            ShadowToast.reset();
            // On the Others tab, notes has no extension, so it is the row used there.
            item(show(tab), tab == 4 ? "notes" : null).performClick();
            assertEquals("Application not available.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unhideMovesTheFileOutOfTheTab() {
        for (int tab = 1; tab <= 4; tab++) {
            RecyclerView list = show(tab);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            // Each tab's row layout has its own unhide icon id, picked here by tab.
            View unhide = holder.itemView.findViewById(new int[]{0, R.id.unhideimageIconIMG, R.id.unhidevideoIconIMG,
                    R.id.unhideaudioIconIMG, R.id.unhideotherIconIMG}[tab]);
            unhide.performClick();
            // Runs the work the click posted to the main thread before anything is checked.
            ShadowLooper.idleMainLooper();

            // One row and one hidden file remain, and exactly one file has arrived under Unhide
            // for that tab.
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(1, new File(storage, ".Hidden/" + FOLDERS[tab]).listFiles().length);
            assertEquals(1, new File(storage, "Unhide/" + UNHIDDEN[tab]).listFiles().length);
        }
        // Only the last toast is read, after all four unhides.
        assertEquals("File has removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeBannersFlipAndOpenTheirStorePage() {
        ViewFlipper flipper = (ViewFlipper) splash.findViewById(R.id.homeflipper);
        // The flipper starts on its first banner.
        assertEquals(0, flipper.getDisplayedChild());
        // Robolectric never tells the views that the window is shown; a device does.
        splash.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Advancing the clock by 3100 ms is expected to bring one automatic flip, to child 1.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, flipper.getDisplayedChild());

        // A swipe across the shown banner, as the window delivers it.
        int[] at = new int[2];
        flipper.getCurrentView().getLocationInWindow(at);
        // Vertical middle of the shown banner, in window coordinates.
        int y = at[1] + flipper.getCurrentView().getHeight() / 2;
        View window = splash.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A quick right-to-left drag from x+250 to x+50 over 20 ms, sent through the window like a
        // real touch.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 250, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, at[0] + 200, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, at[0] + 50, y, 0));
        // The swipe should move the flipper to child 2 while the pager stays on Home, so the
        // flipper consumed it.
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(0, pager.getCurrentItem());

        // Idles first so the flip's posted work is done before the tap.
        ShadowLooper.idleMainLooper();
        now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 100, y, 0));
        // Down and up at the same point 50 ms apart count as a tap on the shown banner.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 100, y, 0));
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dialer.love.screen.bst.pstr", store.getDataString());
    }

    private RecyclerView show(int tab) {
        // Switches without animation, then idles so the tab's fragment view is created and laid
        // out.
        pager.setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
        // List ids by tab, with index 0 unused.
        return (RecyclerView) pager.findViewById(new int[]{0, R.id.rvimages, R.id.rvvideos, R.id.rvaudios, R.id.rvothers}[tab]);
    }

    /** The row showing the named file, or the first row. */
    private static View item(RecyclerView list, String name) {
        // Only rows currently attached to the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every tab's row is read through the same label id.
            TextView label = (TextView) row.findViewById(R.id.otherfilenameLBL);
            if (name == null || name.equals(label.getText().toString())) {
                return row;
            }
        }
        // Fails the test when no attached row carries the name.
        throw new AssertionError("no row for " + name);
    }

    private File hidden(int tab, String name) {
        // For example, hidden(2, "one.mp4") gives <storage>/.Hidden/.Videos/one.mp4.
        return new File(storage, ".Hidden/" + FOLDERS[tab] + "/" + name);
    }

    private static void write(File file) throws Exception {
        // The hidden and Download folders do not exist on fresh storage, so parents are created
        // first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file's own name is its content, so every file is non-empty.
            out.write(file.getName().getBytes());
        }
    }

    private static void image(File file, int width) throws Exception {
        // An all-black PNG of the given width and 20 px high.
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", file);
    }
}
