/*
 * Stand-in for com.google.android.ump.ConsentRequestParameters (Google User Messaging Platform:
 * needs Google's servers, not served by Maven Central). The app builds it with no settings.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
