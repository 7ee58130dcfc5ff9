/*
 * Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring: reports
 * to Firebase's servers, firebase-perf not served by Maven Central). stop() logs through
 * android.util.Log how many milliseconds the trace ran; a trace counts once, so a stop that is
 * not preceded by start (or a second stop) only logs a warning.
 */
package com.google.firebase.perf.metrics;

import android.util.Log;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startNanos = -1L;
    private boolean stopped;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startNanos >= 0L) {
            Log.w(TAG, "Trace '" + name + "' has already started");
            return;
        }
        startNanos = System.nanoTime();
    }

    public void stop() {
        if (startNanos < 0L || stopped) {
            Log.w(TAG, "Trace '" + name + "' is not running");
            return;
        }
        stopped = true;
        long ms = (System.nanoTime() - startNanos) / 1_000_000L;
        Log.i(TAG, "Trace '" + name + "' ran " + ms + " ms");
    }
}
