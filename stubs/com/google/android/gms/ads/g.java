// Stand-in for the ad SDK's ad request (not served by any registry here).
package com.google.android.gms.ads;

public class g {
}
