/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
 * SDK: needs Google's servers, API artifact not on Maven Central). The app reads nothing from it.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
