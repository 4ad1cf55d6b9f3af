/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.util.Log;

public class Logger {
  public static void log(String tag, String method, String format, Object... args) {
    Log.d(tag, method + ": " + (args.length == 0 ? format : String.format(format, args)));
  }

  public static void debug(String tag, String method, String format, Object... args) {
    log(tag, method, format, args);
  }

  public static void error(String tag, String method, String format, Object... args) {
    Log.e(tag, method + ": " + (args.length == 0 ? format : String.format(format, args)));
  }

  public static void log(String tag, String method, Throwable e, String format, Object... args) {
    Log.d(tag, method + ": " + (args.length == 0 ? format : String.format(format, args)), e);
  }

  public static void info(String tag, String method, String format, Object... args) {
    Log.i(tag, method + ": " + (args.length == 0 ? format : String.format(format, args)));
  }

  public static void warn(String tag, String method, String format, Object... args) {
    Log.w(tag, method + ": " + (args.length == 0 ? format : String.format(format, args)));
  }

  public static void logWarning(String tag, String method, String format, Object... args) {
    warn(tag, method, format, args);
  }

  /** For Kotlin callers that pass the arguments as one array. */
  public static void log(String tag, String method, String format, String[] args) {
    log(tag, method, format, (Object[]) args);
  }
}
