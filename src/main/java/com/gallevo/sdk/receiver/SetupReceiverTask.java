/*
 * Runnable that initializes the SDK with the application context of its stored context when the
 * runner executes it.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;

import com.gallevo.sdk.i.SdkInitializer;

final class SetupReceiverTask implements Runnable {

  final Context context;

  SetupReceiverTask(final Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    SdkInitializer.initialize(context.getApplicationContext());
  }
}
