/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK: needs Google's
 * servers, API artifact not on Maven Central). The app only builds an empty request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
