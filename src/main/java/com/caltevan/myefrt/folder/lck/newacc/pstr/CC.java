package com.caltevan.myefrt.folder.lck.newacc.pstr;

import java.util.Random;

/**
 * Shared ad state: the adapters' unhide counter with its bounds, and flag2, true until MoreApps
 * has asked for its interstitial once in this run.
 */
public class CC {

    public static int startAd = 0;
    public static int minBig = 3;
    public static int maxBig = 6;
    public static boolean flag2 = true;

    private static final Random random = new Random();

    /** A random int from min to max, both included. */
    public static int randInt(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
