package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {

    /** An alert with an OK button; status, when not null, picks a success or a failure icon. */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null);
        if (status != null) {
            builder.setIcon(status ? R.drawable.success : R.drawable.fail);
        }
        builder.show();
    }
}
