/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Ends a log message with the error it tells of. */
public class ErrorFormatter {
  public static String format(Throwable e, StringBuilder message) {
    return message.append(e).toString();
  }

  public static String appendMessage(Throwable e, StringBuilder message) {
    return format(e, message);
  }
}
