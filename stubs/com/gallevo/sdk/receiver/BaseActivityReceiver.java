/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.i.SdkCore;

/**
 * The engine's base for its receivers. A broadcast goes to the broadcast hooks (handleBroadcast,
 * handleAsync, onActivityReceived: each receiver overrides its own); the hooks that take the
 * trip state (handleBroadcastWithFlags, dispatch, onReceiveIntent) are the engine's calls during
 * a detected trip, which this engine never makes.
 */
public abstract class BaseActivityReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    handleBroadcast(context, intent);
    handleAsync(context, intent);
    onActivityReceived(context, intent);
  }

  protected void handleBroadcast(Context context, Intent intent) {
  }

  protected void handleBroadcastWithFlags(Context context, Intent intent, boolean isSamsungLegacy,
      boolean isSamsung) {
  }

  protected void handleAsync(Context context, Intent intent) {
  }

  protected void dispatch(Context context, Intent intent, boolean isTripActive,
      boolean shouldBlockCheck) {
  }

  protected void onActivityReceived(Context context, Intent intent) {
  }

  protected void onReceiveIntent(Context context, Intent intent, boolean isTripInProgress,
      boolean checkDeviceState) {
  }

  /** A drive is in progress. */
  protected boolean isTripActive(Context context) {
    return SdkCore.getActiveDrive(context) != null;
  }

  protected boolean isTripInProgress(Context context) {
    return isTripActive(context);
  }

  /** Updates are ignored while automatic tracking is paused. */
  protected boolean shouldIgnore(Context context) {
    return SdkCore.isAutoTripTrackingPaused(context);
  }
}
