// Stand-in for the ad SDK's interstitial ad (not served by any registry here); it shows nothing.
package com.google.android.gms.ads;

public class b_2 {
	/** How many times an interstitial was asked for, for the host to report. */
	public static int shown;

	/** Shows the interstitial for the request: the stand-in shows nothing and counts the call. */
	public void show(g request) {
		shown++;
	}
}
