/*
 * Adapter that routes log calls made through CLoggerSinkIf into the SDK Logger, keeping each level
 * and putting the caller's tag in front of the message. One shared instance is exposed, and the
 * private constructor stops others from being made.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.cdetectorlib.CLoggerSinkIf;
import com.gallevo.sdk.internal.Logger;

public class JLoggerSink extends CLoggerSinkIf {

  private static final String TAG = "JLoggerSink";

  public static final JLoggerSink instance = new JLoggerSink();

  private JLoggerSink() { }

  @Override
  public void logDebug(String t, String m) {
    Logger.debug(TAG, "logDebug", format(t, m));
  }

  @Override
  public void logInfo(String t, String m) {
    Logger.info(TAG, "logInfo", format(t, m));
  }

  @Override
  public void logWarn(String t, String m) {
    Logger.warn(TAG, "logWarn", format(t, m));
  }

  @Override
  public void logError(String t, String m) {
    Logger.error(TAG, "logError", format(t, m));
  }

  private static String format(String tag, String message) {
    // Example: tag "det" and message "start" give "[det] start"; a null tag is written as "null".
    return new StringBuilder()
        .append("[")
        .append(tag)
        .append("] ")
        .append(message)
        .toString();
  }

}
