/*
 * Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring).
 * The real SDK reports traces to Firebase's servers and firebase-perf is not served by Maven
 * Central. Here startTrace makes and starts a Trace whose stop() logs how long it ran.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private FirebasePerformance() {
    }

    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }
}
