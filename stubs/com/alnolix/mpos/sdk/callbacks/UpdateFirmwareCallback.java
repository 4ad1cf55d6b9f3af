/* Stand-in for the Ingenico mPOS SDK (not served): the UpdateFirmwareCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface UpdateFirmwareCallback {
    void downloadProgress(Long bytesDownloaded, Long totalBytes);

    void updateProgress(Integer current, Integer total);

    void done(Integer responseCode);
}
