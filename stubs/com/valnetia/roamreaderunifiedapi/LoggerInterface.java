/* Stand-in for the card reader SDK's logger hook (not served): receives the SDK's log lines. */
package com.valnetia.roamreaderunifiedapi;

public interface LoggerInterface {
    void log(String tag, String message);
}
