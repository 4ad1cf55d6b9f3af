/*
 * Runnable posted by WakeupReceiver that passes its stored context, already an application context
 * when built there, to WakeupHandler.handleWakeup.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;

import com.gallevo.sdk.i.WakeupHandler;

final class WakeupReceiverTask implements Runnable {

  final Context context;

  WakeupReceiverTask(final Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    WakeupHandler wakeupHandler = WakeupHandler.getInstance();
    wakeupHandler.handleWakeup(context);
  }
}
