/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Engine work with completion hooks; AsyncRunner calls run, then onError on a failure, then
 *  onComplete and onFinished. */
public interface Callback extends Runnable {
  default void onComplete() {
  }

  default void onFinished() {
  }

  default void onError() {
  }
}
