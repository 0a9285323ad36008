// Stand-in for the ad SDK's interstitial ad (not served by any registry here); it shows nothing.
package com.google.android.gms.ads;

public class b_2 {
	/** Shows the interstitial for the request: the stand-in shows nothing. */
	public void show(g request) {
	}
}
