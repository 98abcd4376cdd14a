package com.caltevan.myefrt.folder.lck.newacc.pstr;

import java.util.Random;

/**
 * Shared ad state: the adapters' unhide counter with its bounds, and exitAdPending, true until
 * MoreApps has asked for its interstitial once in this run.
 */
public class AdState {

    public static int unhidesSinceAd = 0;
    public static int minUnhidesBeforeAd = 3;
    public static int maxUnhidesBeforeAd = 6;
    public static boolean exitAdPending = true;

    private static final Random random = new Random();

    /** A random int from min to max, both included. */
    public static int randInt(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
