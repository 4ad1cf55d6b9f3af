/*
 * Moves the process into the foreground during trips, choosing the notification from the start
 * Intent's `calledFrom` value. Values 1 and 2 ask a provider class, named in the intent and loaded
 * by reflection, for an in-drive notification, and 4 asks it for a maybe-in-drive one. Value 5
 * uses a Notification and id carried directly in the intent. Unless a step throws, an enabled
 * start then wakes threads waiting on `SdkCore.tripLock`. The static `tripActive` flag is set when
 * foreground is requested and cleared on destroy or by `resetTripActive`.
 */
package com.gallevo.sdk.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.GallevoNotificationProvider;
import com.gallevo.sdk.internal.FeatureFlags2;
import com.gallevo.sdk.internal.ForegroundErrorHandler;
import com.gallevo.sdk.internal.Logger;
import com.gallevo.sdk.internal.ManifestServiceChecker;
import com.gallevo.sdk.internal.MessageBuilder;
import com.gallevo.sdk.internal.SdkCore;

/**
 * This service simply makes the process foreground.
 */
public class TripService extends Service {

  /**
   * Static, so it is shared across the process and outlives individual service instances; it is
   * set to true just before startForeground is called, so it stays true even if that call throws.
   */
  private static boolean tripActive = false;

  public TripService() {
  }

  public static boolean getTripActive() {
    return tripActive;
  }

  public static void resetTripActive() {
    tripActive = false;
  }

  @Override
  public final void onDestroy() {
    tripActive = false;
    Logger.debug(TAG, "onDestroy", "Trip Service destroyed.");
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    Logger.debug(TAG, "onStartCommand", "Started Trip Service");
    // A null intent arrives on a sticky restart; it returns before the lock is notified.
    if (intent == null) {
      return START_STICKY;
    }

    // When the service is disabled, no foreground is started and tripLock is not notified either.
    if (!ManifestServiceChecker.isServiceEnabled(this)) {
      Logger.debug(TAG, "onStartCommand",
          "Start Trip Service called even though it's disabled in manifest");
      return START_STICKY;
    }

    final int calledFrom = intent.getIntExtra("calledFrom", -1);
    final String notificationProviderClassName = intent.getStringExtra(
        "notificationProviderClassName");

    // Any other value, including the -1 default, starts nothing but still notifies tripLock.
    switch (calledFrom) {

      case 1:
        startForegroundForProvider(TripNotificationType.IN_DRIVE, notificationProviderClassName);
        break;

      case 2:
        startForegroundForProvider(TripNotificationType.IN_DRIVE, notificationProviderClassName);
        break;

      case 4:
        startForegroundForProvider(TripNotificationType.MAYBE_IN_DRIVE,
                                   notificationProviderClassName);
        break;

      case 5:
        // Without these extras the id is -1 and the notification is null, and
        // startServiceForeground then throws NullPointerException when it sets the flags.
        int notificationId = intent.getIntExtra("gallevoNotificationId", -1);

        Notification notification = intent.getParcelableExtra("gallevoNotification");
        startDefaultServiceForeground(TripNotificationType.IDLE, notificationId, notification);
        break;

      default:
        break;
    }

    // Wake up any thread waiting on the trip lock.
    synchronized (SdkCore.tripLock) {
      // Waking waiters here lets a thread that started this service go on once the foreground
      // attempt has finished.
      SdkCore.tripLock.notifyAll();
    }

    return START_STICKY;
  }

  /**
   * Loads the provider class by name, creates it with its no-arg constructor, asks it for a
   * container and goes foreground with it. If the class is missing or cannot be created, the
   * provider stays null, no container results, and the method throws IllegalStateException. A
   * class that is not a GallevoNotificationProvider raises an uncaught ClassCastException.
   * Example: with FeatureFlags2 disabled and MAYBE_IN_DRIVE, the provider is never asked, so the
   * container is null and the silent middle branch is taken: no foreground and no exception.
   */
  private void startForegroundForProvider(TripNotificationType notificationType,
      String notificationProviderClassName) {
    if (!ManifestServiceChecker.isServiceEnabled(this)) {
      Logger.debug(TAG, "startDefaultServiceForeground", "ignoring startForeground call.");
      return;
    }

    GallevoNotificationProvider notificationProvider = null;
    if (notificationType != null && notificationProviderClassName != null) {
      try {
        ClassLoader cl = getClass().getClassLoader();
        Class<?> notificationProviderCls =
            cl.loadClass(notificationProviderClassName);
        notificationProvider =
            (GallevoNotificationProvider) notificationProviderCls.newInstance();
      } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
        notificationProvider = null;
      }
    }

    GallevoNotificationContainer notificationContainer =
        getNotificationContainer(notificationType, notificationProvider);
    Notification notification = notificationContainer != null
                                 ? notificationContainer.getNotification()
                                 : null;
    if (notification != null) {
      startServiceForeground(
          notificationContainer.getId(),
          notificationContainer.getNotification());
    } else if (!FeatureFlags2.isEnabled() &&
               notificationType == TripNotificationType.MAYBE_IN_DRIVE) {
      // No fallback if the notification can't be created.
    } else {
      String errorMessage = null;
      // Callers above pass only IN_DRIVE or MAYBE_IN_DRIVE, so the default case is reached only
      // with some other type.
      switch (notificationType) {
        case MAYBE_IN_DRIVE:
          errorMessage = String.format("%s returned null. Can't create foreground notification.",
              GET_MAYBE_IN_DRIVE_NOTIFICATION_CONTAINER_METHOD_NAME);
          break;
        case IN_DRIVE:
          errorMessage = String.format("%s returned null. Can't create foreground notification.",
              GET_IN_DRIVE_NOTIFICATION_CONTAINER_METHOD_NAME);
          break;
        default:
          throw new IllegalStateException("Unknown notification type requested " +
                                          notificationType);
      }
      throw new IllegalStateException(errorMessage);
    }
  }

  /**
   * Returns null for a null type, a null provider, IDLE, or MAYBE_IN_DRIVE with FeatureFlags2 off.
   * The method name is recorded only when the provider is actually asked, so the "returns null"
   * error is logged only when the provider really answered null.
   */
  private GallevoNotificationContainer getNotificationContainer(
          TripNotificationType notificationType,
          GallevoNotificationProvider notificationProvider) {
    GallevoNotificationContainer notificationContainer = null;
    String notificationContainerMethodName = null;
    if (notificationType != null) {
      if (notificationProvider == null) {
        Logger.error(TAG, "getNotificationContainer",
            "Unable to instantiate GallevoNotificationProvider class");
      } else {
        switch (notificationType) {
          case IDLE:
            break;

          case MAYBE_IN_DRIVE:
            if (FeatureFlags2.isEnabled()) {
              notificationContainer = notificationProvider.getMaybeInDriveNotificationContainer(this);
              notificationContainerMethodName = GET_MAYBE_IN_DRIVE_NOTIFICATION_CONTAINER_METHOD_NAME;
            }
            break;
          case IN_DRIVE:
            notificationContainer = notificationProvider.getInDriveNotificationContainer(this);
            notificationContainerMethodName = GET_IN_DRIVE_NOTIFICATION_CONTAINER_METHOD_NAME;
            break;
          default:
            Logger.debug(TAG, "getNotificationContainer", "Unsupported notification type: %s",
                         notificationType.name());
            break;
        }
        if (notificationContainerMethodName != null && notificationContainer == null) {
          Logger.error(TAG, "getNotificationContainer",
              "Sdk cannot move into foreground. GallevoNotificationProvider." +
              "%s call returns null.",
              notificationContainerMethodName);
        }
      }
    }
    return notificationContainer;
  }

  /**
   * Repeats the manifest check, then uses the notification from the intent as it is, with no
   * provider involved.
   */
  private void startDefaultServiceForeground(TripNotificationType notificationType, int notificationId, Notification notification) {
    if (!ManifestServiceChecker.isServiceEnabled(this)) {
      Logger.debug(TAG, "startDefaultServiceForeground", "ignoring startForeground call.");
      return;
    }

    startServiceForeground(notificationId, notification);
  }

  /**
   * On failure it logs, runs ForegroundErrorHandler.handle() and rethrows the same exception. That
   * exception then leaves onStartCommand before tripLock is notified.
   */
  private void startServiceForeground(int notificationId, Notification notification) {
    tripActive = true;
    Logger.debug(TAG,
        "startServiceForeground",
        "Making foreground service");
    notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
    try {
      startForeground(notificationId, notification);
    }
    catch (Exception e) {
      Logger.debug(TAG,
          "startServiceForeground",
          MessageBuilder.of("FGS: EXCEPTION!!! In startForeground call ")
              .append(e.getMessage()).toString());
      ForegroundErrorHandler.handle();
      throw e;
    }
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * These method names are used only in log and exception messages.
   */
  private static final String GET_MAYBE_IN_DRIVE_NOTIFICATION_CONTAINER_METHOD_NAME =
      "getMaybeInDriveNotificationContainer";
  private static final String GET_IN_DRIVE_NOTIFICATION_CONTAINER_METHOD_NAME =
      "getInDriveNotificationContainer";

  private static final String TAG = "TripService";

  /**
   * IDLE is used only with notifications supplied in the intent; getNotificationContainer returns
   * null for it.
   */
  private enum TripNotificationType {
    MAYBE_IN_DRIVE,
    IN_DRIVE,
    IDLE
  }
}
