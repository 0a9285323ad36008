// Stand-in for the ad SDK's banner view (not served by any registry here): an empty View that
// shows no ad. Only the members the game calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	/** The last of released, paused and resumed that the game asked for, for the host to report. */
	public String state = "resumed";

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/** Releases the banner (onDestroy). */
	public void a() {
		state = "released";
	}

	/** Pauses the banner (onPause). */
	public void b() {
		state = "paused";
	}

	/** Resumes the banner (onResume). */
	public void c() {
		state = "resumed";
	}
}
