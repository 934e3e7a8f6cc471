// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: a banner ad view.
package com.facebook.ads;

public class AdView {
}
