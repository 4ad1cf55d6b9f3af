/*
 * Handles the package-replaced broadcast by rechecking SDK setup on a background runner, with
 * goAsync keeping the broadcast open until the posted Callback's onComplete calls finish. The SDK
 * is torn down if the broadcast receiver or notification provider class cannot be instantiated. If
 * the stored config schema version is invalid, the trip service is started and a ConfigRepairTask
 * is scheduled. Otherwise setupConnections is called.
 */
package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.database.ActivityDatabase;
import com.gallevo.sdk.i.Logger;
import com.gallevo.sdk.i.SdkConfigUtils;
import com.gallevo.sdk.i.AsyncRunner;
import com.gallevo.sdk.i.SdkCore;
import com.gallevo.sdk.i.Callback;

public class GallevoPackageReplacedReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    // Only ACTION_MY_PACKAGE_REPLACED is handled. A null intent or any other action returns before
    // goAsync, so there is no pending result to finish.
    if (intent == null || !Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
      return;
    }

    final PendingResult pendingResult = goAsync();

    Logger.debug("GallevoPackageReplacedReceiver", "onReceive",
        "Received package updated intent");

    AsyncRunner.post(context, new Callback() {
      @Override
      public void run() {
        Context appContext = context.getApplicationContext();
        final SdkCore sdk = SdkCore.fromContext(appContext);

        // Without an SDK instance for this context there is nothing to recheck.
        if (sdk == null) {
          return;
        }

        ActivityDatabase activityDatabase = sdk.getActivityDatabase();

        if (!activityDatabase.canInstantiateBroadcastReceiver()) {
          Logger.error("GallevoPackageReplacedReceiver",
              "checkSdkConfigSchemaVersionAndSetupConnections",
              "Unable to instantiate GallevoBroadcastReceiver class. Tearing down the sdk.");
          sdk.tearDown(context);
          return;
        }

        if (!activityDatabase.canInstantiateNotificationProvider(context)) {
          Logger.error("GallevoPackageReplacedReceiver",
              "checkSdkConfigSchemaVersionAndSetupConnections",
              "Unable to instantiate GallevoNotificationProvider class. Tearing down the sdk.");
          sdk.tearDown(context);
          return;
        }

        boolean isSchemaVersionValid =
            SdkConfigUtils.isSchemaVersionValid(activityDatabase.getSdkConfig());
        if (!isSchemaVersionValid) {
          Logger.debug("GallevoPackageReplacedReceiver",
              "checkSdkConfigSchemaVersionAndSetupConnections",
              "SdkConfig schema version invalid, starting trip service");
          // The repair task is scheduled only if the service starts; if it fails, only a debug
          // line is logged.
          boolean dataProcessingServiceStarted =
              sdk.startService(context, 4);
          if (!dataProcessingServiceStarted) {
            Logger.debug("GallevoPackageReplacedReceiver",
                "checkSdkConfigSchemaVersionAndSetupConnections",
                "Failed to start the trip service on invalid config schema version");
          } else {
            sdk.getTaskScheduler().schedule(new ConfigRepairTask(appContext, context));
          }
        } else {
          sdk.setupConnections();
        }
      }

      @Override
      public void onComplete() {
        pendingResult.finish();
      }
    });
  }
}
