package com.app.filehider.passlib.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The saved PIN and the nickname that answers the forgot-PIN question, kept in the app's
 * SharedPreferences, and the logo the lock screen shows.
 */
public class AppLock {

    /** 0: no PIN yet, the lock screen sets one; 4: the lock screen asks for the saved PIN. */
    public static int EXTRA_LOCK_TYPE;

    private static final String PASSCODE = "PASSCODE";
    private static final String NICKNAME = "NICKNAME";

    private final SharedPreferences mSharedPreferences;
    private int mLogoId;

    AppLock(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setLogoId(int logoId) {
        mLogoId = logoId;
    }

    public int getLogoId() {
        return mLogoId;
    }

    public boolean getAppFirstTime() {
        return getPasscode() == null;
    }

    public String getPasscode() {
        return mSharedPreferences.getString(PASSCODE, null);
    }

    public String getNickName() {
        return mSharedPreferences.getString(NICKNAME, null);
    }

    void setPasscodeAndNickName(String passcode, String nickName) {
        mSharedPreferences.edit().putString(PASSCODE, passcode).putString(NICKNAME, nickName).commit();
    }
}
