package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gallevo.sdk.i.SdkInitializer;
import com.gallevo.sdk.i.AsyncRunner;

/**
 * A broadcast receiver used to initialize the Gallevo SDK.
 */
public class SetupReceiver extends BaseActivityReceiver {

  @Override
  protected final void handleBroadcastWithFlags(Context context, Intent intent, boolean isSamsungLegacy,
      boolean isSamsung) {

    final Context appContext = context.getApplicationContext();

    // Initialize right away when already on the runner's looper.
    if (Looper.myLooper() == AsyncRunner.getLooper()) {
      SdkInitializer.initialize(appContext);
    } else {
      AsyncRunner.post(appContext, new SetupReceiverTask(appContext));
    }
  }

  @Override
  protected final void handleBroadcast(Context context, Intent intent) {

    final Context appContext = context.getApplicationContext();

    // Initialize right away when already on the runner's looper.
    if (Looper.myLooper() == AsyncRunner.getLooper()) {
      SdkInitializer.initialize(appContext);
    } else {
      AsyncRunner.post(appContext, new SetupReceiverTask(appContext));
    }
  }
}
