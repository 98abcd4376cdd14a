/*
 * Drives CustomPinActivity through setup, unlock and recovery. It types into the PIN field and
 * answers the nickname dialog, then reads results from the step label, toasts and the next started
 * activity. Setting the field text is enough to submit a PIN; no button is pressed. restartWithPin
 * builds the saved state the later tests need, and saved values are read back through
 * LockManager's app lock.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.app.filehider.passlib.managers.LockManager;
import com.app.filehider.tabstrip.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    @Test
    public void firstRunSetsPinAndNickname() {
        CustomPinActivity lock = Robolectric.buildActivity(CustomPinActivity.class).setup().get();
        // A mismatched confirmation must return the user to choosing a new PIN, and no nickname
        // dialog may appear yet.
        enterPin(lock, "1234");
        enterPin(lock, "5678");
        assertEquals("The PINs didn't match. Enter a new PIN", step(lock));
        assertNull(ShadowDialog.getLatestDialog());

        enterPin(lock, "1234");
        enterPin(lock, "1234");
        // Matching entries open the nickname dialog, and confirming it completes setup.
        answer(ShadowDialog.getLatestDialog(), "Fox");

        assertOpensSplash(lock);
        // The PIN and nickname are stored exactly as entered.
        assertEquals("1234", LockManager.getInstance().getAppLock().getPasscode());
        assertEquals("Fox", LockManager.getInstance().getAppLock().getNickName());
    }

    @Test
    public void laterStartUnlocksOnlyWithTheSavedPin() {
        CustomPinActivity lock = restartWithPin();
        assertEquals("Enter your PIN", step(lock));

        // A wrong PIN shows the retry message, empties the field for the next try and starts no
        // activity.
        enterPin(lock, "9999");
        assertEquals("Wrong PIN, try again", step(lock));
        assertEquals("", ((EditText) lock.findViewById(R.id.pin_code_field)).getText().toString());
        assertNull(shadowOf(lock).getNextStartedActivity());

        enterPin(lock, "1234");
        assertOpensSplash(lock);
    }

    @Test
    public void forgotPinAsksTheNickname() {
        CustomPinActivity lock = restartWithPin();
        lock.findViewById(R.id.pin_code_forgot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // A wrong nickname gives a toast and keeps the dialog open. The answer fox is then
        // accepted for the saved Fox, which shows that case does not block the match.
        answer(dialog, "cat");
        assertEquals("Wrong nickname.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        answer(dialog, "fox");
        // A correct nickname makes the toast reveal the saved PIN, and the dialog closes.
        assertEquals("Your password is-1234", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    /** Sets PIN 1234 with nickname Fox, then starts the app again, as a new process would. */
    private static CustomPinActivity restartWithPin() {
        CustomPinActivity lock = Robolectric.buildActivity(CustomPinActivity.class).setup().get();
        enterPin(lock, "1234");
        enterPin(lock, "1234");
        answer(ShadowDialog.getLatestDialog(), "Fox");
        assertOpensSplash(lock);
        // Resetting ShadowDialog drops the setup dialog, so later getLatestDialog calls see only
        // new dialogs. Running the application's onCreate again mimics a fresh process, so the
        // next activity starts from the saved PIN.
        ShadowDialog.reset();
        RuntimeEnvironment.getApplication().onCreate();
        return Robolectric.buildActivity(CustomPinActivity.class).setup().get();
    }

    private static void enterPin(CustomPinActivity lock, String pin) {
        ((EditText) lock.findViewById(R.id.pin_code_field)).setText(pin);
    }

    private static String step(CustomPinActivity lock) {
        return ((TextView) lock.findViewById(R.id.pin_code_step)).getText().toString();
    }

    /**
     * Sets the nickname, presses the positive button, then idles the main looper so that whatever
     * the click posts has run before the caller asserts.
     */
    private static void answer(Dialog dialog, String nickname) {
        ((EditText) dialog.findViewById(R.id.nickname)).setText(nickname);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Setup and unlock both end the same way: Splash is started and the lock screen is finishing.
     */
    private static void assertOpensSplash(CustomPinActivity lock) {
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }
}
