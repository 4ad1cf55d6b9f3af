package com.gallevo.sdk;

import android.content.Context;

/** Supplies the notifications the SDK shows while it waits for, suspects or records a drive. */
public interface GallevoNotificationProvider {
  GallevoNotificationContainer getWaitingForDriveNotificationContainer(Context context);

  GallevoNotificationContainer getMaybeInDriveNotificationContainer(Context context);

  GallevoNotificationContainer getInDriveNotificationContainer(Context context);
}
