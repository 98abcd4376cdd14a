package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.widget.ProgressBar;

public class SettingUI {

    /** Makes the bar a spinner that runs while MoreApps loads. */
    public static void settingProgressbar(ProgressBar progressBar) {
        progressBar.setIndeterminate(true);
    }
}
