/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Runs scheduled engine tasks on the engine's runner. */
public class TaskScheduler {
  public void schedule(Runnable task) {
    AsyncRunner.post(null, task);
  }
}
