/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;
import android.content.Intent;

/** Broadcasts inside the app only. */
public class LocalBroadcast {
  private final Context context;

  private LocalBroadcast(Context context) {
    this.context = context.getApplicationContext();
  }

  public static LocalBroadcast getInstance(Context context) {
    return new LocalBroadcast(context);
  }

  public void sendBroadcast(Intent intent) {
    context.sendBroadcast(intent.setPackage(context.getPackageName()));
  }

  public void send(Intent intent) {
    sendBroadcast(intent);
  }
}
