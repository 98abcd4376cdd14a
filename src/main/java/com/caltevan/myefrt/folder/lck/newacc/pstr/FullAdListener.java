/*
 * A base AdListener whose callbacks all do nothing, so a subclass overrides only the ones it
 * needs, as MoreApps does with onAdLoaded.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class FullAdListener extends AdListener {
	private Context mContext;

	public FullAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The switch has only a default branch, so every error code returns at once.
		switch (errorCode) {
		default:
			return;
		}
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLeftApplication() {
	}
}
