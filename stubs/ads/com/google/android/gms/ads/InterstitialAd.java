// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a full-screen ad. No ad
// network is reached, so it never becomes loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "requested " + adUnitId + "; no ad network here");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
