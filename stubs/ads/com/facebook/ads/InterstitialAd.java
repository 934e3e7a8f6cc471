// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: a full-screen ad.
package com.facebook.ads;

public class InterstitialAd {
}
