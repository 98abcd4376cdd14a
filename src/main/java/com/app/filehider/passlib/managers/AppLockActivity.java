/*
 * Runs the PIN screen on top of AppLock's stored passcode. A text watcher hands each full-length
 * entry to onPinEntered, which either checks it against the saved PIN or walks the set-a-new-PIN
 * steps held in mNewPin. Subclasses supply the forgot dialog and the success and failure
 * callbacks. unlocked() reports the attempt count to them and closes the screen.
 * LockManager.getAppLock() is read at once in onCreate, so enableAppLock must already have run.
 * The mode is the static AppLock.EXTRA_LOCK_TYPE, and the nickname dialog switches it to 4 after
 * saving.
 */
package com.app.filehider.passlib.managers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

/**
 * The PIN screen. With AppLock.EXTRA_LOCK_TYPE 0 it sets a new PIN: entered, entered again to
 * confirm, then the nickname for the forgot-PIN question. Otherwise it unlocks with the saved PIN.
 * A PIN is taken as soon as getPinLength() digits are typed.
 */
public abstract class AppLockActivity extends AppCompatActivity {

    protected LockManager mLockManager;
    private TextView mStepText;
    /** The new PIN waiting for its confirmation. */
    private String mNewPin;
    /**
     * Counts only unlock tries. Setup entries never touch it, so onPinSuccess after a fresh setup
     * receives 0.
     */
    private int mAttempts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        mLockManager = LockManager.getInstance();

        ((ImageView) findViewById(R.id.pin_code_logo)).setImageResource(mLockManager.getAppLock().getLogoId());
        mStepText = (TextView) findViewById(R.id.pin_code_step);
        EditText pinField = (EditText) findViewById(R.id.pin_code_field);
        // The length filter stops typing at getPinLength() characters, so the text can reach the
        // watcher's exact-length check but never pass it.
        pinField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getPinLength())});
        pinField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing before onPinEntered empties the field for the next entry. The clear
                // fires afterTextChanged again with length 0, which this test ignores.
                if (s.length() == getPinLength()) {
                    String pin = s.toString();
                    s.clear();
                    onPinEntered(pin);
                }
            }
        });

        View forgot = findViewById(R.id.pin_code_forgot);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotDialog();
            }
        });
        // In setup mode there is no nickname to check yet, so the forgot link is hidden.
        if (AppLock.EXTRA_LOCK_TYPE == 0) {
            mStepText.setText("Enter a new PIN");
            forgot.setVisibility(View.GONE);
        } else {
            mStepText.setText("Enter your PIN");
        }
    }

    private void onPinEntered(String pin) {
        // Any non-zero type counts as unlock mode, not only 4.
        if (AppLock.EXTRA_LOCK_TYPE != 0) {
            mAttempts++;
            if (pin.equals(mLockManager.getAppLock().getPasscode())) {
                unlocked();
            } else {
                onPinFailure(mAttempts);
                mStepText.setText("Wrong PIN, try again");
            }
        } else if (mNewPin == null) {
            mNewPin = pin;
            mStepText.setText("Enter the PIN again to confirm");
        } else if (!mNewPin.equals(pin)) {
            mNewPin = null;
            mStepText.setText("The PINs didn't match. Enter a new PIN");
        } else {
            askNickName(pin);
        }
    }

    private void askNickName(final String pin) {
        final View view = LayoutInflater.from(this).inflate(R.layout.edittextlayout, null);
        // The dialog cannot be dismissed, so the PIN is only saved through OK.
        new AlertDialog.Builder(this)
                .setTitle("Security Question")
                .setMessage("Enter a nickname. You will need it if you forget your PIN.")
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText nickName = (EditText) view.findViewById(R.id.nickname);
                        // The PIN and nickname are written together in one commit. An empty
                        // nickname is stored as an empty string.
                        mLockManager.getAppLock().setPasscodeAndNickName(pin, nickName.getText().toString());
                        // After this switch, a later opening of this screen in the same process
                        // asks for the saved PIN.
                        AppLock.EXTRA_LOCK_TYPE = 4;
                        unlocked();
                    }
                })
                .show();
    }

    private void unlocked() {
        onPinSuccess(mAttempts);
        finish();
    }

    /**
     * Both the input filter and the watcher read this value, so overriding it changes both.
     */
    public int getPinLength() {
        return 4;
    }

    public abstract void showForgotDialog();

    public abstract void onPinFailure(int attempt);

    public abstract void onPinSuccess(int attempt);
}
