/*
 * Home screen that counts launches, may ask for a rating, fetches a remote JSON catalog of apps
 * and fills three promo tiles, with a native ad slot. When onCreate detects a connection,
 * DownloadJSON parses the catalog off the main thread into public static collections, then on the
 * main thread loads tile images and picks a full-screen ad entry. Without a connection
 * OfflineWaitTask runs instead, and the tiles open fixed store listings. The tile click handlers
 * read isInternetPresent and top3, both set at the start of onCreate, so a tap before the download
 * finishes falls back to the fixed listings. The Facebook native ad falls back to an AdMob banner
 * when it fails to load.
 */
package com.misavio.lovesmsmessages;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.misavio.lovesmsmessages.database.DatabaseHandler;
import com.misavio.lovesmsmessages.json.AppModelRetroFit;
import com.misavio.lovesmsmessages.json.Item;
import com.misavio.lovesmsmessages.json.JSONfunctions;
import com.misavio.lovesmsmessages.json.MainadActivity;
import com.misavio.lovesmsmessages.json.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends ActionBarActivity {

	Button gtbtn, moreapps, apphub;

	/**
	 * Set to true on back press just before MainadActivity is started; being static, it stays set
	 * for the rest of the process.
	 */
	public static boolean isBack = false;
	/**
	 * Cleared on back press together with isBack.
	 */
	static boolean adShown = false;
	private static final int OFFLINE_WAIT_TIME = 1000;
	SharedPreferences app_Preferences1;
	/**
	 * Value of the "posi" preference as read before this launch's increment, so the first launch
	 * sees 0.
	 */
	int launchCount;
	DatabaseHandler db;
	public static final String interstitialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	/**
	 * Keyed by catalog section name; each item of a section overwrites the previous one, so only
	 * the last item per section is kept.
	 */
	static ArrayList<HashMap<String, String>> arraylist;
	public static HashMap<String, Item> allValues;
	/**
	 * One entry per catalog section other than TOP3, FULL SCREEN ADS and FULL, in catalog order.
	 */
	public static ArrayList<AppModelRetroFit> appModel;
	JSONObject jsonobject;
	JSONArray jsonarray;
	JSONArray jsonarray1;
	ProgressDialog Dialog;
	String jsonString;
	static String POPULATION = "apppackage";
	Intent i3, i;
	private ShareActionProvider mShareActionProvider;
	Context context;
	/**
	 * Filled in the order of the TOP3 items; tiles app1 to app3 use indices 0, 1 and 2.
	 */
	public static ArrayList<Item> top3;
	ArrayList<Item> full_screen;
	ArrayList<Item> item;
	ArrayList<Item> ads;

	/**
	 * Category and package name of the first FULL SCREEN ADS entry, after sorting, whose package
	 * is not installed; both keep their earlier values when every entry is installed.
	 */
	static String fullAd, full_pack;
	ImageView app1, app2, app3;
	/**
	 * Set once per onCreate and read by the tile click handlers to choose between catalog and
	 * fixed listings.
	 */
	public static Boolean isInternetPresent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		context = getApplicationContext();
		// The static collections are replaced on every onCreate, so the download refills them
		// instead of appending to a previous instance's data.
		allValues = new HashMap<>();
		appModel = new ArrayList<>();
		top3 = new ArrayList<>();
		full_screen = new ArrayList<>();
		ads = new ArrayList<>();

		isInternetPresent = Utils.isConnectingToInternet(getApplicationContext());
		if (Utils.isConnectingToInternet(getApplicationContext())) {
			try {
				new DownloadJSON().execute();
			} catch (Exception e) {
			}

		} else {

			// Execute OfflineWaitTask AsyncTask
			try {
				new OfflineWaitTask().execute();

			} catch (Exception e) {
			}

		}

		gtbtn = (Button) findViewById(R.id.gotobtn);
		moreapps = (Button) findViewById(R.id.moreappsbtn);
		apphub = (Button) findViewById(R.id.apphubbtn);

		try {
			showNativeAd();
		} catch (Exception e) {
		}
		// code to call rate app dialog....

		try {
			// Reads the launch count and stores it plus one with a synchronous commit. Example:
			// stored 0 gives launchCount 0 and stores 1, with no dialog; the next launch reads 1
			// and shows it.
			app_Preferences1 = PreferenceManager
					.getDefaultSharedPreferences(HomeActivity.this);
			launchCount = app_Preferences1.getInt("posi", 0);
			SharedPreferences.Editor editor2 = app_Preferences1.edit();
			editor2.putInt("posi", launchCount + 1);
			editor2.commit();
		} catch (Exception e) {

		}
		try {
			app_Preferences1 = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// The dialog appears for counts 1 through 25; if reading the preference threw,
			// launchCount stays 0 and no dialog appears.
			if (launchCount >= 1 && launchCount <= 25) {

				showDialog();

			}
		} catch (Exception e) {

		}

		app1 = (ImageView) findViewById(R.id.app1);
		app2 = (ImageView) findViewById(R.id.app2);
		app3 = (ImageView) findViewById(R.id.app3);
		// Starts the zoom animation on the tiles now; DownloadJSON runs it again after loading
		// their images.
		animation();

		  app1.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	try{
	            		// Offline uses a fixed store listing. Online opens the first TOP3 entry,
	            		// whose image the tile shows. Any exception, including a missing entry,
	            		// lands in the catch and opens the same fixed listing.
	            		if(!isInternetPresent){
	            			
	            			 i3 = new Intent(
	            					 Intent.ACTION_VIEW,
	  	        	                Uri.parse(String.format("market://details?id=%1$s",
	  	        	                		"com.misavio.fingerprintlockscreen")));
	            		}else{
	            			
	            			
	            			 i3 = new Intent(
	            					 Intent.ACTION_VIEW,
	 	        	                Uri.parse(String.format("market://details?id=%1$s",
	 	        	                		top3.get(0).getPackageName())));
	            			
	            		}
	        			
	    	            startActivity(i3);    		
	            	
	            	}catch(Exception e){
	            	
	            	
	            	i3 = new Intent(
	            			Intent.ACTION_VIEW,
    	                Uri.parse(String.format("market://details?id=%1$s",
    	                		"com.misavio.fingerprintlockscreen")));
        			
	            startActivity(i3);    		
     	
	            	}}});
	      // Same pattern as the first tile, using the second TOP3 entry and its own fixed listing.
	      app2.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	try{
	            		
	            		if(!isInternetPresent){
	            			
	            			 i3 = new Intent(
	            					 Intent.ACTION_VIEW,
	  	        	                Uri.parse(String.format("market://details?id=%1$s",
	  	        	                		"com.misavio.cockroachinphoneprank")));
	            		}else{
	            			
	            			
	            			 i3 = new Intent(
	            					 Intent.ACTION_VIEW,
	 	        	                Uri.parse(String.format("market://details?id=%1$s",
	 	        	                		top3.get(1).getPackageName())));
	            			
	            		}
	        			
	    	            startActivity(i3);    		
	        			
	    	    	 
	            	}catch(Exception e){
	            		
	            		
	            		 i3 = new Intent(
	            				 Intent.ACTION_VIEW,
	        	                Uri.parse(String.format("market://details?id=%1$s",
	        	                		"com.misavio.cockroachinphoneprank")));
	    			
	            startActivity(i3);  
	            		
	            	}}});
	      // Same pattern again, using the third TOP3 entry.
	      app3.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	try{
	            		
	            		if(!isInternetPresent){
	            			
	            			 i3 = new Intent(
	            			Intent.ACTION_VIEW,
	        	                Uri.parse(String.format("market://details?id=%1$s",
	        	                		"com.misavio.lovelockets")));
	    			}else{
	    				
	    				 i3 = new Intent(
	            					Intent.ACTION_VIEW,
	        	                Uri.parse(String.format("market://details?id=%1$s",
	        	                		top3.get(2).getPackageName())));
	    			}
	            	
	            	startActivity(i3); 	
	            	
	            	}catch(Exception e){
	            		
	            		i3 = new Intent(
    	            			Intent.ACTION_VIEW,
    	        	                Uri.parse(String.format("market://details?id=%1$s",
    	        	                		"com.misavio.lovelockets")));  		
    	            	startActivity(i3); 	
	            	} 
	            	}});

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ff5100")));

		gtbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(HomeActivity.this, MainActivity.class);
				startActivity(i);
			}
		});

		moreapps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Opens a store search by publisher; unlike the menu entries, this call has no try
				// block.
				Intent i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(String
								.format("market://search?q=pub:Example+Developer")));
				startActivity(i);
				
			}
		});

		apphub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), MainadActivity.class);
				startActivity(i);
				
			}
		});
	}

	/**
	 * Builds an Item from the j-th object of the array. Every key is required: a missing or
	 * mistyped field throws JSONException, which the caller catches outside its loops, so parsing
	 * stops there. Items already added stay in their lists.
	 */
	public Item assignValues(int j, JSONArray jsonarray1)
			throws JSONException {
		JSONObject obj = jsonarray1.getJSONObject(j);
		Item model = new Item();
		model.setName(obj.getString("name"));
		model.setBanner(obj.getString("banner"));
		model.setCategory(obj.getString("category"));
		model.setApp(obj.getString("app"));
		model.setDesc(obj.getString("desc"));
		model.setDownloads(obj.getString("downloads"));
		model.setId(obj.getString("id"));
		model.setImage(obj.getString("image"));
		model.setIsWeb(obj.getBoolean("is_web"));
		model.setOrder(obj.getInt("order"));
		model.setPackageName(obj.getString("package_name"));
		model.setRating(obj.getString("rating"));
		model.setTrackingUrl(obj.getString("tracking_url"));
		model.setUrl(obj.getString("url"));
		return model;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menushare, menu);

		MenuItem shareItem = menu.findItem(R.id.menu_share);

		mShareActionProvider = (ShareActionProvider) MenuItemCompat
				.getActionProvider(shareItem);
		// Gives the share button the plain-text intent built by getDefaultIntent.
		mShareActionProvider.setShareIntent(getDefaultIntent());
		return true;
	}

	/**
	 * The three custom entries each start a view intent and swallow any exception. Every other id,
	 * home/up included, goes to the superclass, whose result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		Intent i;
		switch (item.getItemId()) {

		case R.id.menu_more:
			try {

				i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(String
								.format("market://search?q=pub:Example+Developer")));
				startActivity(i);

			} catch (Exception e) {

			}
			break;

		case R.id.aboutus:
			try {

				i = new Intent(Intent.ACTION_VIEW, Uri.parse(String
						.format("http://www.developer-site.example")));
				startActivity(i);
			} catch (Exception e) {

			}
			break;

		case R.id.likeus:
			try {

				i = new Intent(Intent.ACTION_VIEW, Uri.parse(String
						.format("https://www.facebook.com/ExampleDeveloper")));
				startActivity(i);
			} catch (Exception e) {

			}
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private Intent getDefaultIntent() {
		// Plain-text share message whose store link ends in this app's own package name.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Love SMS Messages App");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"Please Download Love SMS Messages App App from Google Play: https://play.google.com/store/apps/details?id="
						+ getPackageName());
		return intent;
	}

	/**
	 * Does not call super, so back does not finish this activity. It opens MainadActivity and sets
	 * the flags.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, MainadActivity.class);
		startActivity(i);
		isBack = true;
		adShown = false;

	}

	/**
	 * Starts FullScreenAd; any exception from the launch is ignored.
	 */
	public void showAd() {

		try {
			Intent i = new Intent(this, FullScreenAd.class);
			startActivity(i);
		} catch (Exception e) {

		}

	}

	/**
	 * One Animation instance is shared by all three tiles, so they zoom in step.
	 */
	public void animation() {
		Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		app1.setAnimation(zoomin);
		app2.setAnimation(zoomin);
		app3.setAnimation(zoomin);

	}

	/**
	 * Writes the activity fields jsonString, jsonarray, jsonarray1, jsonobject and item from the
	 * background thread. onPostExecute then reads the lists on the UI thread.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		@SuppressLint("NewApi")
		protected Void doInBackground(Void... params) {
			// Locate the array name in JSON
			try {

				try {
					jsonString = JSONfunctions
							.getJSONfromURL("http://moreapps-cdn.example/moreapps/all.json");

				} catch (Exception e1) {

				}

				// Expects a top-level array of sections, each with a "name" string and an "items"
				// array. Example: a section named TOP3 with three items gives top3 three entries.
				jsonarray = new JSONArray(jsonString);
				for (int i = 0; i < jsonarray.length(); i++) {
					AppModelRetroFit model1 = new AppModelRetroFit();
					// A new list per section, so each appModel entry gets its own items.
					item = new ArrayList<>();

					jsonobject = jsonarray.getJSONObject(i);
					jsonarray1 = jsonobject.getJSONArray("items");

					model1.setName(jsonobject.getString("name"));

					// Section names are compared exactly and case-sensitively, so "FULL" and "FULL
					// SCREEN ADS" are separate buckets.
					if (jsonobject.getString("name").equals("TOP3")) {

						for (int j = 0; j < jsonarray1.length(); j++) {
							Item model = assignValues(j, jsonarray1);
							top3.add(model);

						}
					} else if (jsonobject.getString("name").equals(
							"FULL SCREEN ADS")) {
						for (int j = 0; j < jsonarray1.length(); j++) {
							Item model = assignValues(j, jsonarray1);
							full_screen.add(model);

						}

					} else if (jsonobject.getString("name").equals("FULL")) {
						for (int j = 0; j < jsonarray1.length(); j++) {
							Item model = assignValues(j, jsonarray1);
							ads.add(model);

						}

					} else {
						for (int j = 0; j < jsonarray1.length(); j++) {
							Item model = assignValues(j, jsonarray1);
							item.add(model);
							// Example: a section "Games" with items A then B leaves
							// allValues.get("Games") equal to B.
							allValues.put(jsonobject.getString("name"), model);
						}

						model1.setItems(item);
						appModel.add(model1);
					}

				}
			} catch (JSONException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			try {
				// Tile images come from each entry's desc field. With fewer than three TOP3
				// entries, get throws inside the try: tiles already loaded keep their images and
				// the animation is skipped.
				Picasso.with(getApplicationContext())
						.load(top3.get(0).getDesc()).into(app1);
				Picasso.with(getApplicationContext())
						.load(top3.get(1).getDesc()).into(app2);
				Picasso.with(getApplicationContext())
						.load(top3.get(2).getDesc()).into(app3);
				animation();
			} catch (Exception e) {

			}

			// Sorts with Utils' ordering, then takes the first entry whose package is not
			// installed. Example: [A installed, B not installed, C not installed] sets fullAd and
			// full_pack from B and stops.
			new Utils().sort(full_screen);
			for (int i = 0; i < full_screen.size(); i++) {

				if (Utils.isPackageInstalled(
						full_screen.get(i).getPackageName(),
						getApplicationContext())) {

				} else {
					fullAd = full_screen.get(i).getCategory();
					full_pack = full_screen.get(i).getPackageName();
					break;
				}

			}

		}

	}

	/**
	 * Used instead of DownloadJSON when no connection is detected; no tile images are loaded on
	 * this path.
	 */
	private class OfflineWaitTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The offline path only waits OFFLINE_WAIT_TIME, 1000 ms. onPostExecute does
				// nothing after the wait.
				Thread.sleep(OFFLINE_WAIT_TIME);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * YES stores 30 in "posi" before opening the store listing, so later launches read 30 or more
	 * and skip the dialog. NO only cancels, so the dialog returns on later launches while the
	 * count is at most 25.
	 */
	private void showDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(HomeActivity.this);
		alertbox.setTitle("Rate App");
		alertbox.setMessage("Love this App..?\nPlease rate it 5 stars.");
		alertbox.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

						SharedPreferences.Editor editor2 = app_Preferences1
								.edit();
						editor2.putInt("posi", 30);
						editor2.commit();
						try {

							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(String
											.format("market://details?id=%1$s",
													"com.misavio.lovemessages")));
							startActivity(i);

						} catch (Exception e) {
							Toast.makeText(HomeActivity.this,
									"Exception occured",

									Toast.LENGTH_SHORT).show();
						}

					}
				});
		alertbox.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {

						dialog.cancel();

					}
				});

		alertbox.show();
	}

	// ///////////////////// ads code started/////////////////////////

	com.facebook.ads.AdView fbadView;
	private LinearLayout adView;
	private NativeAd nativeAd;
	private AdChoicesView adChoicesView;
	private RelativeLayout nativeAdContainer, banFbLay;
	AdView adView1;
	private InterstitialAd interstitialAd_fb;

	/**
	 * Inflates the native ad layout into the container right away, before any ad loads. It then
	 * creates the ad, sets the listener and starts loading with all media cached. The listener
	 * fills the layout on success or loads the AdMob banner on error.
	 */
	private void showNativeAd() {
		nativeAdContainer = (RelativeLayout) findViewById(R.id.ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		adView = (LinearLayout) inflater.inflate(R.layout.ad_unit,
				nativeAdContainer, false);
		nativeAdContainer.addView(adView);
		nativeAd = new NativeAd(this, "\n"
				+ "YOUR_FB_NATIVE_PLACEMENT_ID");

		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// Fall back to the AdMob banner when the native ad fails
				try {
					adView1 = (AdView) findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder()
					.build();

					adView1.loadAd(adRequest);

				} catch (Exception e) {

				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores callbacks for a different ad object or when the field is null.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				try {
					banFbLay = (RelativeLayout) findViewById(R.id.adfblay);
					banFbLay.setVisibility(View.VISIBLE);
				} catch (Exception e) {

					e.printStackTrace();
				}

				// Clears any earlier registration before inflateAd registers the layout again, so
				// a repeated load does not stack registrations.
				nativeAd.unregisterView();
				inflateAd(nativeAd, adView, HomeActivity.this);
				// Returns false, so touches are never consumed here and normal click handling
				// continues.
				nativeAd.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							switch (view.getId()) {
							}

						}
						return false;
					}
				});

			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});

		nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}

	/**
	 * Fills the inflated layout's title, body, call-to-action and icon from the loaded ad, sizes
	 * the media view and registers the layout for clicks.
	 */
	public void inflateAd(NativeAd nativeAd, View adView, Context context) {
		ImageView nativeAdIcon = (ImageView) adView
				.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) adView
				.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = (TextView) adView
				.findViewById(R.id.native_ad_body);
		MediaView nativeAdMedia = (MediaView) adView
				.findViewById(R.id.native_ad_media);
		Button nativeAdCallToAction = (Button) adView
				.findViewById(R.id.native_ad_call_to_action);
		nativeAdCallToAction.setBackgroundResource(R.drawable.ad_btn);
		RelativeLayout ad_label = (RelativeLayout) adView
				.findViewById(R.id.media);

		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());

		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		int bannerWidth = adCoverImage.getWidth();
		int bannerHeight = adCoverImage.getHeight();

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Falls back to the screen width while the layout has not been measured and reports width
		// 0. Example: width 1080 with a 1200x628 cover gives (1080/1200)*628 = 565.2, cast to 565;
		// with screen height 1920 the cap is 640, so the height is 565.
		int width = adView.getWidth() > 0 ? adView.getWidth()
				: metrics.widthPixels;

		// Scale the cover image to the available width, capped at a third of the screen height
		nativeAdMedia
				.setLayoutParams(new LinearLayout.LayoutParams(
						width,
						Math.min((int) (((double) width / bannerWidth) * bannerHeight),
								metrics.heightPixels / 3)));
		nativeAdMedia.setNativeAd(nativeAd);

		// The AdChoices view is created and added at child index 1 of the media layout only once
		// per activity instance; later loads leave it in place.
		if (adChoicesView == null) {
			adChoicesView = new AdChoicesView(this, nativeAd);
			ad_label.addView(adChoicesView, 1);
		}

		// Registers the whole ad layout, so taps anywhere in it count as ad interactions.
		nativeAd.registerViewForInteraction(adView);
	}
	// ////////////////// ad code finished//////////////////////////
}
