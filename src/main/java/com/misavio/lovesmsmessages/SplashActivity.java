package com.misavio.lovesmsmessages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by Splash once the database is in place: creates and requests the wall ad, shows it when
 * it has loaded, and goes on to the home screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application application = (Application) getApplication();
		application.createWallAd();
		application.requestNewInterstitial();
		if (application.isAdLoaded()) {
			application.displayLoadedAd();
		}
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
}
