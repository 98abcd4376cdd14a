/*
 * Runs when the app process starts. It turns on the PIN lock through the shared LockManager, with
 * CustomPinActivity as the lock screen, and sets the lock logo. It then picks a lock type from the
 * first-launch flag and makes sure the hidden storage folders exist.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.app.Application;
import android.os.Environment;

import com.app.filehider.passlib.managers.AppLock;
import com.app.filehider.passlib.managers.LockManager;

import java.io.File;

public class CustomApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		LockManager<CustomPinActivity> lockManager = LockManager.getInstance();
		lockManager
				.enableAppLock(CustomApplication.this, CustomPinActivity.class);
		lockManager
				.getAppLock()
				.setLogoId(
						R.drawable.security_lock);

		// First launch selects lock type 0 and every later launch type 4; the value goes into a
		// static field on AppLock, so later readers of that field see what was chosen here.
		if (lockManager.getAppLock().getAppFirstTime()) {
			AppLock.EXTRA_LOCK_TYPE = 0;
		} else {
			AppLock.EXTRA_LOCK_TYPE = 4;
		}
		createMandatoryFilesAndFolders();
	}
	
	
	
	
	/**
	 * Builds .Hidden under external storage with four subfolders and a .nomedia marker, which
	 * tells the Android media scanner to skip the folder; each item is created only if it is
	 * absent. One try wraps every step, so an error such as a failed createNewFile stops the
	 * remaining steps and is only printed.
	 */
	public void createMandatoryFilesAndFolders(){
		try{
			File hiddenDir=new File(Environment.getExternalStorageDirectory().toString()+"/.Hidden");
			if(!(hiddenDir.exists()))
				hiddenDir.mkdirs();

			File nomediaFile = new File(hiddenDir, ".nomedia");
			if(!(nomediaFile.exists()))
				nomediaFile.createNewFile();

			File imagesHiddenDir=new File(hiddenDir, ".Images");
			if(!(imagesHiddenDir.exists()))
				imagesHiddenDir.mkdirs();

			File videosHiddenDir=new File(hiddenDir, ".Videos");
			if(!(videosHiddenDir.exists()))
				videosHiddenDir.mkdirs();

			File audiosHiddenDir=new File(hiddenDir, ".Audios");
			if(!(audiosHiddenDir.exists()))
				audiosHiddenDir.mkdirs();

			File othersHiddenDir=new File(hiddenDir, ".Others");
			if(!(othersHiddenDir.exists()))
				othersHiddenDir.mkdirs();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
