/*
 * Holds one interstitial ad for the whole app. createWallAd must run first, because
 * requestNewInterstitial, isAdLoaded and displayLoadedAd all call methods on mInterstitialAd,
 * which is null until then.
 */
package com.misavio.lovesmsmessages;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Application extends android.app.Application {

    String customKey;
    public InterstitialAd mInterstitialAd;
    static String image=null,pack = null,url = null;

    static boolean isTrue = false,isWeb = false;


    @Override
    public void onCreate() {

        try {
            // Loads the AsyncTask class during startup, before super.onCreate runs; any failure
            // here is caught and ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

        super.onCreate();


    }

    public void createWallAd()    {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    }


    public void requestNewInterstitial(){

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    public boolean isAdLoaded(){
        return    mInterstitialAd.isLoaded();
    }

    public void displayLoadedAd(){
        mInterstitialAd.show();
    }
}
