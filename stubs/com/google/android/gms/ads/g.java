/*
 * Stand-in for the interstitial ad service: it serves no real ad. A load makes the ad ready;
 * showing it writes one log line with tag "Ads" and tells the listener that the ad closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class g {

    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    // Sets the ad unit id
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Sets the listener
    public void a(a_2 listener) {
        this.listener = listener;
    }

    // Loads an ad
    public void a(c_2 request) {
        loaded = true;
    }

    // Whether an ad is loaded
    public boolean a() {
        return loaded;
    }

    // Shows the ad, which the user then closes
    public void b() {
        Log.i("Ads", "interstitial shown for ad unit " + adUnitId);
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
