/* Stand-in for the card reader SDK's release callback (not served): told when the reader is let go. */
package com.valnetia.roamreaderunifiedapi.callback;

public interface ReleaseHandler {
    void done();
}
