/*
 * Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener
 * (Google Mobile Ads SDK: needs Google's servers, API artifact not on Maven Central).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
