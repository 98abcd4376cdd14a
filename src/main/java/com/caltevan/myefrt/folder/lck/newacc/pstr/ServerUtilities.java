package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ServerUtilities {

    /**
     * Registers the device with the app's server; when the server accepts, marks it registered
     * on the server and tells the UI.
     */
    static void register(Context context, String name, String email, String regId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("regId", regId));
        JSONObject reply = new JSONParser().makeHttpRequest(CommonUtilities.SERVER_URL, "POST", params);
        if (reply != null && reply.optInt("success") == 1) {
            GCMRegistrar.setRegisteredOnServer(context, true);
            CommonUtilities.displayMessage(context, "Registered on the server.");
        }
    }
}
