/*
 * Stand-in for the interstitial ad service's listener: a() means the ad closed.
 */
package com.google.android.gms.ads;

public interface a_2 {

    void a();
}
