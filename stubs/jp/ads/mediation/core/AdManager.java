// Stand-in for the ad mediation library (not served by any registry here): holds no ads.
package jp.ads.mediation.core;

import android.app.Activity;

public final class AdManager {
	public static void release() {
	}

	/** Opens the offer wall: the stand-in has none to show. */
	public static void showOfferWall(Activity activity) {
	}
}
