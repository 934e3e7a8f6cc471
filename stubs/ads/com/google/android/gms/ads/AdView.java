// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the banner view that layouts
// hold. No ad network is reached, so a load only logs and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner requested; no ad network here");
    }
}
