/*
 * Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK: needs Google's
 * servers, API artifact not on Maven Central). The stand-in loads never fail, so nothing makes one
 * here; the app's load callback names the type.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
