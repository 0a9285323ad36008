// Stand-in for the ad mediation library (not served by any registry here): holds no ads.
package jp.ads.mediation.core;

import android.app.Activity;

public final class AdManager {
	/** How many times the ads were released and the offer wall opened, for the host to report. */
	public static int released, offerWalls;

	public static void release() {
		released++;
	}

	/** Opens the offer wall: the stand-in has none to show and counts the call. */
	public static void showOfferWall(Activity activity) {
		offerWalls++;
	}
}
