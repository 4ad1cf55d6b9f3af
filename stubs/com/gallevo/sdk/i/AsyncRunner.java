/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs engine work off the caller's thread, one task at a time. */
public class AsyncRunner {
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static void post(Context context, Runnable task) {
    executor.execute(task);
  }
}
