/*
 * Promotes this service to the foreground using a notification and id carried in the start Intent.
 * Nothing happens unless the `gallevoNotification` extra is non-null and `calledFrom` is present.
 * A `calledFrom` of 2 shows the notification and then at once asks to stop for this start id.
 */
package com.gallevo.sdk.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gallevo.sdk.internal.Logger;

/**
 * This service simply makes the process foreground.
 */
public class FileUploaderService extends Service {

  private static final String TAG = "FileUploaderService";

  public FileUploaderService() {
  }

  @Override
  public final void onDestroy() {
    Logger.debug(TAG,
        "onDestroy",
        "FileUploader service destroyed.");
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent comes from the system restarting a sticky service, so there is nothing to show
    // and the service just stays sticky.
    if (intent == null) {
      return START_STICKY;
    }

    int calledFrom = intent.getIntExtra("calledFrom", -1);

    int notificationId = intent.getIntExtra("gallevoNotificationId", -1);

    Notification notification = intent.getParcelableExtra("gallevoNotification");
    if (notification != null && calledFrom != -1) {
      Logger.debug(TAG, "startServiceForeground",
          "Making foreground fileUploader service");
      // FLAG_ONLY_ALERT_ONCE keeps repeated starts with the same notification from sounding or
      // vibrating again.
      notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
      startForeground(notificationId, notification);

      if(calledFrom == 2) {
        Logger.debug(TAG,
                     "stopFileUploaderService",
                     "Stopping fileUploader service");
        // stopSelf(startId) stops the service only if no newer start request has arrived since
        // this one.
        stopSelf(startId);
      }
    }

    return START_STICKY;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }
}
