/*
 * Hosts five tabs in a ViewPager with a Hide menu action. One tab index ties together TITLES,
 * TYPES, FOLDERS and the request code, so a picked file's result returns to onActivityResult
 * tagged with the tab it was asked from. The picked Uri is turned into a file path, and the file
 * is moved into .Hidden/<folder>. On success, the matching fragment's static insertItem adds it to
 * that tab's list. Page changes rebuild the menu so Hide disappears on Home. Back leaves through
 * MoreApps.
 */
package com.app.filehider.tabstrip;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.app.filehider.tabstrip.fragments.AudiosFragment;
import com.app.filehider.tabstrip.fragments.HomeFragment;
import com.app.filehider.tabstrip.fragments.ImagesFragment;
import com.app.filehider.tabstrip.fragments.OthersFragment;
import com.app.filehider.tabstrip.fragments.VideosFragment;
import com.app.filehider.tabstrip.util.CommonMethods;
import com.caltevan.myefrt.folder.lck.newacc.pstr.GcmMainClass;
import com.caltevan.myefrt.folder.lck.newacc.pstr.MoreApps;
import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

import java.io.File;

/**
 * The main screen: the five tabs, and a Hide action that moves a picked file into the hidden
 * folder of the tab shown.
 */
public class Splash extends AppCompatActivity {

    private static final String[] TITLES = {"Home", "Images", "Videos", "Audios", "Others"};
    /** By tab: what Hide picks, and the hidden folder the picked file moves into. */
    private static final String[] TYPES = {null, "image/*", "video/*", "audio/*", "*/*"};
    /**
     * Index 0 is Home. Its nulls are never read, because Hide is not shown on that tab.
     */
    private static final String[] FOLDERS = {null, ".Images", ".Videos", ".Audios", ".Others"};

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return ImagesFragment.newInstance();
                    case 2:
                        return VideosFragment.newInstance();
                    case 3:
                        return AudiosFragment.newInstance();
                    case 4:
                        return OthersFragment.newInstance();
                    default:
                        return HomeFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Invalidating re-runs onPrepareOptionsMenu, so Hide's visibility follows the new
                // tab.
                supportInvalidateOptionsMenu();
            }
        });

        GcmMainClass.register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Hide").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hide is the only item, added in onCreateOptionsMenu, so index 0 is always it.
        menu.getItem(0).setVisible(pager.getCurrentItem() != 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int tab = pager.getCurrentItem();
        // The tab goes out as the request code, so the result is filed by the tab Hide was pressed
        // on, even if the user swipes away meanwhile.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(TYPES[tab]), tab);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves everything untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        File source = new File(getPath(data.getData()));
        // The name is kept and only the folder changes. For tab 2, /sdcard/Download/picked.mp4
        // becomes /sdcard/.Hidden/.Videos/picked.mp4.
        File target = new File(Environment.getExternalStorageDirectory().toString() + "/.Hidden/" + FOLDERS[requestCode], source.getName());
        // On a failed copy the source stays where it was, a toast is shown, and no list changes.
        if (CommonMethods.copyFileOneLocationToAnotherLocation(this, source, target)) {
            String path = target.getAbsolutePath();
            // Request code 0 has no case, matching Home's missing Hide.
            switch (requestCode) {
                case 1:
                    ImagesFragment.insertItem(path);
                    break;
                case 2:
                    VideosFragment.insertItem(path);
                    break;
                case 3:
                    AudiosFragment.insertItem(path);
                    break;
                case 4:
                    OthersFragment.insertItem(path);
                    break;
            }
        }
    }

    /** The file behind a picked file:// or media content:// Uri. */
    private String getPath(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Runs in finally, so the cursor is closed even on the early return.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    @Override
    public void onBackPressed() {
        // Finishing after starting MoreApps keeps this screen from staying beneath it.
        startActivity(new Intent(this, MoreApps.class));
        finish();
    }
}
