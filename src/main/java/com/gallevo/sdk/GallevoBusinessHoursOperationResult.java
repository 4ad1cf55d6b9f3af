/*
 * Lists the possible outcomes of a business hours refresh, each paired with a fixed message.
 */
package com.gallevo.sdk;

public enum GallevoBusinessHoursOperationResult {
    SUCCESS("Fetched latest business hours successfully."),
    SDK_NOT_SETUP("Refresh business hours called before SDK setup"),
    BUSINESS_HOURS_NOT_ENABLED("The business hours feature is not enabled."),
    NO_NETWORK("Unable to refresh business hours. "
        + "The network connectivity is unavailable or flaky. "
        + "Please try again after connecting the device to a reliable network"),
    REQUEST_TIMEOUT("The request has timed out.");

    /**
     * Set once from the constant's literal; getMessage returns it unchanged.
     */
    private final String message;

    GallevoBusinessHoursOperationResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
