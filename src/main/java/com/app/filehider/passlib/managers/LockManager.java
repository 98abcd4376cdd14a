package com.app.filehider.passlib.managers;

import android.content.Context;

/**
 * Holds the app's one AppLock. The lock screen is the launcher activity, so the activity class
 * given to enableAppLock needs no keeping.
 */
public class LockManager<T extends AppLockActivity> {

    private static LockManager mInstance;
    private AppLock mAppLock;

    public static LockManager getInstance() {
        if (mInstance == null) {
            mInstance = new LockManager();
        }
        return mInstance;
    }

    public void enableAppLock(Context context, Class<T> activityClass) {
        mAppLock = new AppLock(context);
    }

    public AppLock getAppLock() {
        return mAppLock;
    }
}
