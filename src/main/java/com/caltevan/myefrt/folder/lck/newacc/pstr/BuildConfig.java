package com.caltevan.myefrt.folder.lck.newacc.pstr;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
