/*
 * Forwards a request to upload all stored data to SdkCore.uploadAllData, passing the context,
 * configuration, notification container and optional callback through unchanged.
 */
package com.gallevo.sdk.debug;

import android.content.Context;

import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.GallevoOperationCallback;
import com.gallevo.sdk.i.SdkCore;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GallevoDebug {

  /**
   * Synchronized on the class, so overlapping calls run one after another.
   */
  public synchronized static void uploadAllGallevoData(
      Context context,
      @Nonnull GallevoConfiguration gallevoConfiguration,
      @Nonnull GallevoNotificationContainer gallevoNotificationContainer,
      @Nullable GallevoOperationCallback callback) {
    SdkCore.uploadAllData(context,
        gallevoConfiguration,
        gallevoNotificationContainer,
        callback);
  }
}
