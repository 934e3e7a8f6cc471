/*
 * Shows a full-screen ad image and turns a tap into either a store visit or a close. The image URL
 * and the target package come from HomeActivity's static fields fullAd and full_pack, so both must
 * be set before this activity starts.
 */
package com.misavio.lovesmsmessages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * The house ad: the image at HomeActivity.fullAd; a tap opens the store listing of
 * HomeActivity.full_pack, and the close button leaves.
 */
public class FullScreenAd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_ad);
		ImageView fullAd = (ImageView) findViewById(R.id.full_ad);
		Picasso.with(getApplicationContext()).load(HomeActivity.fullAd)
				.into(fullAd);
		fullAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String
						.format("market://details?id=%1$s",
								HomeActivity.full_pack))));
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
