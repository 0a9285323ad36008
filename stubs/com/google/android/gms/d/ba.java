// Stand-in for the ad SDK's round interface that the five com.google.android.gms.d classes
// implement (not served by any registry here).
package com.google.android.gms.d;

interface ba {
	void a(byte[] input, byte[] output);
}
