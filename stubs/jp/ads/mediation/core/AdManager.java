// Stand-in for the ad mediation library (not served by any registry here): holds no ads.
package jp.ads.mediation.core;

public final class AdManager {
	public static void release() {
	}
}
