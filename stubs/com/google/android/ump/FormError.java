/*
 * Stand-in for com.google.android.ump.FormError (Google User Messaging Platform: needs Google's
 * servers, not served by Maven Central). The stand-ins never fail, so none is made; the app reads
 * its message.
 */
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
