/*
 * Exit screen that offers to leave and shows a grid of other apps fetched as JSON from a remote
 * list. onCreate wires the views, shows an interstitial ad when AdState.exitAdPending is set, and
 * starts LoadImages when a network is up. That task fills the static records list in the
 * background and hands it to the grid adapter on the UI thread. Tapping a grid cell opens that
 * app's link, and the no, yes and store buttons go through onClick.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.filehider.tabstrip.Splash;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener {
	JSONArray images = null;
	ImageView iv_no;
	ImageView iv_yes;
	TextView myText; 
	Animation myAnimation;
	
	/**
	 * Key of the array that holds the app entries in the JSON response.
	 */
	public static final String TAG_ARRAY ="frontlink";
	/**
	 * Static, so it outlives the activity. A load that reaches parsing replaces it with a new
	 * list, and the grid click handler reads it by position.
	 */
	static ArrayList<RecordName> records = null;
	JSONParser jParser = new JSONParser();
	GridView gridView;
	ProgressBar googleProgress;
	CustomGridViewAdapter customGridAdapter;
	ImageView moreApps;
	InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);
		
		myAnimation = AnimationUtils.loadAnimation(this, R.anim.myanimation);
	    
		myText = (TextView)findViewById(R.id.tv_exitmsg);
		myText.startAnimation(myAnimation);
			
		gridView = (GridView) findViewById(R.id.gridView1);		
		
		googleProgress = (ProgressBar) findViewById(R.id.google_progress);
		SettingUI.settingProgressbar(googleProgress);
		
		iv_no = (ImageView) findViewById(R.id.iv_no);
		iv_yes = (ImageView) findViewById(R.id.iv_yes);	
		moreApps = (ImageView) findViewById(R.id.moreApps);
		
		iv_no.setOnClickListener(this);
		iv_yes.setOnClickListener(this);
		moreApps.setOnClickListener(this);
		// The flag is cleared before loading, so the ad is requested once each time the flag is
		// set, not on every recreation of the activity.
		if (AdState.exitAdPending) {
			AdState.exitAdPending = false;
			loadFullScreenAdSingleClick();
		}
		
		// Without a network only a toast appears and the grid stays empty.
		if (isNetworkAvailable()) { // Internet connection is present
			new LoadImages().execute();
		} else {
			Toast.makeText(this,"Check your Internet connection! try again", Toast.LENGTH_LONG).show();			
		}
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
				// Entries with an empty link are ignored; otherwise the link opens through
				// ACTION_VIEW, and a missing handler is silently ignored.
				if(records.get(position).getLink().length() != 0) {					      		      			
					Intent goToMarket = new Intent(Intent.ACTION_VIEW) 
					.setData(Uri.parse(records.get(position).getLink()));
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
					}
				}
			}
		});
		
	}
	
	 /**
	  * Back is consumed with no action, so back never leaves this screen; the buttons and grid
	  * links are the in-screen ways out.
	  */
	 @Override
	public void onBackPressed()
	 {	
		
	 }
	
	
	  /**
	   * True only when an active network exists and reports connected; a null NetworkInfo, as with
	   * no network, gives false.
	   */
	  private boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager 
	              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
	  
	  
	  	  
	  @Override
		public void onClick(View v) {
			// The checks are separate ifs, but a view has one id, so at most one branch runs. No
			// returns to Splash and closes this screen, while yes only closes it.
			if(v.getId()==R.id.iv_no){
				Intent i = new Intent(getApplicationContext(),Splash.class);
				startActivity(i);
				finish();				
			}
			 if(v.getId()==R.id.iv_yes){
				 finish();					
			}
			 
			 // Opens a store search; without a store app the ActivityNotFoundException is
			 // swallowed.
			 if(v.getId()==R.id.moreApps){
				 Uri uri = Uri.parse("market://search?q=pub:Example+Apps");
				 Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				 try {
					 startActivity(myAppLinkToMarket);
				 } catch (ActivityNotFoundException e) {
				 }

			 }
		}
	  
	  class LoadImages extends AsyncTask<String, String, String> {  
		  
		  /**
		    * Show progress bar before starting background thread
		    * */
		   @Override
		   protected void onPreExecute() {
		      googleProgress.setVisibility(View.VISIBLE);
		   }
		   
		    protected String doInBackground(String... args) {
		        // Building Parameters			  
			    List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("categoryName", "Private Lock AppSLACC"));			        		       
				// Runs on the background thread. If the request returns null, getJSONArray throws,
				// the exception is logged, and records keeps its previous value, which is null
				// before any successful load.
				JSONObject json = jParser.makeHttpRequest("http://apps.example/Moreapps/json.php", "GET", params);
				try {	
					// Getting array of apps
					images = json.getJSONArray(TAG_ARRAY);  
					// The list is replaced before parsing, so a failure midway keeps only the
					// entries parsed so far: if the third entry lacks "logo", records holds two.
					records = new ArrayList<RecordName>();
					// Store each app into the list
					for (int i = 0; i < images.length(); i++) {
						JSONObject catObj = (JSONObject) images.get(i);	
						
						RecordName currentRecord = new RecordName();
						 
						// Each entry needs logo, app_name and link_path; getString throws on a
						// missing key, which ends the loop.
						currentRecord.setLogo(catObj.getString("logo"));
						currentRecord.setAppName(catObj.getString("app_name"));
						currentRecord.setLink(catObj.getString("link_path"));
						
						
						records.add(currentRecord);
					}
				} catch (Exception ex) {
					Log.d("Exception",ex.toString());
				}  
			return null;
		    }
		    
			protected void onPostExecute(String result) {
				googleProgress.setVisibility(View.GONE);   
		        try { 	
		        	// If records is still null, size() throws and the empty catch leaves the grid
		        	// without an adapter; an empty list also leaves it unset.
		        	if(records.size()!=0)
		        	{
		        		 customGridAdapter = new CustomGridViewAdapter(getApplicationContext(), R.layout.row_grid, records);
		        		 gridView.setAdapter(customGridAdapter);			        			       
		        	}		        	      	   
		        } catch (Exception ex) { 	        
		        }  
		    }
	  }
	  
		/**
		 * Builds a new interstitial on each call, with the unit id from resources, and shows it as
		 * soon as onAdLoaded fires. FullAdListener's empty callbacks cover the other events.
		 */
		private void loadFullScreenAdSingleClick() {
			// Create the interstitial.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.admob_intersitials));
			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder().build();
			// Load ads into Interstitial Ads
			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new FullAdListener(this) {
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAd.isLoaded()) {
		               interstitialAd.show();
					}
				}

				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
}
