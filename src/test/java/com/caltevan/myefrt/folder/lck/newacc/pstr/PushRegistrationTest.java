/*
 * Checks the device registration that Splash triggers. The first launch obtains a registration id,
 * and a later launch records the device with StubServer, which the test reads back through the
 * server's GET listing. The offline test disconnects first and expects an error dialog and no
 * registration id.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.Manifest;

import appsexample.StubServer;

import com.app.filehider.tabstrip.Splash;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void splashRegistersTheDeviceWithTheServer() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the com.google account are in place before Splash is built; the
        // account's address is what the server later records as the email.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(AccountManager.get(app)).addAccount(new Account("fox@example.com", "com.google"));

        // The first launch only obtains a registration id; the device is not yet marked as
        // registered on the server.
        Robolectric.buildActivity(Splash.class).setup();
        String regId = GCMRegistrar.getRegistrationId(app);
        assertFalse(regId.isEmpty());
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));

        // The second launch leads to the on-server flag being set without blocking setup, so the
        // test waits for it.
        Robolectric.buildActivity(Splash.class).setup();
        ExitScreenTest.waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
        // A GET on CommonUtilities.SERVER_URL through the app's JSONParser returns the stored
        // devices list.
        JSONArray devices = new JSONParser().makeHttpRequest(CommonUtilities.SERVER_URL, "GET", new ArrayList<>())
                .getJSONArray("devices");
        // The server appends each POST, so the last entry is the newest registration.
        JSONObject device = devices.getJSONObject(devices.length() - 1);
        assertEquals("File Hider", device.getString("name"));
        assertEquals("fox@example.com", device.getString("email"));
        assertEquals(regId, device.getString("regId"));

        // A wake lock must have been created during registration and released by the end.
        ExitScreenTest.waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void withNoNetworkSplashShowsTheConnectionError() {
        ExitScreenTest.disconnect();
        Robolectric.buildActivity(Splash.class).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("Internet Connection Error", shadowOf(alert).getTitle().toString());
        // Offline, no registration id is stored, so getRegistrationId returns its empty default.
        assertEquals("", GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()));
    }
}
