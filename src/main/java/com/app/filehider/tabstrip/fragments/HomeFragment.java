/*
 * Shows a banner carousel that advances by itself and whose pages open app listings in the Play
 * Store. onCreateView binds the flipper, then initComponents builds one ImageView per drawable in
 * flipperimage_data, starts automatic flipping and attaches touch listeners that feed one shared
 * GestureDetector. A fling moves the flipper one page by hand. A tap opens the store page chosen
 * by the index of the page on screen.
 */
package com.app.filehider.tabstrip.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

public class HomeFragment extends Fragment {

    @InjectView(R.id.homeflipper)
    ViewFlipper homeflipper;
    /**
     * Order matters: each drawable's position here is the child index that the click switch maps
     * to a package.
     */
    int[] flipperimage_data = new int[]
            {R.drawable.god, R.drawable.lighter, R.drawable.lovdialer, R.drawable.insta};
    /**
     * Built with the field initializers, before homeflipper is bound; the listener reads
     * homeflipper only when a fling arrives.
     */
    final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, rootView);
        initComponents();
        return rootView;
    }

    public void sendToPlayStoreApps(String packageName) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + packageName));

        // With no activity able to handle the market link, the exception is caught and the tap
        // does nothing.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }
    private void initComponents() {
        // ////////set up view flipper///////////////////////////////////////////////////////////

        try {

            for (int i = 0; i < flipperimage_data.length; i++) {
                ImageView banner = new ImageView(getActivity());
                banner.setAdjustViewBounds(true);

                // // //set image into imageview///////////////////
                banner.setScaleType(ImageView.ScaleType.FIT_XY);
                banner.setImageResource(flipperimage_data[i]);

                // Every banner gets the same kind of listener, so the package is picked by the
                // flipper's current child, not by which ImageView was tapped.
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        switch (homeflipper.getDisplayedChild()) {

                            case 0:

                                sendToPlayStoreApps("com.temple.scrn.lock.pstr");

                                break;

                            case 1: sendToPlayStoreApps("com.lock.screen.lighter.cigarate.pstr");

                                break;

                            case 2: sendToPlayStoreApps("com.dialer.love.screen.bst.pstr");

                                break;

                            case 3: sendToPlayStoreApps("com.insta.amazing.photo.editor.maker.free.pstr");

                                break;

                            default:
                                break;

                        }

                    }
                });

                homeflipper.addView(banner);

            }

            // Starts only after all banners are added; the flip interval is not set here.
            homeflipper.startFlipping();// // //start flipper///////////////
            homeflipper.setVisibility(View.VISIBLE);// ///////set visible////////////////
            // Each banner is clickable and takes the touches, so the detector listens on the
            // banners. The tab pager may not take the swipe, and a touch that is no fling goes on
            // to the banner's click.
            for (int i = 0; i < homeflipper.getChildCount(); i++)
                homeflipper.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return detector.onTouchEvent(event);
                    }
                });

        } catch (Exception e) {

            // A failure while building is only printed, leaving the flipper with whatever banners
            // were added before it.
            e.printStackTrace();
        }

    }

    /**
     * Inner class so it can reach homeflipper; onFling is the only callback changed from
     * SimpleOnGestureListener's defaults.
     */
    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // Needs more than 10 pixels of horizontal travel and a horizontal speed above 10
            // pixels per second. For example, e1 at x=300 and e2 at x=250 is 50 pixels leftward,
            // so showNext runs; the mirror case runs showPrevious.
            try {
                // right to left swipe
                if ((e1.getX() - e2.getX() > 10) && (Math.abs(velocityX) > 10)) {
                    homeflipper.showNext();
                    return true;
                } else if ((e2.getX() - e1.getX() > 10) && (Math.abs(velocityX) > 10)) {
                    homeflipper.showPrevious();
                    return true;
                }
            } catch (Exception e) {
                Log.e("Error", "swipe gature" + e.toString());
            }

            // Vertical, short or slow flings leave the page as it is.
            return false;
        }
    }
}
