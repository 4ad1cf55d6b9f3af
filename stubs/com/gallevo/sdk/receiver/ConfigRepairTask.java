/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.receiver;

import android.content.Context;

import com.gallevo.sdk.i.SdkCore;

/** After an update with an invalid stored configuration: sets the connections up again. */
class ConfigRepairTask implements Runnable {
  private final Context appContext;
  private final Context context;

  ConfigRepairTask(Context appContext, Context context) {
    this.appContext = appContext;
    this.context = context;
  }

  @Override
  public void run() {
    SdkCore sdk = SdkCore.fromContext(appContext);
    if (sdk != null) sdk.setupConnections();
  }
}
