/*
 * Stand-in for com.ironsource.mediationsdk.logger.IronSourceError (ironSource LevelPlay SDK,
 * whose ads need ironSource's servers): the error a failed load or show reports.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
