/*
 * Collects account, app, SIM, device and screen details into static fields and registers the
 * device for Google Cloud Messaging push. register is the entry point: with a connection it
 * gathers the details, runs the GCMRegistrar checks, and listens for the DISPLAY_MESSAGE_ACTION
 * broadcast. It then either starts a GCM registration or, when GCM already has an id but the
 * server does not, sends name, email and id to the server on a background task. Without a
 * connection it shows an error dialog instead.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gcm.GCMRegistrar;

public class GcmMainClass {

	static AlertDialogManager alert = new AlertDialogManager();
	static AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Context from the most recent register call; the message receiver uses it for the wake lock.
	 */
	static Context mContext;
	// Connection detector class
	static ConnectionDetector cd;
	/**
	 * Filled by register and kept static, so the values from the last call stay readable after it
	 * returns.
	 */
	public static String name, email, acc_type, package_name, track_country,
			DeviceId;
	private static int screenWidth, screenHeight;

	Boolean isInternetPresent = false;

	String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";

	/**
	 * Receiving push messages
	 * */
	private static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// The message text is read and dropped; the only effect is waking the device briefly by
		// acquiring and at once releasing the wake lock.
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(mContext);
			
			// Releasing wake lock
			WakeLocker.release();
		}
	};

	
	
	public static void register(Context context){
		// Connection detector class
		  cd = new ConnectionDetector(context);
		  mContext=context;

			// Check if Internet present
				if(cd.isConnectingToInternet()){
			
				// With several Google accounts the loop keeps the last one, so accounts a then b
				// leave email set to b's name. With none, email and acc_type keep their earlier
				// values, which are null on the first call.
				Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
			    for (Account account : accounts) {
			      
			      email = account.name;
			      acc_type = account.type;
				  Log.i("Email ID:-", email);
			   
			      }
			  name=context.getResources().getString(R.string.app_name);
			  Log.i("APP Name:-", name);   
			  package_name= context.getApplicationContext().getPackageName();
			  Log.i("Pakage Name:-", package_name);  
			  TelephonyManager tMgr =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			  track_country=tMgr.getSimCountryIso();
			  Log.i("Country Code:-", track_country);
			  DeviceId=getDeviceID(tMgr);
			  Log.i("DEVICE ID:-", DeviceId);
			  WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			  Display display = wm.getDefaultDisplay();
			  screenWidth = display.getWidth();
			  screenHeight = display.getHeight();
		
			  Log.i("Screen Width:-",String.valueOf(screenWidth));
			  Log.i("Screen Height:-",String.valueOf(screenHeight));
		
			  // Make sure the device has the proper dependencies.
			  GCMRegistrar.checkDevice(context);
			
		
			  GCMRegistrar.checkManifest(context);
			
			 
			// Register custom Broadcast receiver for incoming messages
			  context.registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
			  
			// Get GCM registration id
			  final String regId = GCMRegistrar.getRegistrationId(context);
	
			// Check if regid already presents
			if (regId.equals("")) {
				// Registration is not present, register now with GCM			
				GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
	
			} else {
				// Device is already registered on GCM
				if (GCMRegistrar.isRegisteredOnServer(context)) {
					// Skips registration.				
				} else {
					// Try to register again, but not in the UI thread.
					
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							
							
							// Register on our server
					
							 ServerUtilities.register(context, name, email, regId);					
							
							return null;
						}
	
						@Override
						protected void onPostExecute(Void result) {
							// Clearing the static reference marks that no server registration task
							// is running.
							mRegisterTask = null;
						}
	
					};
					
					// AsyncTask requires execute on the main thread, so register must be called
					// there when this branch is reached.
					mRegisterTask.execute(null, null, null);
				
					}
				}
			}else{
				alert.showAlertDialog(context,"Internet Connection Error","Please connect to working Internet connection", false);
			}

	}


    /**
     * Falls back to "not available" when the device id is null. The switch on phone type has only
     * a default branch, so every phone type returns the same id.
     */
    private static String getDeviceID(TelephonyManager phonyManager){
	 
	     String id = phonyManager.getDeviceId();
	     if (id == null){
	         id = "not available";
	     }
	     
	     int phoneType = phonyManager.getPhoneType();
	     switch(phoneType){
	         default:
	             return id;
	     }
	     
	 }
	
}
