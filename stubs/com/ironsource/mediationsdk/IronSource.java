/*
 * Stand-in for com.ironsource.mediationsdk.IronSource (ironSource LevelPlay SDK).
 * The real SDK fetches its ads from ironSource's servers, so here a plain class lets the app's
 * interstitial flow run to its end: a load makes one ad ready and reports it; showing the ready ad
 * reports it opened, shown and closed, in that order, after which it is no longer ready.
 * Listener callbacks arrive on the main thread. Only the members the app calls are here.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IronSource {

    private static volatile LevelPlayInterstitialListener interstitialListener;
    private static volatile boolean interstitialReady;
    private static volatile String appKey;
    private static volatile Boolean consent;
    private static final Map<String, String> metaData = new ConcurrentHashMap<>();

    private IronSource() {
    }

    public static void init(Context context, String appKey) {
        IronSource.appKey = appKey;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = true;
            LevelPlayInterstitialListener listener = interstitialListener;
            if (listener != null) {
                listener.onAdReady(new AdInfo());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            post(() -> {
                LevelPlayInterstitialListener listener = interstitialListener;
                if (listener != null) {
                    listener.onAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"), null);
                }
            });
            return;
        }
        interstitialReady = false;
        AdInfo adInfo = new AdInfo();
        post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            if (listener != null) {
                listener.onAdOpened(adInfo);
            }
            listener = interstitialListener;
            if (listener != null) {
                listener.onAdShowSucceeded(adInfo);
            }
            listener = interstitialListener;
            if (listener != null) {
                listener.onAdClosed(adInfo);
            }
        });
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
