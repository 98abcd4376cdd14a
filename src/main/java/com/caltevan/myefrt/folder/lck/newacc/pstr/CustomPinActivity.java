/*
 * Lock screen for the app lock: the base AppLockActivity handles PIN entry and calls back here,
 * and a correct PIN opens Splash. A forgotten PIN can be recovered by answering the nickname
 * question, which then shows the stored passcode in a toast.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.filehider.passlib.managers.AppLockActivity;
import com.app.filehider.tabstrip.Splash;

public class CustomPinActivity extends AppLockActivity {
	@Override
	public void showForgotDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Security Question");
		builder.setMessage("Enter your nickname.");
		final View view = LayoutInflater.from(this).inflate(
				R.layout.edittextlayout, null);
		builder.setView(view);
		builder.setCancelable(false);
		// OK gets a null listener here and is wired after show(), because AlertDialog only creates
		// its buttons when shown. Replacing the button's click listener bypasses the default
		// dismiss-on-click, so the dialog stays open on a wrong answer.
		builder.setPositiveButton("OK", null);
		builder.setNegativeButton("CANCEL", null);
		AlertDialog alert = builder.create();
		alert.show();
		Button alertOKButton = alert
				.getButton(DialogInterface.BUTTON_POSITIVE);
		alertOKButton.setOnClickListener(new CustomClickListener(alert, view));
	}

	class CustomClickListener implements View.OnClickListener {
		private final Dialog dialog;
		private final View view;

		public CustomClickListener(Dialog dialog, View view) {
			this.dialog = dialog;
			this.view = view;
		}

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			EditText nickName = (EditText) view.findViewById(R.id.nickname);
			// The match is case-insensitive, so an entry of "ABC" matches a stored "abc". On a
			// match the dialog closes and the passcode from the inherited mLockManager is shown;
			// otherwise only a toast appears and the dialog stays up.
			if (nickName
					.getText()
					.toString()
					.equalsIgnoreCase(
							mLockManager.getAppLock().getNickName())) {
				dialog.dismiss();
				Toast.makeText(
						getApplicationContext(),
						"Your password is-"
								+ mLockManager.getAppLock().getPasscode(),
						Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(getApplicationContext(),
						"Wrong nickname.",
						Toast.LENGTH_SHORT).show();
			}

		}
	}



	@Override
	public int getPinLength() {
		return super.getPinLength();
	}

	@Override
	public void onPinFailure(int attempt) {

	}

	@Override
	public void onPinSuccess(int attempt) {
		Intent tabintent=new Intent(this,Splash.class);
		startActivity(tabintent); 
	}

}
