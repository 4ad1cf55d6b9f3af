/*
 * Forwards wake-up broadcasts to the WakeupHandler singleton with the application context. It
 * calls the handler directly when already on the AsyncRunner looper and otherwise posts a
 * WakeupReceiverTask.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gallevo.sdk.i.WakeupHandler;
import com.gallevo.sdk.i.AsyncRunner;

public class WakeupReceiver extends BaseActivityReceiver {

  /**
   * The Samsung flags are ignored; both entry points share one path.
   */
  @Override
  protected final void handleBroadcastWithFlags(Context context, Intent intent, boolean isSamsungLegacy, boolean isSamsung) {
    handleBroadcast(context, intent);
  }

  @Override
  protected final void handleBroadcast(Context context, Intent intent) {
    final Context appContext = context.getApplicationContext();

    if (Looper.myLooper() == AsyncRunner.getLooper()) {
      WakeupHandler wakeupHandler = WakeupHandler.getInstance();
      wakeupHandler.handleWakeup(appContext);
    } else {
      AsyncRunner.post(context, new WakeupReceiverTask(appContext));
    }
  }
}
