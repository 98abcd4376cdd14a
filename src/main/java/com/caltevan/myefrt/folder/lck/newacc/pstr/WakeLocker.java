/*
 * Holds at most one static wake lock that turns the screen on and keeps the device awake until
 * release().
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    /** Wakes the device up and keeps it awake until release(). */
    public static void acquire(Context context) {
        // Releasing first means a second acquire replaces the old lock instead of leaving it held.
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "FileHider:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        // Nulling the field makes extra release calls harmless.
        wakeLock = null;
    }
}
