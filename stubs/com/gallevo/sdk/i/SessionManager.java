/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** Refreshes the engine's session with its backend: this engine has none, so it logs. */
public class SessionManager {
  public void refresh(Context context, Callback callback) {
    Logger.log("SessionManager", "refresh", "No backend session to refresh");
    if (callback != null) AsyncRunner.post(context, callback);
  }
}
