/*
 * Stand-in for the interstitial ad service's load request, built by c_2.a.
 */
package com.google.android.gms.ads;

public class c_2 {

    public static class a {

        // Adds a test device; the stand-in serves no ad, so it changes nothing
        public a b(String deviceId) {
            return this;
        }

        // Builds the request
        public c_2 a() {
            return new c_2();
        }
    }
}
