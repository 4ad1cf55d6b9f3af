/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Runs engine work off the caller's thread, one task at a time, on its own looper. */
public class AsyncRunner {
  private static Handler handler;

  private static synchronized Handler handler() {
    if (handler == null) {
      HandlerThread thread = new HandlerThread("AsyncRunner");
      thread.start();
      handler = new Handler(thread.getLooper());
    }
    return handler;
  }

  public static Looper getLooper() {
    return handler().getLooper();
  }

  public static Looper looper() {
    return getLooper();
  }

  public static void post(Context context, Runnable task) {
    handler().post(task);
  }

  public static void post(Context context, Callback task) {
    handler().post(() -> {
      try {
        task.run();
      } catch (RuntimeException e) {
        Logger.error("AsyncRunner", "post", "Task failed: %s", e);
        task.onError();
      } finally {
        task.onComplete();
        task.onFinished();
      }
    });
  }

  public static void runAsync(Context context, Runnable task) {
    post(context, task);
  }

  public static void runAsync(Context context, Callback task) {
    post(context, task);
  }
}
