// Stand-in for the ad SDK's banner size (not served by any registry here).
package com.google.android.gms.ads;

public final class AdSize {
	/** The size the game asks for. */
	public static final AdSize f = new AdSize();
}
