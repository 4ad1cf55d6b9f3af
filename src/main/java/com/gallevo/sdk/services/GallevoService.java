/*
 * Started service whose start command wakes threads waiting on `SdkCore.gallevoLock`, so a thread
 * that started it can block until it is running. A null intent, as on a sticky restart, is treated
 * like `calledFrom` 1, so waiters are released then too. Every other value does nothing.
 */
package com.gallevo.sdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gallevo.sdk.internal.Logger;
import com.gallevo.sdk.internal.SdkCore;

/**
 * This service simply makes the process foreground.
 */
public class GallevoService extends Service {

  private static final String TAG = "GallevoService";

  public GallevoService() {
  }

  @Override
  public final void onDestroy() {
    Logger.debug(TAG,
                 "onDestroy",
                 "Gallevo Service destroyed.");
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    Logger.debug(TAG,
                 "onStartCommand",
                 "Gallevo Service started.");

    int calledFrom = (intent == null) ?
              1:
              intent.getIntExtra("calledFrom", -1);

    switch (calledFrom) {
      case 1:
        // Signal that the Gallevo Service started
        synchronized (SdkCore.gallevoLock) {
          // notifyAll must be called while holding the same monitor, otherwise
          // IllegalMonitorStateException is thrown.
          SdkCore.gallevoLock.notifyAll();
        }

        break;
      default:
          break;
    }

    return START_STICKY;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }
}
